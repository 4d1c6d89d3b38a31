/*
 * Gives typed access to the views of the ad_success layout so callers can fill a native ad without
 * id lookups. Both inflate methods build the view tree and pass it to bind. bind finds six child
 * views by id and throws on the first one that is absent. Otherwise it returns a binding whose
 * root and adLayout are the same CardView.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding of layout/ad_success.xml (written by hand, as view binding would generate it): the native ad row of the set-success list
 */
public final class AdSuccessBinding implements ViewBinding {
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
   * Holds the root CardView itself, not a looked-up child, so it always equals getRoot().
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final NativeAdView adView;

  private AdSuccessBinding(@NonNull CardView rootView, @NonNull TextView adBody, @NonNull Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull CardView adLayout, @NonNull MediaView adMedia, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMedia = adMedia;
    this.adView = adView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the root still gets layout params from parent, then adds
   * it by hand when asked. When attachToParent is true the parent must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static AdSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view: with adCta
    // and adIcon both absent, only adCta is reported.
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

      id = R.id.adMedia;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      return new AdSuccessBinding((CardView) rootView, adBody, adCta, adHeadline, adIcon, (CardView) rootView, adMedia, adView);
    }
    // Turns the numeric id into its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
