// Stand-in for the Singular SDK: SingularAdData (one ad-revenue report, a JSON object).
package com.singular.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularAdData extends JSONObject {
    public SingularAdData(String adPlatform, String currency, double revenue) {
        try {
            put("ad_platform", adPlatform);
            put("ad_currency", currency);
            put("ad_revenue", revenue);
        } catch (JSONException ignored) {
            // a NaN or infinite revenue is left out
        }
    }

    public SingularAdData withAdUnitId(String adUnitId) {
        return with("ad_unit_id", adUnitId);
    }

    public SingularAdData withNetworkName(String networkName) {
        return with("ad_mediation_network", networkName);
    }

    public SingularAdData withAdType(String adType) {
        return with("ad_type", adType);
    }

    private SingularAdData with(String key, String value) {
        try {
            put(key, value);
        } catch (JSONException ignored) {
            // keys are never null here
        }
        return this;
    }
}
