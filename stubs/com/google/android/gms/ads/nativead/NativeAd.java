// Stand-in for the Google Mobile Ads SDK: NativeAd. A stand-in native ad has a headline, a body, a
// call to action, an icon and a main image (plain colour drawables); price, store, star rating and
// advertiser are absent (null). Its impression is reported once a NativeAdView showing it is attached to a
// window (AdListener.onAdImpression of the AdLoader that loaded it).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public abstract static class Image {
        @Nullable public abstract Drawable getDrawable();

        @Nullable public abstract Uri getUri();

        public abstract double getScale();
    }

    private final AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final Image icon;
    private final MediaContent mediaContent;
    @Nullable private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;
    private boolean destroyed;

    /** Not an SDK constructor: the stand-in AdLoader makes native ads with it. */
    protected NativeAd(@NonNull AdListener adListener, @Nullable NativeAdOptions options) {
        this.adListener = adListener;
        this.icon = image(new ColorDrawable(0xFF9E9E9E));
        int ratio = options == null ? NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN : options.getMediaAspectRatio();
        final float aspect = ratio == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT ? 9f / 16f
                : ratio == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE ? 1f : 16f / 9f;
        VideoOptions video = options == null ? null : options.getVideoOptions();
        final VideoController controller = new VideoController(video == null || video.getStartMuted());
        final Drawable mainImage = new ColorDrawable(0xFFE0E0E0);
        this.mediaContent = new MediaContent() {
            @Override public float getAspectRatio() { return aspect; }
            @Override public boolean hasVideoContent() { return false; }
            @NonNull @Override public VideoController getVideoController() { return controller; }
            @Nullable @Override public Drawable getMainImage() { return mainImage; }
        };
    }

    private static Image image(final Drawable drawable) {
        return new Image() {
            @Override public Drawable getDrawable() { return drawable; }
            @Override public Uri getUri() { return null; }
            @Override public double getScale() { return 1.0; }
        };
    }

    @Nullable public String getHeadline() { return "Stand-in ad"; }

    @Nullable public String getBody() { return "An ad served by the stand-in for the Google Mobile Ads SDK."; }

    @Nullable public String getCallToAction() { return "Open"; }

    @Nullable public Image getIcon() { return icon; }

    @Nullable public String getPrice() { return null; }

    @Nullable public String getStore() { return null; }

    @Nullable public Double getStarRating() { return null; }

    @Nullable public String getAdvertiser() { return null; }

    @Nullable public MediaContent getMediaContent() { return mediaContent; }

    @Nullable public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) { onPaidEventListener = listener; }

    public void destroy() { destroyed = true; }

    /** Called by NativeAdView once it shows this ad in a window. */
    void reportImpression() {
        if (impressionReported || destroyed) return;
        impressionReported = true;
        new Handler(Looper.getMainLooper()).post(adListener::onAdImpression);
    }
}
