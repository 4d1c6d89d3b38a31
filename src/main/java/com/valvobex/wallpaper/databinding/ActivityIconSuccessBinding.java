/*
 * Binds the icon success layout, whose root is a ConstraintLayout, to seven child views held in
 * public final fields. Callers get an instance through inflate, which creates the tree from
 * R.layout.activity_icon_success, or through bind when the tree already exists; both paths end in
 * the same lookup chain. The lookups run in a fixed order, and the first null stops the chain with
 * a NullPointerException naming the missing resource, so a returned binding has no null fields.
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

public final class ActivityIconSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final AppCompatButton getMore;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View ivMask;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Private, so bind is the only way an instance is made, and it receives only views already
   * checked for null.
   */
  private ActivityIconSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrame, @NonNull FakeStatusBarView fakeToolbar,
      @NonNull AppCompatButton getMore, @NonNull LinearLayout iconLayout,
      @NonNull AppCompatImageView ivClose, @NonNull View ivMask, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.fakeToolbar = fakeToolbar;
    this.getMore = getMore;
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
  public static ActivityIconSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_icon_success, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityIconSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this labeled block either by returning a complete binding or by a break, and
    // only a break reaches the exception code after it.
    missingId: {
      id = R.id.adFrame;
      CardView adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.getMore;
      AppCompatButton getMore = ViewBindings.findChildViewById(rootView, id);
      if (getMore == null) {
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

      // This cast runs only after every lookup succeeds. It throws ClassCastException if the
      // passed view is not a ConstraintLayout, for example when bind is called on a child instead
      // of the layout root.
      return new ActivityIconSuccessBinding((ConstraintLayout) rootView, adFrame, fakeToolbar,
          getMore, iconLayout, ivClose, ivMask, tvSuccess);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
