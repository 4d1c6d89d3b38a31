// Stand-in for the TopOn / AnyThink SDK: AdError (why an ad did not load or play).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    /** Not an SDK constructor: how the stand-in ads make one. */
    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() { return code; }

    public String getDesc() { return desc; }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
