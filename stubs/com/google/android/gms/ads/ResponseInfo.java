// Stand-in for the Google Mobile Ads SDK: ResponseInfo (which response and adapter served an ad).
// Stand-in ads are served by no mediation adapter, so the adapter class name is null.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.UUID;

public final class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    /** Not an SDK constructor: how the stand-in ads make one. */
    public ResponseInfo() {}

    @Nullable
    public String getResponseId() {
        return responseId;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "{ \"Response ID\": \"" + responseId + "\", \"Mediation Adapter Class Name\": \"null\" }";
    }
}
