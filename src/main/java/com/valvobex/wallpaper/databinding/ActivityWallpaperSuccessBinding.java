/*
 * Binds the wallpaper success screen layout to seven typed child references plus its
 * ConstraintLayout root. inflate loads the layout and passes the root to bind. bind looks up each
 * child by id and builds the binding only if all seven are found, otherwise throwing with the name
 * of the first missing id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

/**
 * The fields are final and set only by the private constructor, so a binding stays tied to the one
 * view tree bind received.
 */
public final class ActivityWallpaperSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Named like an image but typed as plain View, so a view of any class with this id in the layout
   * passes the lookup.
   */
  @NonNull
  public final View ivMask;

  @NonNull
  public final TextView tvSuccess;

  private ActivityWallpaperSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrame, @NonNull AppCompatButton btnContinue,
      @NonNull FakeStatusBarView fakeToolbar, @NonNull LinearLayout iconLayout,
      @NonNull AppCompatImageView ivClose, @NonNull View ivMask, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnContinue = btnContinue;
    this.fakeToolbar = fakeToolbar;
    this.iconLayout = iconLayout;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching happens below. Passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_wallpaper_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperSuccessBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id naming the failed view. With btnContinue
    // absent, adFrame is found, id becomes R.id.btnContinue, and that name goes into the message.
    missingId: {
      id = R.id.adFrame;
      CardView adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. Any other root class throws
      // ClassCastException here, even after every lookup has passed.
      return new ActivityWallpaperSuccessBinding((ConstraintLayout) rootView, adFrame, btnContinue,
          fakeToolbar, iconLayout, ivClose, ivMask, tvSuccess);
    }
    // getResourceName yields the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
