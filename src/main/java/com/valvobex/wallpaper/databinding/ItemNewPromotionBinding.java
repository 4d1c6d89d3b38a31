/*
 * Declares the data-binding base for the item_new_promotion layout. It exposes one RatioImageView
 * and a bindable ProductItem, and leaves handling of the item to setItem in the concrete class.
 * Inflation goes through ViewDataBinding.inflateInternal with this layout id. Binding an existing
 * view goes through ViewDataBinding.bind. Overloads that lack a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.promotion.ProductItem;

public abstract class ItemNewPromotionBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imageView;

  /**
   * Holds the last value the subclass's setItem stored. getItem returns it, or null before any
   * call.
   */
  @Bindable
  public ProductItem mItem;

  public ItemNewPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setItem(@Nullable ProductItem product);

  @Nullable
  public ProductItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemNewPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNewPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The non-deprecated overloads only add the default component and forward to the deprecated
    // ones, which do the real work.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemNewPromotionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_new_promotion, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemNewPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The cast holds only if this layout id maps to a subclass of this binding.
    return (ItemNewPromotionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_new_promotion, parent, attachToParent, component);
  }

  public static ItemNewPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewPromotionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to ViewDataBinding.bind(Object, View, int), which binds an already inflated view to
    // this layout.
    return (ItemNewPromotionBinding)bind(component, view, R.layout.item_new_promotion);
  }
}
