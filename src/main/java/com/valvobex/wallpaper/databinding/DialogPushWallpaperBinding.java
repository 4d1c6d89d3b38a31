/*
 * Binds the views of the pushed wallpaper dialog to fields. inflate inflates the layout detached,
 * adds it to the parent on request and calls bind. bind resolves six child ids in a fixed order,
 * ivClose through tvTitle, and builds the binding only when each one is found. Otherwise it throws
 * a NullPointerException naming the first missing id. The root itself must be a FrameLayout.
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
import com.valvobex.view.RatioFrameLayout;
import com.valvobex.wallpaper.ui.views.WallpaperPreviewLayout;

/**
 * Binding for dialog_push_wallpaper: the pushed wallpaper's preview with its title, author, apply
 * button and close icon.
 */
public final class DialogPushWallpaperBinding implements ViewBinding {
  /**
   * Root FrameLayout, the value returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WallpaperPreviewLayout previewView;

  /**
   * Typed as RatioFrameLayout, so the view with id radioView must be of that class or a subclass.
   */
  @NonNull
  public final RatioFrameLayout radioView;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  private DialogPushWallpaperBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull WallpaperPreviewLayout previewView, @NonNull RatioFrameLayout radioView,
      @NonNull TextView tvApply, @NonNull TextView tvAuthor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.previewView = previewView;
    this.radioView = radioView;
    this.tvApply = tvApply;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root still needs to be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. The parent only decides the
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_push_wallpaper, parent, false);
    if (attachToParent) {
      // Dereferences parent, so asking to attach with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushWallpaperBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure message can report it.
    int id;
    // Leaving this block by break skips the constructor and reaches the throw. The remaining ids
    // are never checked.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.previewView;
      // findChildViewById returns the found view as the requested type, so a view of another class
      // under this id would fail with ClassCastException, not take the missing path.
      WallpaperPreviewLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.radioView;
      RatioFrameLayout radioView = ViewBindings.findChildViewById(rootView, id);
      if (radioView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. Any other root class throws ClassCastException.
      return new DialogPushWallpaperBinding((FrameLayout) rootView, ivClose, previewView,
          radioView, tvApply, tvAuthor, tvTitle);
    }
    // Resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
