// Stand-in for Google Play Billing: SkuDetailsParams (which product ids of which type to look up).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final String skuType;
    private final List<String> skusList;

    private SkuDetailsParams(String skuType, List<String> skusList) {
        this.skuType = skuType;
        this.skusList = skusList;
    }

    @NonNull public String getSkuType() { return skuType; }

    @NonNull public List<String> getSkusList() { return skusList; }

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String skuType = "";
        private List<String> skusList = new ArrayList<>();

        private Builder() {}

        @NonNull public Builder setSkusList(@NonNull List<String> skus) { skusList = new ArrayList<>(skus); return this; }

        @NonNull public Builder setType(@NonNull String type) { skuType = type; return this; }

        /**
         * Here an unset type or list builds as empty, while Play Billing's build() throws
         * IllegalArgumentException.
         */
        @NonNull public SkuDetailsParams build() { return new SkuDetailsParams(skuType, skusList); }
    }
}
