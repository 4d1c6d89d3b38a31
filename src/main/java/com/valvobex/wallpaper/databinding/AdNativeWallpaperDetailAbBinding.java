/*
 * Binds the ad_native_wallpaper_detail_ab layout, whose root is a Google Mobile Ads NativeAdView
 * returned by getRoot. inflate builds the tree, adds it to a parent only on request, and then
 * calls bind. bind looks up six descendants by id in order, including a CardView and a text view
 * under iv_ad, and returns them as final fields. The first lookup that returns null stops binding
 * with a NullPointerException that carries that id's resource name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdNativeWallpaperDetailAbBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final CardView cardView;

  /**
   * Although it sits under the same iv_ad id that AdNativeWallpaperAbBinding binds as an
   * ImageView, this view is typed AppCompatTextView, so callers set text on it, not an image.
   */
  @NonNull
  public final AppCompatTextView ivAd;

  private AdNativeWallpaperDetailAbBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adBody, @NonNull Button adCta, @NonNull TextView adHeadline,
      @NonNull ImageView adIcon, @NonNull CardView cardView, @NonNull AppCompatTextView ivAd) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.cardView = cardView;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWallpaperDetailAbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWallpaperDetailAbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent; attaching, if asked, follows as a separate addView.
    View root = inflater.inflate(R.layout.ad_native_wallpaper_detail_ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWallpaperDetailAbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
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

      // Found by id like the other views, so cardView is a descendant CardView distinct from the
      // NativeAdView root.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      AppCompatTextView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      // Casting to NativeAdView requires the layout root to be that type; otherwise this throws
      // ClassCastException after all lookups have succeeded.
      return new AdNativeWallpaperDetailAbBinding((NativeAdView) rootView, adBody, adCta,
          adHeadline, adIcon, cardView, ivAd);
    }
    // Reached only by a break, so id holds the failed lookup's id, which is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
