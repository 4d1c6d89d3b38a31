/*
 * Binds the activity_splash layout, whose root is a FrameLayout, to a holder for its loading
 * ProgressBar and its logo TextView. inflate builds the tree and calls bind. bind throws a
 * NullPointerException naming the first of the two ids it finds missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView tvSplashLogo;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
                                  @NonNull TextView tvSplashLogo) {
        this.rootView = rootView;
        this.loadingBar = loadingBar;
        this.tvSplashLogo = tvSplashLogo;
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        // loadingBar is checked before tv_splash_logo. If both are absent, the message therefore
        // names loadingBar.
        int i = R.id.loadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(view, i);
        if (loadingBar != null) {
            i = R.id.tv_splash_logo;
            TextView tvSplashLogo = ViewBindings.findChildViewById(view, i);
            if (tvSplashLogo != null) {
                // Requires the layout's top view to be a FrameLayout, because getRoot returns that
                // type.
                return new ActivitySplashBinding((FrameLayout) view, loadingBar, tvSplashLogo);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that bind gets the splash root itself; attaching, if
        // requested, happens on the next line.
        View view = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
