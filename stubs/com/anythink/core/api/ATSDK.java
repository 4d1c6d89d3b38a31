// Stand-in for the TopOn / AnyThink SDK: ATSDK (start-up; the ids and the personalised-ads status are only kept).
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static volatile boolean inited;
    private static volatile int personalizedAdStatus;

    private ATSDK() {}

    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersonalizedAdStatus() {
        return personalizedAdStatus;
    }
}
