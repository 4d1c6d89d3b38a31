// Stand-in for the Google Mobile Ads SDK: AdapterStatus (the start-up state of one adapter).
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    @NonNull
    State getInitializationState();

    @NonNull
    String getDescription();

    int getLatency();
}
