/*
 * View binding for item_promotion_child_view: a LinearLayout root holding a card, an ad status
 * image, the app image and a title text. inflate inflates detached, adds the root to the parent by
 * hand when asked, then calls bind. bind resolves the four children by id in order and builds the
 * binding only if all are found. The first absent child aborts the lookups with a
 * NullPointerException naming its id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding of layout/item_promotion_child_view.xml (written by hand, as view binding would generate it): one app card of the home feed's promotion row
 */
public final class ItemPromotionChildViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardChildPromotion;

  @NonNull
  public final ImageView ivAdStatus;

  @NonNull
  public final ImageView ivChildPromotion;

  @NonNull
  public final TextView tvChildPromotion;

  private ItemPromotionChildViewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardChildPromotion, @NonNull ImageView ivAdStatus, @NonNull ImageView ivChildPromotion, @NonNull TextView tvChildPromotion) {
    this.rootView = rootView;
    this.cardChildPromotion = cardChildPromotion;
    this.ivAdStatus = ivAdStatus;
    this.ivChildPromotion = ivChildPromotion;
    this.tvChildPromotion = tvChildPromotion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so bind always gets the item's own root rather than the parent.
    // With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_promotion_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionChildViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the shared throw, with id
    // still set to the failing lookup. For example, if ivAdStatus is missing, ivChildPromotion and
    // tvChildPromotion are never looked up and the message names ivAdStatus.
    missingId: {
      id = R.id.cardChildPromotion;
      CardView cardChildPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cardChildPromotion == null) {
        break missingId;
      }

      id = R.id.ivAdStatus;
      ImageView ivAdStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAdStatus == null) {
        break missingId;
      }

      id = R.id.ivChildPromotion;
      ImageView ivChildPromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivChildPromotion == null) {
        break missingId;
      }

      id = R.id.tvChildPromotion;
      TextView tvChildPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPromotion == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root throws ClassCastException.
      return new ItemPromotionChildViewBinding((LinearLayout) rootView, cardChildPromotion, ivAdStatus, ivChildPromotion, tvChildPromotion);
    }
    // getResourceName gives the full package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
