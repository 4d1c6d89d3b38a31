// Stand-in for the TopOn / AnyThink SDK: ATAdInfo (who served an ad and what it earned). Stand-in ads are
// served by no real network (network type "Network", firm id 0) and earn 0.0 USD.
package com.anythink.core.api;

import java.util.Collections;
import java.util.Map;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    /** Not an SDK constructor: how the stand-in ads make one. */
    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public String getPlacementId() { return placementId; }

    public String getFormat() { return format; }

    public String getCurrency() { return "USD"; }

    public Double getPublisherRevenue() { return 0.0; }

    public String getAdNetworkType() { return "Network"; }

    public int getNetworkFirmId() { return 0; }

    public Map<String, Object> getExtInfoMap() { return Collections.emptyMap(); }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", format=" + format + ", revenue=0.0 USD}";
    }
}
