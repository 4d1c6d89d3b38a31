/*
 * Holds typed references to the views of the ad_native_unlocked_view layout, whose root is a
 * CardView. The inflate overloads create the tree, add it to a parent only on request, then pass
 * the root to bind. bind looks up seven views by id in a fixed order, reuses the root itself as
 * adLayout, and builds the holder. If a lookup fails, it throws instead, naming the first id it
 * could not find. The found views include a MediaView and a NativeAdView from the Google Mobile
 * Ads library, which callers reach through the public fields.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdNativeUnlockedViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  /**
   * The same object as the root that getRoot returns, not a separate child; bind assigns the cast
   * root here.
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final RelativeLayout rlAdInfo;

  private AdNativeUnlockedViewBinding(@NonNull CardView rootView, @NonNull TextView adBody,
      @NonNull TextView adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull CardView adLayout, @NonNull MediaView adMedia, @NonNull NativeAdView adView,
      @NonNull RelativeLayout rlAdInfo) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMedia = adMedia;
    this.adView = adView;
    this.rlAdInfo = rlAdInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeUnlockedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeUnlockedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent set the root's layout params without adding
    // it; the add is done on the next lines only when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_native_unlocked_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeUnlockedViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.adBody;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCta;
      TextView adCta = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup happens here: adLayout is the root itself, so this cast requires the layout's
      // root to be a CardView, otherwise it throws ClassCastException. id is not updated because
      // this step cannot break out.
      CardView adLayout = (CardView) rootView;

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

      id = R.id.rlAdInfo;
      RelativeLayout rlAdInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAdInfo == null) {
        break missingId;
      }

      return new AdNativeUnlockedViewBinding((CardView) rootView, adBody, adCta, adHeadline, adIcon,
          adLayout, adMedia, adView, rlAdInfo);
    }
    // Reached only by a break, when id holds the first id whose lookup returned null; for example,
    // if the four text and icon views are found but adMedia is not, the message ends with
    // adMedia's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
