// Stand-in for the AppLovin MAX SDK: AppLovinSdkSettings (the flags change nothing in the stand-in).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean enabled) {}

    public void setCreativeDebuggerEnabled(boolean enabled) {}
}
