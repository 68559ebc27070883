// Stand-in for play-services-ads' obfuscated com.google.android.gms.ads.formats.zzg (not served; name kept as the
// ads/bridge copy uses it): marks a view that is a registered native ad view.
package com.google.android.gms.ads.formats;

public interface zzg {
}
