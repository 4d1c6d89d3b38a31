/*
 * Gives typed access to the eleven views of the coins_unlock_checkout_fragment layout under a
 * ConstraintLayout root. The inflate methods build the tree and pass it to bind. bind looks up
 * each view by id in alphabetical order of its name and constructs the binding only when all are
 * found. A missing view aborts with a NullPointerException naming its resource. It shares many
 * field names with the not-enough-coins binding but adds cancelTV, okTV and loadingBar and has no
 * getCoinsTV, ivLikeWallpaper or unlockAllTV.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of coins_unlock_checkout_fragment. Every listed view is required.
 */
public final class CoinsUnlockCheckoutFragmentBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so a different root type throws ClassCastException
   * after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  /**
   * Typed as ProgressBar, so if this id sits on another widget type the lookup fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final View outsideView;

  @NonNull
  public final TextView titleTV;

  private CoinsUnlockCheckoutFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout, @NonNull TextView cancelTV, @NonNull ImageView coinIV, @NonNull TextView coinsBalanceTV, @NonNull FrameLayout coinsEntryLayout, @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView ivLuckyAction, @NonNull ProgressBar loadingBar, @NonNull TextView okTV, @NonNull View outsideView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.cancelTV = cancelTV;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.contentLayout = contentLayout;
    this.ivLuckyAction = ivLuckyAction;
    this.loadingBar = loadingBar;
    this.okTV = okTV;
    this.outsideView = outsideView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and returned as the layout root; parent, when given, only supplies layout
    // params until addView attaches it.
    View root = inflater.inflate(R.layout.coins_unlock_checkout_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A break skips the constructor and jumps to the error path, where id still holds the id set
    // just before the failed lookup.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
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

      id = R.id.ivLuckyAction;
      AppCompatImageView ivLuckyAction = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = ViewBindings.findChildViewById(rootView, id);
      if (okTV == null) {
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

      // Arguments must follow the constructor's parameter order; swapping two TextViews such as
      // okTV and titleTV would still type-check but put views in the wrong fields.
      return new CoinsUnlockCheckoutFragmentBinding((ConstraintLayout) rootView, adLayout, cancelTV, coinIV, coinsBalanceTV, coinsEntryLayout, contentLayout, ivLuckyAction, loadingBar, okTV, outsideView, titleTV);
    }
    // If both cancelTV and okTV are absent, the break fires at cancelTV, the second lookup, so
    // only cancelTV is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
