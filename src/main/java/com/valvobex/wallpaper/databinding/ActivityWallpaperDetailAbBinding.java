/*
 * Gives typed access to the 23 required child views of the wallpaper-detail layout, with the
 * ConstraintLayout root kept apart for getRoot. A caller gets an instance from either inflate
 * overload or by passing an existing root to bind. Both paths run the same chain of lookups: bind
 * looks up each child in a fixed order and builds the object only when all of them are present.
 * The first absent id stops the chain and is reported by name in a NullPointerException, so no
 * instance ever has a missing field.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityWallpaperDetailAbBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adFrameLayout;

  /**
   * This field is looked up by R.id.ad_layout, while the unlock-complete binding's adLayout uses
   * R.id.adLayout. These are separate ids, so renaming one does not affect the other.
   */
  @NonNull
  public final FrameLayout adLayout;

  /**
   * Typed as plain View, so callers get only the View API here. The same holds for dialogDimLayer,
   * likeLayout and okLayout.
   */
  @NonNull
  public final View cancelLayout;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  @NonNull
  public final View dialogDimLayer;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final FrameLayout flContent;

  /**
   * This is a ConstraintLayout Group, not a drawn view. Setting its visibility or elevation
   * applies that value to every view the Group references in the layout.
   */
  @NonNull
  public final Group functionGroup;

  @NonNull
  public final AppCompatImageView ivAuthor;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLikeWallpaper;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  @NonNull
  public final View likeLayout;

  @NonNull
  public final View okLayout;

  @NonNull
  public final TextView spinText;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final TextView tvAwardAgain;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvFunction;

  @NonNull
  public final TextView tvWallpaperAuthor;

  @NonNull
  public final ConstraintLayout watchAdLayout;

  /**
   * Parameters follow field order, and the call in bind must match it. Several parameters share a
   * type: five TextViews, four Views and four AppCompatImageViews. Swapping two of the same type
   * still compiles but binds the wrong views.
   */
  private ActivityWallpaperDetailAbBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrameLayout, @NonNull FrameLayout adLayout, @NonNull View cancelLayout,
      @NonNull ImageView coinIV, @NonNull TextView coinsBalanceTV,
      @NonNull FrameLayout coinsEntryLayout, @NonNull View dialogDimLayer,
      @NonNull FakeStatusBarView fakeStatusBar, @NonNull FrameLayout flContent,
      @NonNull Group functionGroup, @NonNull AppCompatImageView ivAuthor,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLikeWallpaper,
      @NonNull AppCompatImageView ivLuckyAction, @NonNull View likeLayout, @NonNull View okLayout,
      @NonNull TextView spinText, @NonNull TextView tvAdLoading, @NonNull TextView tvAwardAgain,
      @NonNull TextView tvCancel, @NonNull AppCompatTextView tvFunction,
      @NonNull TextView tvWallpaperAuthor, @NonNull ConstraintLayout watchAdLayout) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.adLayout = adLayout;
    this.cancelLayout = cancelLayout;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.dialogDimLayer = dialogDimLayer;
    this.fakeStatusBar = fakeStatusBar;
    this.flContent = flContent;
    this.functionGroup = functionGroup;
    this.ivAuthor = ivAuthor;
    this.ivBack = ivBack;
    this.ivLikeWallpaper = ivLikeWallpaper;
    this.ivLuckyAction = ivLuckyAction;
    this.likeLayout = likeLayout;
    this.okLayout = okLayout;
    this.spinText = spinText;
    this.tvAdLoading = tvAdLoading;
    this.tvAwardAgain = tvAwardAgain;
    this.tvCancel = tvCancel;
    this.tvFunction = tvFunction;
    this.tvWallpaperAuthor = tvWallpaperAuthor;
    this.watchAdLayout = watchAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailAbBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach step. The root's XML layout params are therefore
    // dropped until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailAbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params here, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail_ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailAbBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out of this labeled block on null. Skipping
    // the return leaves id naming the missing view. Because the order of the steps decides which
    // id is reported, the first of several absent ids is the one named.
    missingId: {
      id = R.id.ad_frame_layout;
      CardView adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      View cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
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

      id = R.id.dialogDimLayer;
      View dialogDimLayer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDimLayer == null) {
        break missingId;
      }

      // This uses the same R.id.fakeStatusBar as the unlock-complete binding, so both layouts must
      // declare a FakeStatusBarView under that one id.
      id = R.id.fakeStatusBar;
      FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.function_group;
      // A null here means the Group's id is absent from the layout. Views the Group references are
      // not checked by this lookup.
      Group functionGroup = ViewBindings.findChildViewById(rootView, id);
      if (functionGroup == null) {
        break missingId;
      }

      id = R.id.iv_author;
      AppCompatImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_like_wallpaper;
      AppCompatImageView ivLikeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_lucky_action;
      AppCompatImageView ivLuckyAction = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.ok_layout;
      View okLayout = ViewBindings.findChildViewById(rootView, id);
      if (okLayout == null) {
        break missingId;
      }

      id = R.id.spinText;
      TextView spinText = ViewBindings.findChildViewById(rootView, id);
      if (spinText == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.tv_award_again;
      TextView tvAwardAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardAgain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_function;
      AppCompatTextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_author;
      TextView tvWallpaperAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperAuthor == null) {
        break missingId;
      }

      id = R.id.watchAd_layout;
      // Typed as ConstraintLayout. If the layout declares a different class under this id, the
      // assignment from the generic lookup throws ClassCastException rather than breaking out of
      // the block.
      ConstraintLayout watchAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdLayout == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. The root cast happens here, after the
      // child checks, so a missing child is reported before a wrong root type.
      return new ActivityWallpaperDetailAbBinding((ConstraintLayout) rootView, adFrameLayout,
          adLayout, cancelLayout, coinIV, coinsBalanceTV, coinsEntryLayout, dialogDimLayer,
          fakeStatusBar, flContent, functionGroup, ivAuthor, ivBack, ivLikeWallpaper, ivLuckyAction,
          likeLayout, okLayout, spinText, tvAdLoading, tvAwardAgain, tvCancel, tvFunction,
          tvWallpaperAuthor, watchAdLayout);
    }
    // The name comes from rootView's Resources. An id from another package, as with the toolbar id
    // in the unlock binding, resolves the same way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
