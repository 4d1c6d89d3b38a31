/*
 * Binds layout_lucky_view: under a ConstraintLayout root it finds an ad FrameLayout, a
 * CoinsViewLayout, a LuckyLayout, a LuckySpinLayout and a title TextView, and bind returns a
 * binding only when all five are present and of those types.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.coins.lucky.LuckySpinLayout;
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout;

/**
 * Holds the views of layout_lucky_view, included by activity_lucky as lucky_group. Every view is
 * required: bind throws when one is missing.
 */
public final class LayoutLuckyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain container found by the id adLayout; bind checks only that it exists, not what it holds.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final LuckyLayout luckLayout;

  @NonNull
  public final LuckySpinLayout luckSpin;

  @NonNull
  public final TextView luckyTitleTV;

  private LayoutLuckyViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull CoinsViewLayout coinLayout, @NonNull LuckyLayout luckLayout, @NonNull LuckySpinLayout
      luckSpin, @NonNull TextView luckyTitleTV) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.coinLayout = coinLayout;
    this.luckLayout = luckLayout;
    this.luckSpin = luckSpin;
    this.luckyTitleTV = luckyTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ConstraintLayout root rather than parent because attachToRoot is false;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_lucky_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckyViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run adLayout, coinLayout, luckLayout, luckSpin, luckyTitleTV; the first null breaks
    // out with id still set to it, so a layout lacking luckSpin reports R.id.luckSpin and never
    // looks for luckyTitleTV.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      // findChildViewById is generic, so a view of another class under a custom-typed id fails
      // with ClassCastException at this assignment rather than with the missing-view exception.
      CoinsViewLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.luckLayout;
      LuckyLayout luckLayout = ViewBindings.findChildViewById(rootView, id);
      if (luckLayout == null) {
        break missingId;
      }

      id = R.id.luckSpin;
      LuckySpinLayout luckSpin = ViewBindings.findChildViewById(rootView, id);
      if (luckSpin == null) {
        break missingId;
      }

      id = R.id.luckyTitleTV;
      TextView luckyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (luckyTitleTV == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new LayoutLuckyViewBinding((ConstraintLayout) rootView, adLayout, coinLayout,
          luckLayout, luckSpin, luckyTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
