/*
 * Wraps the coin-balance menu item layout in typed fields: a coin icon, a balance text and a red
 * dot image inside a FrameLayout root. Both inflate overloads pass the inflated tree to bind,
 * which finds each child by id and builds the instance, or throws if one is absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class MenuItemGetCoinsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout flCoins;

  @NonNull
  public final ImageView redDotView;

  private MenuItemGetCoinsBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIV,
      @NonNull TextView coinsBalanceTV, @NonNull FrameLayout flCoins,
      @NonNull ImageView redDotView) {
    this.rootView = rootView;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.flCoins = flCoins;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemGetCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemGetCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater derive layout params from
    // it; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_get_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemGetCoinsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so after a break id names the first view
    // that was not found.
    missingId: {
      id = R.id.coinIV;
      ImageView coinIV = ViewBindings.findChildViewById(rootView, id);
      if (coinIV == null) {
        break missingId;
      }

      id = R.id.coinsBalanceTV;
      TextView coinsBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalanceTV == null) {
        break missingId;
      }

      // The root itself serves as flCoins, so this step makes no lookup and cannot break; getRoot
      // and flCoins return the same view.
      FrameLayout flCoins = (FrameLayout) rootView;

      id = R.id.redDotView;
      ImageView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      return new MenuItemGetCoinsBinding((FrameLayout) rootView, coinIV, coinsBalanceTV, flCoins,
          redDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
