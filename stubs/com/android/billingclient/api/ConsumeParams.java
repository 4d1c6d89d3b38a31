// Stand-in for Google Play Billing: ConsumeParams (the token of the purchase to consume).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @NonNull public String getPurchaseToken() { return purchaseToken; }

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String purchaseToken = "";

        private Builder() {}

        @NonNull public Builder setPurchaseToken(@NonNull String token) { purchaseToken = token; return this; }

        /**
         * This builds even with no token set; the library's build throws IllegalArgumentException.
         */
        @NonNull public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
