// Stand-in for the Google Mobile Ads SDK: OnPaidEventListener (told of an ad's revenue; the stand-in ads pay nothing).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue adValue);
}
