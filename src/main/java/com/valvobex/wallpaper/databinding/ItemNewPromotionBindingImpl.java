/*
 * Implements the item_new_promotion binding. The constructor maps the root CardView and the image
 * view, clears their tags and marks the binding dirty; executeBindings then gives the image the
 * screen's ratio. setItem keeps the ProductItem, but executeBindings does not read it. Access to
 * mDirtyFlags is synchronized on the instance.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.promotion.ProductItem;

import app.util.ScreenUtils;

import uc.RatioBindings;

public class ItemNewPromotionBindingImpl extends ItemNewPromotionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id map is given, so mapBindings fills only slots 0 and 1.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final CardView mboundView0;

  public ItemNewPromotionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 for the root CardView and 1 for the RatioImageView cast in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemNewPromotionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RatioImageView) bindings[1]);
    this.imageView.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the 0x2 from invalidateAll in the constructor, means bindings are
        // still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 4 is routed to setItem. Other ids report false and are ignored.
    if (4 == variableId) {
      setItem((com.valvobex.wallpaper.data.model.promotion.ProductItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.valvobex.wallpaper.data.model.promotion.ProductItem Item) {
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered; the local field count passed to
    // the superclass is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The ratio is applied only when bit 0x2 was set, which happens only through invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      RatioBindings.setRatio(this.imageView, ScreenUtils.getScreenRatio(this.getRoot().getContext()));
    }
  }
}
