// Stand-in for the Singular SDK: SingularConfig (the keys and options Singular.init is given; only kept).
package com.singular.sdk;

public class SingularConfig {
    public final String apiKey;
    public final String secret;
    String facebookAppId;
    String fcmDeviceToken;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
        return this;
    }

    public SingularConfig withFCMDeviceToken(String token) {
        fcmDeviceToken = token;
        return this;
    }

    @Override
    public String toString() {
        return "SingularConfig{apiKey=" + apiKey + ", facebookAppId=" + facebookAppId + "}";
    }
}
