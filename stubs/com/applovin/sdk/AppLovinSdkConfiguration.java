// Stand-in for the AppLovin MAX SDK: AppLovinSdkConfiguration (what initializeSdk hands its listener).
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}

    /** The device's country (from its locale; the stand-in asks no server). */
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
