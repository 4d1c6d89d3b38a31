/*
 * Gives typed access to the six required child views of the unlock-complete layout. A caller can
 * inflate the layout with either inflate overload, or pass an already inflated root to bind. Both
 * paths end in bind, which finds each view by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityUnlockCompleteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied root to ConstraintLayout, so a layout with any
   * other root type fails with ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvUnlockedStatus;

  private ActivityUnlockCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull FakeStatusBarView fakeStatusBar,
      @NonNull AppCompatImageView ivHistory, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvUnlockedStatus) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.ivHistory = ivHistory;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvUnlockedStatus = tvUnlockedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params written on the XML root are not applied, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params,
    // and attaching is done by hand below, so passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_unlock_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      // This id comes from com.alex.max.R, not from the app's own R class, so the layout's toolbar
      // must carry that id.
      id = com.alex.max.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_unlocked_status;
      AppCompatTextView tvUnlockedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockedStatus == null) {
        break missingId;
      }

      return new ActivityUnlockCompleteBinding((ConstraintLayout) rootView, adLayout,
          fakeStatusBar, ivHistory, toolbar, tvApply, tvUnlockedStatus);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
