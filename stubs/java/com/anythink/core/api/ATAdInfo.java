// Stand-in for AnyThink/TopOn's com.anythink.core.api.ATAdInfo (the SDK is not served): which placement and ad
// format an ad event is about. The stand-in's ads all come from the local "stand-in" network.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", format=" + format + ", network=stand-in}";
    }
}
