// Stand-in for the Facebook (Meta) Audience Network SDK: AudienceNetworkAds (start-up only; serves no ads).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static void initialize(Context context) {}
}
