/*
 * Inflate builds the coins_center_native_ad tree and passes it to bind, which finds five child
 * views by id in a fixed order and stops at the first absent one. On success bind stores the root
 * twice, as the private rootView and the public adLayout, so both refer to one CardView. This
 * layout has no MediaView field.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the views of coins_center_native_ad: the card (adLayout, the root) and the AdMob native ad
 * view with its assets. Every view is required: bind throws when one is missing.
 */
public final class CoinsCenterNativeAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  /**
   * Same object as getRoot(); bind does not look this id up.
   */
  @NonNull
  public final CardView adLayout;

  /**
   * Looked up as a child of the card, so the NativeAdView sits inside it rather than being the
   * root.
   */
  @NonNull
  public final NativeAdView adView;

  private CoinsCenterNativeAdBinding(@NonNull CardView rootView, @NonNull TextView adBody, @NonNull
      Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull CardView
      adLayout, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adView = adView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCenterNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only provides layout params, then attaches by hand; attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static CoinsCenterNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coins_center_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCenterNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // With adBody present and adCta absent, id is R.id.adCta at the break, so the message names
    // adCta.
    missingId: {
      id = R.id.adBody;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCta;
      Button adCta = ViewBindings.findChildViewById(rootView, id);
      if (adCta == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      return new CoinsCenterNativeAdBinding((CardView) rootView, adBody, adCta, adHeadline, adIcon,
          (CardView) rootView, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
