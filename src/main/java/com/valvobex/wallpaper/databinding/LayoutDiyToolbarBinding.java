/*
 * Binds the DIY toolbar layout, a ConstraintLayout root holding two plain views, back, move-down
 * and move-up icons, and a control text view. inflate delegates to bind, which checks the six
 * children in declaration order and builds the binding only when all of them exist; otherwise it
 * throws naming the first absent id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutDiyToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMoveDown;

  @NonNull
  public final AppCompatImageView ivMoveUp;

  @NonNull
  public final AppCompatTextView tvDiyControl;

  private LayoutDiyToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull View fakeToolbar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMoveDown,
      @NonNull AppCompatImageView ivMoveUp, @NonNull AppCompatTextView tvDiyControl) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeToolbar = fakeToolbar;
    this.ivBack = ivBack;
    this.ivMoveDown = ivMoveDown;
    this.ivMoveUp = ivMoveUp;
    this.tvDiyControl = tvDiyControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; the optional addView after it requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_diy_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The id constant here is camel-case fakeStatusBar while the next is fake_toolbar; both must
      // match the layout as written.
      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // If iv_back exists but iv_move_down and iv_move_up do not, the block breaks here and only
      // iv_move_down is reported.
      id = R.id.iv_move_down;
      AppCompatImageView ivMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveDown == null) {
        break missingId;
      }

      id = R.id.iv_move_up;
      AppCompatImageView ivMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveUp == null) {
        break missingId;
      }

      // Last lookup; passing it means all six children are non-null.
      id = R.id.tv_diy_control;
      AppCompatTextView tvDiyControl = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyControl == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException even though every child was found.
      return new LayoutDiyToolbarBinding((ConstraintLayout) rootView, fakeStatusBar, fakeToolbar,
          ivBack, ivMoveDown, ivMoveUp, tvDiyControl);
    }
    // Resolves the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
