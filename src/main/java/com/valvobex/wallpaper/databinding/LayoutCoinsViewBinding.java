/*
 * Binds the coins layout, a FrameLayout root with a coin image and a balance text view, to public
 * fields. inflate always inflates detached and attaches on request, then delegates to bind, which
 * finds coinIV and then coinsBalanceTV and throws if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutCoinsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView coinIV;

  @NonNull
  public final AppCompatTextView coinsBalanceTV;

  private LayoutCoinsViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView coinIV, @NonNull AppCompatTextView coinsBalanceTV) {
    this.rootView = rootView;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it provide layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_coins_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinsViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.coinIV;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing matches.
      AppCompatImageView coinIV = ViewBindings.findChildViewById(rootView, id);
      if (coinIV == null) {
        break missingId;
      }

      id = R.id.coinsBalanceTV;
      AppCompatTextView coinsBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalanceTV == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast requires a FrameLayout.
      return new LayoutCoinsViewBinding((FrameLayout) rootView, coinIV, coinsBalanceTV);
    }
    // id still holds the failed lookup's value, e.g. coinsBalanceTV when only the text view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
