/*
 * View binding for item_chose_bg_album, whose CardView root holds one RatioFrameLayout. Both
 * inflate overloads inflate detached and go through bind. bind finds rlChoseAlbum by id and throws
 * a NullPointerException naming that id if it is absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioFrameLayout;

/**
 * Binding for item_chose_bg_album: the "pick from the album" cell of the DIY background list.
 */
public final class ItemChoseBgAlbumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioFrameLayout rlChoseAlbum;

  private ItemChoseBgAlbumBinding(@NonNull CardView rootView,
      @NonNull RatioFrameLayout rlChoseAlbum) {
    this.rootView = rootView;
    this.rlChoseAlbum = rlChoseAlbum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoseBgAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoseBgAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the card itself for bind. When attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chose_bg_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoseBgAlbumBinding bind(@NonNull View rootView) {
    int id = R.id.rlChoseAlbum;
    RatioFrameLayout rlChoseAlbum = ViewBindings.findChildViewById(rootView, id);
    if (rlChoseAlbum == null) {
      // getResourceName gives the id's package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the root to be a CardView; another root type throws ClassCastException.
    return new ItemChoseBgAlbumBinding((CardView) rootView, rlChoseAlbum);
  }
}
