// Stand-in for Google Play Billing: AcknowledgePurchaseParams (the token of the purchase to acknowledge).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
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
        @NonNull public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(purchaseToken); }
    }
}
