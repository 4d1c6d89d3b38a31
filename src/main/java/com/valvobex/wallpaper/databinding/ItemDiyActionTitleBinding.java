/*
 * Binds the item_diy_action_title layout, whose root is itself one AppCompatTextView, so getRoot
 * and tvDiyTitle always return the same view. Both inflate overloads end in bind, which only
 * checks for null and casts the root.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ItemDiyActionTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDiyTitle;

  private ItemDiyActionTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDiyTitle) {
    this.rootView = rootView;
    this.tvDiyTitle = tvDiyTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyActionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyActionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params, because the attach flag is false. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_action_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyActionTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the field is the root itself. A root of any other type
    // makes this cast throw ClassCastException.
    AppCompatTextView tvDiyTitle = (AppCompatTextView) rootView;

    return new ItemDiyActionTitleBinding((AppCompatTextView) rootView, tvDiyTitle);
  }
}
