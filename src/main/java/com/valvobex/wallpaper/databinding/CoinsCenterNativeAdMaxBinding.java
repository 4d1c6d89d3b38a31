/*
 * Wraps the coins_center_native_ad_max layout, whose only bound view is the root FrameLayout. bind
 * does no id lookups: it checks for null and stores the same FrameLayout as both rootView and
 * adLayout.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of coins_center_native_ad_max: one container (adLayout, the root) for a MAX
 * native ad view. Every view is required: bind throws when one is missing.
 */
public final class CoinsCenterNativeAdMaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Identical to getRoot(); no child lookup backs this field.
   */
  @NonNull
  public final FrameLayout adLayout;

  private CoinsCenterNativeAdMaxBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout
      adLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coins_center_native_ad_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CoinsCenterNativeAdMaxBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
