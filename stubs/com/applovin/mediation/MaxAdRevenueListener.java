// Stand-in for the AppLovin MAX SDK: MaxAdRevenueListener (the stand-in ads earn nothing and never call it).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
