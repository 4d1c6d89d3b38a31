// Stand-in for Google Play Billing: SkuDetails (a product's details, read from its JSON). The stand-in
// store never answers any; the class is for code and tests that make their own.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        originalJson = jsonSkuDetails;
        json = new JSONObject(jsonSkuDetails);
    }

    @NonNull public String getOriginalJson() { return originalJson; }

    @NonNull public String getSku() { return json.optString("productId"); }

    @NonNull public String getType() { return json.optString("type"); }

    @NonNull public String getPrice() { return json.optString("price"); }

    public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }

    @NonNull public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }

    @NonNull public String getTitle() { return json.optString("title"); }

    @NonNull public String getDescription() { return json.optString("description"); }

    @NonNull public String getSubscriptionPeriod() { return json.optString("subscriptionPeriod"); }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
