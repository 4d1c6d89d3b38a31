// Stand-in for the TopOn / AnyThink SDK: ATSDK (start-up; nothing to start in the stand-in, so both calls only return).
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private ATSDK() {}

    public static void init(Context context, String appId, String appKey) {}

    public static void setPersonalizedAdStatus(int status) {}
}
