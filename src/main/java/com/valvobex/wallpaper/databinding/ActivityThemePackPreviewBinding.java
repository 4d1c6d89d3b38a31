/*
 * Binds the activity_theme_pack_preview layout: inflate builds the view tree and passes its
 * ConstraintLayout root to bind. bind looks up seven required children in a fixed order and stores
 * them with the root in a holder whose fields are all final. A missing child stops binding with a
 * NullPointerException naming the first absent id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityThemePackPreviewBinding implements ViewBinding {
    /**
     * The root view bind received, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final FakeStatusBarView fakeStatusBar;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDownload;

    @NonNull
    public final LinearLayout llFunction;

    @NonNull
    public final AppCompatImageView previewIV;

    @NonNull
    public final AppCompatTextView tvFunction;

    private ActivityThemePackPreviewBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull FrameLayout adLayout, @NonNull FakeStatusBarView fakeStatusBar,
                                            @NonNull AppCompatImageView ivBack,
                                            @NonNull AppCompatImageView ivDownload, @NonNull LinearLayout llFunction,
                                            @NonNull AppCompatImageView previewIV, @NonNull AppCompatTextView tvFunction) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.fakeStatusBar = fakeStatusBar;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.llFunction = llFunction;
        this.previewIV = previewIV;
        this.tvFunction = tvFunction;
    }

    @NonNull
    public static ActivityThemePackPreviewBinding bind(@NonNull View view) {
        int i = R.id.ad_layout;
        FrameLayout adLayout = ViewBindings.findChildViewById(view, i);
        if (adLayout != null) {
            i = R.id.fakeStatusBar;
            FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(view, i);
            if (fakeStatusBar != null) {
                i = R.id.iv_back;
                AppCompatImageView ivBack = ViewBindings.findChildViewById(view, i);
                if (ivBack != null) {
                    i = R.id.iv_download;
                    AppCompatImageView ivDownload = ViewBindings.findChildViewById(view, i);
                    if (ivDownload != null) {
                        i = R.id.ll_function;
                        LinearLayout llFunction = ViewBindings.findChildViewById(view, i);
                        if (llFunction != null) {
                            // Ids here mix styles (previewIV, fakeStatusBar, snake_case). Each
                            // must match the layout's id exactly, or the lookup returns null.
                            i = R.id.previewIV;
                            AppCompatImageView previewIV = ViewBindings.findChildViewById(view, i);
                            if (previewIV != null) {
                                i = R.id.tv_function;
                                AppCompatTextView tvFunction = ViewBindings.findChildViewById(view, i);
                                if (tvFunction != null) {
                                    // The top view is cast to ConstraintLayout only after all
                                    // seven children are found.
                                    return new ActivityThemePackPreviewBinding((ConstraintLayout) view, adLayout, fakeStatusBar, ivBack, ivDownload, llFunction, previewIV, tvFunction);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                          @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, which bind needs; attaching
        // to the parent is then done with addView.
        View view = layoutInflater.inflate(R.layout.activity_theme_pack_preview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast and stored.
        return this.rootView;
    }
}
