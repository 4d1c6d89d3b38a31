// Stand-in for the Google Mobile Ads SDK: MediaContent (the main image or video of a native ad).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();

    @NonNull
    VideoController getVideoController();

    @Nullable
    Drawable getMainImage();
}
