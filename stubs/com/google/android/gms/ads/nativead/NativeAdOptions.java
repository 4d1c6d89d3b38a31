// Stand-in for the Google Mobile Ads SDK: NativeAdOptions (settings of a native ad request; the stand-in
// honours the media aspect ratio and the video start-muted flag).
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;

    private final Builder b;

    private NativeAdOptions(Builder b) {
        this.b = b;
    }

    @Nullable public VideoOptions getVideoOptions() { return b.videoOptions; }

    public int getMediaAspectRatio() { return b.mediaAspectRatio; }

    public static final class Builder {
        @Nullable private VideoOptions videoOptions;
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;

        @NonNull public Builder setVideoOptions(@NonNull VideoOptions options) { videoOptions = options; return this; }

        /**
         * The argument is dropped here; the SDK keeps it for the request.
         */
        @NonNull public Builder setReturnUrlsForImageAssets(boolean value) { return this; }

        @NonNull public Builder setMediaAspectRatio(int value) { mediaAspectRatio = value; return this; }

        /**
         * Dropped here; the SDK keeps it.
         */
        @NonNull public Builder setRequestMultipleImages(boolean value) { return this; }

        /**
         * Dropped here; the SDK keeps the placement.
         */
        @NonNull public Builder setAdChoicesPlacement(int value) { return this; }

        @NonNull
        public NativeAdOptions build() {
            Builder copy = new Builder();
            copy.videoOptions = videoOptions;
            copy.mediaAspectRatio = mediaAspectRatio;
            return new NativeAdOptions(copy);
        }
    }
}
