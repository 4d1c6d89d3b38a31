// Stand-in for the Google Mobile Ads SDK: NativeAdView. A plain FrameLayout that keeps the asset views it
// is given; setNativeAd records the ad and reports its impression once the view is in a window.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdView extends FrameLayout {
    @Nullable private NativeAd nativeAd;
    @Nullable private MediaView mediaView;
    @Nullable private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView,
            storeView, advertiserView, imageView;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The SDK counts an impression once the ad is visible on screen and hooks clicks on the
     * registered asset views. This reports it as soon as the view is attached and handles no
     * clicks.
     */
    public void setNativeAd(@NonNull NativeAd ad) {
        nativeAd = ad;
        if (isAttachedToWindow()) ad.reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.reportImpression();
    }

    public void destroy() {
        nativeAd = null;
    }

    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View view) { priceView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View view) { storeView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getImageView() { return imageView; }
    public void setImageView(View view) { imageView = view; }
}
