/*
 * Binds the ad button layout: a FrameLayout root that doubles as the ad group, with an image, a
 * progress bar and a text view inside. Both inflate overloads funnel into bind, which resolves the
 * three children by id in order and throws, naming the first absent id, if any of them is missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutButtonAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdGroup;

  @NonNull
  public final AppCompatImageView ivAdView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView tvText;

  private LayoutButtonAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAdGroup,
      @NonNull AppCompatImageView ivAdView, @NonNull ProgressBar loadingBar,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.flAdGroup = flAdGroup;
    this.ivAdView = ivAdView;
    this.loadingBar = loadingBar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added afterwards when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_button_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonAdBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // flAdGroup is the root itself, not a looked-up child, so it and getRoot() return the same
      // object; the cast runs first, so a non-FrameLayout root throws ClassCastException before
      // any lookup.
      FrameLayout flAdGroup = (FrameLayout) rootView;

      id = R.id.iv_ad_view;
      AppCompatImageView ivAdView = ViewBindings.findChildViewById(rootView, id);
      if (ivAdView == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both loading_bar and tv_text are absent,
      // only loading_bar is named.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutButtonAdBinding((FrameLayout) rootView, flAdGroup, ivAdView, loadingBar,
          tvText);
    }
    // getResourceName yields the full resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
