/*
 * Binds the views of the fragment_wallpaper_detail layout to typed fields. inflate creates the
 * view tree and hands it to bind, which looks up thirteen child views by id and builds the holder
 * only when every one is present. Callers keep the returned instance, reach the views through its
 * public final fields and reach the tree's root through getRoot. A missing view ends bind with a
 * NullPointerException that names the id, so the layout and this class must declare the same
 * views.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioCardView;

public final class FragmentWallpaperDetailBinding implements ViewBinding {
  /**
   * The inflated tree's root is kept private and handed out only through getRoot; bind casts it to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnApply;

  @NonNull
  public final FrameLayout btnCoins;

  @NonNull
  public final TextView btnGetAll;

  @NonNull
  public final FrameLayout btnUnlock;

  @NonNull
  public final RatioCardView cardContent;

  @NonNull
  public final AppCompatImageView ivWallpaper;

  @NonNull
  public final ImageView ivWallpaperUnlock;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCoin;

  private FragmentWallpaperDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnApply, @NonNull FrameLayout btnCoins,
      @NonNull TextView btnGetAll, @NonNull FrameLayout btnUnlock,
      @NonNull RatioCardView cardContent, @NonNull AppCompatImageView ivWallpaper,
      @NonNull ImageView ivWallpaperUnlock, @NonNull LinearLayout llLock,
      @NonNull LinearLayout loadingBar, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull TextView tvApply, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCoins = btnCoins;
    this.btnGetAll = btnGetAll;
    this.btnUnlock = btnUnlock;
    this.cardContent = cardContent;
    this.ivWallpaper = ivWallpaper;
    this.ivWallpaperUnlock = ivWallpaperUnlock;
    this.llLock = llLock;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.tvApply = tvApply;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params for the root
    // without the inflater adding it; attaching, when asked for, happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_wallpaper_detail, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw below; the checks run in a fixed order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.btnApply;
      // A view that exists but has a different type from the local variable fails with
      // ClassCastException at this assignment, not with the missing-view error.
      RelativeLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCoins;
      FrameLayout btnCoins = ViewBindings.findChildViewById(rootView, id);
      if (btnCoins == null) {
        break missingId;
      }

      id = R.id.btnGetAll;
      TextView btnGetAll = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAll == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      FrameLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cardContent;
      RatioCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivWallpaper;
      AppCompatImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.ivWallpaperUnlock;
      ImageView ivWallpaperUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperUnlock == null) {
        break missingId;
      }

      id = R.id.llLock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      return new FragmentWallpaperDetailBinding((LinearLayout) rootView, btnApply, btnCoins,
          btnGetAll, btnUnlock, cardContent, ivWallpaper, ivWallpaperUnlock, llLock, loadingBar,
          progressIcon, progressText, tvApply, tvCoin);
    }
    // Here id still holds the lookup that failed: if btnApply and btnCoins are found but btnGetAll
    // is not, the message names btnGetAll's resource in its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
