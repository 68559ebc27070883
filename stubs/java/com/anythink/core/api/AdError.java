// Stand-in for AnyThink/TopOn's com.anythink.core.api.AdError (the SDK is not served): an error code and
// description; printStackTrace() returns the error as text (as the SDK's does).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String printStackTrace() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
