// Stand-in for the Google Mobile Ads SDK: InitializationStatus (the start-up state of each adapter).
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;
import java.util.Map;

public interface InitializationStatus {
    @NonNull
    Map<String, AdapterStatus> getAdapterStatusMap();
}
