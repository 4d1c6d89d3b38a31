/*
 * Binds the tab_theme_pack_detail layout, whose root is an AppCompatTextView that also serves as
 * the text1 field. The inflate overloads build the view, optionally attach it to a parent, and
 * pass it to bind, which null-checks and casts it without searching for any child.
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

public final class TabThemePackDetailBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private TabThemePackDetailBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabThemePackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabThemePackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; when attaching is requested, the addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.tab_theme_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabThemePackDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and text1 end up as the same object; a root that is not an AppCompatTextView throws
    // ClassCastException.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    return new TabThemePackDetailBinding((AppCompatTextView) rootView, text1);
  }
}
