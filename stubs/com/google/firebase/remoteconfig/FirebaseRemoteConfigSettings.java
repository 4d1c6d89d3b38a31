// Stand-in for Firebase Remote Config: FirebaseRemoteConfigSettings (kept; the stand-in fetches nothing).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Holds one interval, which the builder defaults to 12 * 60 * 60 = 43200 seconds, as Firebase
 * Remote Config does.
 */
public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long interval) {
        minimumFetchIntervalInSeconds = interval;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long interval = 12 * 60 * 60;

        @NonNull
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            interval = seconds;
            return this;
        }

        @NonNull
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(interval);
        }
    }
}
