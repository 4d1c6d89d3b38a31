/*
 * Wraps the item_diy_photo_basics layout, whose root is one AppCompatTextView exposed both as
 * getRoot and as tvPhotoBasics. The one-argument inflate passes a null parent and no attach to the
 * three-argument form, which inflates the layout and hands the view to bind.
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

public final class ItemDiyPhotoBasicsBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvPhotoBasics;

  private ItemDiyPhotoBasicsBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvPhotoBasics) {
    this.rootView = rootView;
    this.tvPhotoBasics = tvPhotoBasics;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The view is added afterwards by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_photo_basics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, so no id lookup happens. A root that is not an
    // AppCompatTextView fails this cast.
    AppCompatTextView tvPhotoBasics = (AppCompatTextView) rootView;

    return new ItemDiyPhotoBasicsBinding((AppCompatTextView) rootView, tvPhotoBasics);
  }
}
