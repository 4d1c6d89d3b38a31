// Stand-in for the AppLovin MAX SDK: MaxNativeAdView. A plain FrameLayout: with a binder it inflates the
// binder's layout; with a template name it holds a small title / body / call-to-action column. When a native
// ad loads into it, the title, body and call-to-action views get the ad's text and the icon view a plain
// colour drawable.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private TextView titleView, bodyView, advertiserView, callToActionView;
    private ImageView iconView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        titleView = find(binder.titleTextViewId, TextView.class);
        bodyView = find(binder.bodyTextViewId, TextView.class);
        advertiserView = find(binder.advertiserTextViewId, TextView.class);
        callToActionView = find(binder.callToActionButtonId, TextView.class);
        iconView = find(binder.iconImageViewId, ImageView.class);
    }

    public MaxNativeAdView(String templateType, Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new Button(context);
        column.addView(titleView);
        column.addView(bodyView);
        column.addView(callToActionView);
        addView(column);
    }

    private <T extends View> T find(int id, Class<T> type) {
        if (id == 0 || id == View.NO_ID) return null;
        View v = findViewById(id);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    void fill(String title, String body, String callToAction) {
        if (titleView != null) titleView.setText(title);
        if (bodyView != null) bodyView.setText(body);
        if (advertiserView != null) advertiserView.setText("");
        if (callToActionView != null) callToActionView.setText(callToAction);
        if (iconView != null) iconView.setImageDrawable(new ColorDrawable(0xFF9E9E9E));
    }
}
