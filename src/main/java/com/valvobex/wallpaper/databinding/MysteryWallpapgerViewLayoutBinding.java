/*
 * Gives typed access to the mystery wallpaper panel: a verify button text, a gift image, a loading
 * spinner and a title, all inside a LinearLayout root. inflate creates the views and bind resolves
 * them; a NullPointerException naming the id is thrown if any required child is missing. The root
 * is exposed twice, as getRoot and as llGroup.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class MysteryWallpapgerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnMysteryVerify;

  @NonNull
  public final AppCompatImageView ivMysteryGift;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final ProgressBar mysteryUnlockLoading;

  @NonNull
  public final AppCompatTextView tvMysteryTitle;

  private MysteryWallpapgerViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnMysteryVerify, @NonNull AppCompatImageView ivMysteryGift,
      @NonNull LinearLayout llGroup, @NonNull ProgressBar mysteryUnlockLoading,
      @NonNull AppCompatTextView tvMysteryTitle) {
    this.rootView = rootView;
    this.btnMysteryVerify = btnMysteryVerify;
    this.ivMysteryGift = ivMysteryGift;
    this.llGroup = llGroup;
    this.mysteryUnlockLoading = mysteryUnlockLoading;
    this.tvMysteryTitle = tvMysteryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysteryWallpapgerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the root has no container layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MysteryWallpapgerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is handled by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.mystery_wallpapger_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysteryWallpapgerViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and each sets id first; a break therefore leaves id equal
    // to the first id that could not be found.
    missingId: {
      id = R.id.btnMysteryVerify;
      AppCompatTextView btnMysteryVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnMysteryVerify == null) {
        break missingId;
      }

      id = R.id.ivMysteryGift;
      AppCompatImageView ivMysteryGift = ViewBindings.findChildViewById(rootView, id);
      if (ivMysteryGift == null) {
        break missingId;
      }

      // llGroup needs no lookup because it is the root view itself, cast to LinearLayout.
      LinearLayout llGroup = (LinearLayout) rootView;

      id = R.id.mysteryUnlockLoading;
      ProgressBar mysteryUnlockLoading = ViewBindings.findChildViewById(rootView, id);
      if (mysteryUnlockLoading == null) {
        break missingId;
      }

      id = R.id.tvMysteryTitle;
      AppCompatTextView tvMysteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMysteryTitle == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the root is cast a second time for
      // the private rootView field.
      return new MysteryWallpapgerViewLayoutBinding((LinearLayout) rootView, btnMysteryVerify,
          ivMysteryGift, llGroup, mysteryUnlockLoading, tvMysteryTitle);
    }
    // getResourceName turns the failed numeric id back into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
