// Stand-in for Google Play Billing: BillingResult (a response code and a debug message).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() { return responseCode; }

    @NonNull public String getDebugMessage() { return debugMessage; }

    @NonNull public static Builder newBuilder() { return new Builder(); }

    @NonNull
    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static class Builder {
        private int responseCode;
        private String debugMessage = "";

        private Builder() {}

        @NonNull public Builder setResponseCode(int code) { responseCode = code; return this; }

        @NonNull public Builder setDebugMessage(@NonNull String message) { debugMessage = message; return this; }

        @NonNull public BillingResult build() { return new BillingResult(responseCode, debugMessage); }
    }
}
