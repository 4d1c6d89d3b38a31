// Stand-in for the AppLovin MAX SDK: MaxAd (what a loaded ad is; stand-in ads earn no revenue).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    String getPlacement();
}
