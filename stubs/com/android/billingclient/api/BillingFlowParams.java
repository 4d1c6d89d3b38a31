// Stand-in for Google Play Billing: BillingFlowParams (what launchBillingFlow is asked to buy).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BillingFlowParams {
    @Nullable private final SkuDetails skuDetails;

    private BillingFlowParams(@Nullable SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @Nullable public SkuDetails getSkuDetails() { return skuDetails; }

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        @Nullable private SkuDetails skuDetails;

        private Builder() {}

        @NonNull public Builder setSkuDetails(@NonNull SkuDetails details) { skuDetails = details; return this; }

        /**
         * This stub builds with null SkuDetails when none was set, while Play Billing's build()
         * throws IllegalArgumentException.
         */
        @NonNull public BillingFlowParams build() { return new BillingFlowParams(skuDetails); }
    }
}
