/*
 * Implements the item_my_wallpaper binding with a single dirty bit. Construction maps the views,
 * clears their tags and marks everything invalid; executeBindings then sets the image's ratio to
 * the screen ratio. The wallpaper is stored by setVariable or setWallpaper, but executeBindings
 * does not read it. mDirtyFlags is guarded by synchronizing on this.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.Wallpaper;

import app.util.ScreenUtils;

import uc.RatioBindings;

public class ItemMyWallpaperBindingImpl extends ItemMyWallpaperBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slot 0, the root CardView, and slot 1, the
    // image view, are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tagIV, 2);
    sViewsWithIds.put(R.id.valueLayout, 3);
    sViewsWithIds.put(R.id.valueTV, 4);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final CardView mboundView0;

  public ItemMyWallpaperBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an array of 5 slots, 0 through 4, matching the indexes read by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemMyWallpaperBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RatioImageView) bindings[1], (ImageView) bindings[2], (FrameLayout) bindings[3], (TextView) bindings[4]);
    this.imageView.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the ratio is applied after construction
    // without any variable being set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit executeBindings tests, so setting it forces the ratio to be
        // reapplied on the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 8 is accepted. Any other id returns false and leaves the binding unchanged.
    if (8 == variableId) {
      setWallpaper((com.valvobex.wallpaper.data.model.Wallpaper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWallpaper(@Nullable com.valvobex.wallpaper.data.model.Wallpaper Wallpaper) {
    this.mWallpaper = Wallpaper;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so an invalidateAll that runs during this
      // pass sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The ratio is computed from the root's context each time the bit is set, then passed to
      // RatioBindings.setRatio for the image view.
      RatioBindings.setRatio(this.imageView, ScreenUtils.getScreenRatio(this.getRoot().getContext()));
    }
  }
}
