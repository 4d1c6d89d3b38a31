/*
 * Gives typed access to the eleven views of the coins_not_enough_fragment layout, whose root is a
 * ConstraintLayout. The inflate methods build the tree and pass it to bind. bind looks up each
 * view by id in alphabetical order of their names and constructs the binding only when every
 * lookup succeeds. The first missing view aborts with a NullPointerException naming its resource.
 * The resulting object is immutable and only holds references.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of coins_not_enough_fragment. Every listed view is required.
 */
public final class CoinsNotEnoughFragmentBinding implements ViewBinding {
  /**
   * The root is not looked up by id; bind casts the view it was given, so the layout root must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView getCoinsTV;

  @NonNull
  public final AppCompatImageView ivLikeWallpaper;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  /**
   * Typed as plain View, so callers can use only View methods on it, such as click listeners,
   * without a cast.
   */
  @NonNull
  public final View outsideView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView unlockAllTV;

  private CoinsNotEnoughFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout, @NonNull ImageView coinIV, @NonNull TextView coinsBalanceTV, @NonNull FrameLayout coinsEntryLayout, @NonNull LinearLayout contentLayout, @NonNull TextView getCoinsTV, @NonNull AppCompatImageView ivLikeWallpaper, @NonNull AppCompatImageView ivLuckyAction, @NonNull View outsideView, @NonNull TextView titleTV, @NonNull TextView unlockAllTV) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.contentLayout = contentLayout;
    this.getCoinsTV = getCoinsTV;
    this.ivLikeWallpaper = ivLikeWallpaper;
    this.ivLuckyAction = ivLuckyAction;
    this.outsideView = outsideView;
    this.titleTV = titleTV;
    this.unlockAllTV = unlockAllTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsNotEnoughFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root even when not attaching; if attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CoinsNotEnoughFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.coins_not_enough_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsNotEnoughFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each break skips the constructor and lands on the error path below, where id still holds the
    // value set just before the failed lookup.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.coinIV;
      ImageView coinIV = ViewBindings.findChildViewById(rootView, id);
      if (coinIV == null) {
        break missingId;
      }

      id = R.id.coinsBalanceTV;
      TextView coinsBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalanceTV == null) {
        break missingId;
      }

      id = R.id.coinsEntryLayout;
      FrameLayout coinsEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsEntryLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.getCoinsTV;
      TextView getCoinsTV = ViewBindings.findChildViewById(rootView, id);
      if (getCoinsTV == null) {
        break missingId;
      }

      id = R.id.ivLikeWallpaper;
      AppCompatImageView ivLikeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeWallpaper == null) {
        break missingId;
      }

      id = R.id.ivLuckyAction;
      AppCompatImageView ivLuckyAction = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.outsideView;
      View outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.unlockAllTV;
      TextView unlockAllTV = ViewBindings.findChildViewById(rootView, id);
      if (unlockAllTV == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the constructor arguments follow
      // the same order as the lookups.
      return new CoinsNotEnoughFragmentBinding((ConstraintLayout) rootView, adLayout, coinIV, coinsBalanceTV, coinsEntryLayout, contentLayout, getCoinsTV, ivLikeWallpaper, ivLuckyAction, outsideView, titleTV, unlockAllTV);
    }
    // For example, if only ivLuckyAction is absent, eight lookups run and the break fires at the
    // eighth, so the message ends with the resource name of ivLuckyAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
