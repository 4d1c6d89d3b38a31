/*
 * Binds the item_general_ratioview layout: a CardView root holding a RatioImageView and a tag
 * ImageView. inflate builds the view tree and passes it to bind. bind looks up each child by id
 * and throws if one is absent, so a returned binding always has both children non-null. The two
 * ids are read from two different R classes.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;
import com.valvobex.view.RatioImageView;

public final class ItemGeneralRatioviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  private ItemGeneralRatioviewBinding(@NonNull CardView rootView,
      @NonNull RatioImageView imageView, @NonNull ImageView tagIV) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tagIV = tagIV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralRatioviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralRatioviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the view is added below
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(
        com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.item_general_ratioview,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralRatioviewBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the child
      // that was not found.
      id = R.id.imageView;
      RatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.tagIV;
      ImageView tagIV = ViewBindings.findChildViewById(rootView, id);
      if (tagIV == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a CardView or this cast throws.
      return new ItemGeneralRatioviewBinding((CardView) rootView, imageView, tagIV);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
