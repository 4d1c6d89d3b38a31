/*
 * Binds layout_lucky_spin: ivSpinAd, ivSpinBg, loadingBar and tvSpinTime are looked up under a
 * FrameLayout root, and the root itself is exposed a second time as flLuckySpin.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of layout_lucky_spin; its root (flLuckySpin) is the tap target. Every view is
 * required: bind throws when one is missing.
 */
public final class LayoutLuckySpinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; it is not looked up because findChildViewById searches only below the
   * root.
   */
  @NonNull
  public final FrameLayout flLuckySpin;

  @NonNull
  public final ImageView ivSpinAd;

  @NonNull
  public final ImageView ivSpinBg;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvSpinTime;

  private LayoutLuckySpinBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLuckySpin,
      @NonNull ImageView ivSpinAd, @NonNull ImageView ivSpinBg, @NonNull ProgressBar loadingBar,
      @NonNull TextView tvSpinTime) {
    this.rootView = rootView;
    this.flLuckySpin = flLuckySpin;
    this.ivSpinAd = ivSpinAd;
    this.ivSpinBg = ivSpinBg;
    this.loadingBar = loadingBar;
    this.tvSpinTime = tvSpinTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root rather than parent; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_lucky_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckySpinBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; on a break it names the first view not found in the order
    // ivSpinAd, ivSpinBg, loadingBar, tvSpinTime, so if ivSpinBg is absent the message gives
    // R.id.ivSpinBg and the last two are never searched.
    missingId: {
      id = R.id.ivSpinAd;
      ImageView ivSpinAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinAd == null) {
        break missingId;
      }

      id = R.id.ivSpinBg;
      ImageView ivSpinBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinBg == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvSpinTime;
      TextView tvSpinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinTime == null) {
        break missingId;
      }

      // rootView fills both the root and flLuckySpin parameters; both casts throw
      // ClassCastException for a root that is not a FrameLayout.
      return new LayoutLuckySpinBinding((FrameLayout) rootView, (FrameLayout) rootView, ivSpinAd,
          ivSpinBg, loadingBar, tvSpinTime);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
