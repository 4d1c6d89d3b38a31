/*
 * Binds the wallpaper detail screen layout to typed view references, so callers reach its
 * twenty-six named children through final fields instead of repeated lookups. Either inflate
 * overload loads the layout and hands the root to bind. bind looks up each child by id in a fixed
 * order. Only when every child is present does it pass them, with the root, to the private
 * constructor. A missing child stops the lookups at once and throws with that child's resource
 * name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

/**
 * Each public field is final and assigned once in the constructor, so a binding keeps pointing at
 * the views of the single tree it was built from. Rebinding to a new tree means calling bind or
 * inflate again.
 */
public final class ActivityWallpaperDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrameLayout;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Typed as plain View, as are likeLayout, okLayout and dialogDimLayer, so the layout may use any
   * view class for these ids without failing the lookup in bind.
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
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of the views it references in the layout.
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
  public final AppCompatImageView ivSubscribe;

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
  public final FrameLayout valueLayout;

  @NonNull
  public final AppCompatTextView valueTV;

  @NonNull
  public final ConstraintLayout watchAdLayout;

  /**
   * Private, so every instance comes from bind, which calls this only after all twenty-six lookups
   * succeed. That is what lets each field keep its NonNull promise.
   */
  private ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrameLayout, @NonNull FrameLayout adLayout,
      @NonNull View cancelLayout, @NonNull ImageView coinIV, @NonNull TextView coinsBalanceTV,
      @NonNull FrameLayout coinsEntryLayout, @NonNull View dialogDimLayer,
      @NonNull FakeStatusBarView fakeStatusBar, @NonNull FrameLayout flContent,
      @NonNull Group functionGroup, @NonNull AppCompatImageView ivAuthor,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLikeWallpaper,
      @NonNull AppCompatImageView ivLuckyAction, @NonNull AppCompatImageView ivSubscribe,
      @NonNull View likeLayout, @NonNull View okLayout, @NonNull TextView spinText,
      @NonNull TextView tvAdLoading, @NonNull TextView tvAwardAgain, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvFunction, @NonNull TextView tvWallpaperAuthor,
      @NonNull FrameLayout valueLayout, @NonNull AppCompatTextView valueTV,
      @NonNull ConstraintLayout watchAdLayout) {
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
    this.ivSubscribe = ivSubscribe;
    this.likeLayout = likeLayout;
    this.okLayout = okLayout;
    this.spinText = spinText;
    this.tvAdLoading = tvAdLoading;
    this.tvAwardAgain = tvAwardAgain;
    this.tvCancel = tvCancel;
    this.tvFunction = tvFunction;
    this.tvWallpaperAuthor = tvWallpaperAuthor;
    this.valueLayout = valueLayout;
    this.valueTV = valueTV;
    this.watchAdLayout = watchAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it.
   */
  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, even when a parent is given. The parent only
    // supplies layout params, and attaching is done by hand below, so root stays the layout's own
    // root view rather than the parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    // Callers passing true must also pass a non-null parent. With a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The labeled block sends every failed lookup to the same error path. Because id is set before
    // each lookup, it names the failed view when control leaves the block. For example, if
    // ad_frame_layout is found but ad_layout is not, id still holds R.id.ad_layout.
    missingId: {
      // Checks run in this fixed order and stop at the first miss, so when several ids are absent
      // only the earliest one here is reported.
      id = R.id.ad_frame_layout;
      FrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_subscribe;
      AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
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

      id = R.id.valueLayout;
      FrameLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.valueTV;
      AppCompatTextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      id = R.id.watchAd_layout;
      ConstraintLayout watchAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast expects the layout root to be a
      // ConstraintLayout and throws ClassCastException for any other root class.
      return new ActivityWallpaperDetailBinding((ConstraintLayout) rootView, adFrameLayout,
          adLayout, cancelLayout, coinIV, coinsBalanceTV, coinsEntryLayout, dialogDimLayer,
          fakeStatusBar, flContent, functionGroup, ivAuthor, ivBack, ivLikeWallpaper, ivLuckyAction,
          ivSubscribe, likeLayout, okLayout, spinText, tvAdLoading, tvAwardAgain, tvCancel,
          tvFunction, tvWallpaperAuthor, valueLayout, valueTV, watchAdLayout);
    }
    // Turns the int id back into its full resource name in the form package:id/entry, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers need no try block, and inflate or bind fails at
    // once when the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
