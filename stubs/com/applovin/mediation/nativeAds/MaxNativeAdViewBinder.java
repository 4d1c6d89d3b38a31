// Stand-in for the AppLovin MAX SDK: MaxNativeAdViewBinder (a native ad layout and the ids of its asset views).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final int layoutResourceId;
    final int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId, mediaContentViewGroupId,
            optionsContentViewGroupId, callToActionButtonId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutResourceId = b.layoutResourceId;
        titleTextViewId = b.titleTextViewId;
        bodyTextViewId = b.bodyTextViewId;
        advertiserTextViewId = b.advertiserTextViewId;
        iconImageViewId = b.iconImageViewId;
        // The media and options ids are kept, but nothing in this stub fills those views; the SDK
        // places the ad's media and its options content in them.
        mediaContentViewGroupId = b.mediaContentViewGroupId;
        optionsContentViewGroupId = b.optionsContentViewGroupId;
        callToActionButtonId = b.callToActionButtonId;
    }

    public static class Builder {
        private final int layoutResourceId;
        private int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId, mediaContentViewGroupId,
                optionsContentViewGroupId, callToActionButtonId;

        public Builder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }

        public Builder setTitleTextViewId(int id) { titleTextViewId = id; return this; }

        public Builder setBodyTextViewId(int id) { bodyTextViewId = id; return this; }

        public Builder setAdvertiserTextViewId(int id) { advertiserTextViewId = id; return this; }

        public Builder setIconImageViewId(int id) { iconImageViewId = id; return this; }

        public Builder setMediaContentViewGroupId(int id) { mediaContentViewGroupId = id; return this; }

        public Builder setOptionsContentViewGroupId(int id) { optionsContentViewGroupId = id; return this; }

        public Builder setCallToActionButtonId(int id) { callToActionButtonId = id; return this; }

        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
