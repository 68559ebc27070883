// Stand-in for play-services-ads' obfuscated com.google.android.gms.ads.formats.zze (not served; name kept as the
// ads/bridge copy uses it): the registry zza of native ad views that were registered for tracking, by view.
package com.google.android.gms.ads.formats;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class zze {
    public static final Map<View, zze> zza = new WeakHashMap<>();
}
