// Stand-in for the AppLovin MAX SDK: AppLovinSdkSettings (kept flags; they change nothing in the stand-in).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;
    private boolean muted;

    public boolean isVerboseLoggingEnabled() { return verboseLogging; }

    public void setVerboseLogging(boolean enabled) { verboseLogging = enabled; }

    public boolean isCreativeDebuggerEnabled() { return creativeDebuggerEnabled; }

    public void setCreativeDebuggerEnabled(boolean enabled) { creativeDebuggerEnabled = enabled; }

    public boolean isMuted() { return muted; }

    public void setMuted(boolean muted) { this.muted = muted; }
}
