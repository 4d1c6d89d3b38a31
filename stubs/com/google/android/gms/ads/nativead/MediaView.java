// Stand-in for the Google Mobile Ads SDK: MediaView. A plain FrameLayout that shows the main image of the
// media content it is given, with the image scale type it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
    @Nullable private MediaContent mediaContent;
    @Nullable private ImageView.ScaleType scaleType;
    @Nullable private ImageView imageView;

    public MediaView(@NonNull Context context) {
        super(context);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Unlike the SDK view, which can play video, this shows only the main image, filling the view,
     * and shows nothing when there is none.
     */
    public void setMediaContent(@Nullable MediaContent content) {
        mediaContent = content;
        if (imageView != null) {
            removeView(imageView);
            imageView = null;
        }
        if (content == null || content.getMainImage() == null) return;
        imageView = new ImageView(getContext());
        imageView.setImageDrawable(content.getMainImage());
        if (scaleType != null) imageView.setScaleType(scaleType);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageScaleType(@NonNull ImageView.ScaleType type) {
        scaleType = type;
        if (imageView != null) imageView.setScaleType(type);
    }
}
