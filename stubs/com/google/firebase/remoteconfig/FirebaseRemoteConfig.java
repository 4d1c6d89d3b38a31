// Stand-in for Firebase Remote Config: FirebaseRemoteConfig. It holds no values of its own: every key reads
// as the static default ("" / 0 / false / 0.0), so the app's own fallbacks run. fetch / activate /
// fetchAndActivate succeed at once with nothing new (fetchAndActivate answers a completed Task<Boolean> false).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public String getString(@NonNull String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(@NonNull String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(@NonNull String key) {
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public boolean getBoolean(@NonNull String key) {
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }
}
