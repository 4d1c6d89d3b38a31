/*
 * Declares the data-binding holder for item_app_list with two view fields, ivIcon and tvName.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout
 * id, and the library decides which concrete binding class to instantiate. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public abstract class ItemAppListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Public so a concrete subclass can pass its views; _localFieldCount goes to the superclass
   * unchanged.
   */
  public ItemAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to inflateInternal instead of a separate
    // addView call.
    return ViewDataBinding.<ItemAppListBinding>inflateInternal(inflater, R.layout.item_app_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppListBinding>inflateInternal(inflater, R.layout.item_app_list, null, false, component);
  }

  public static ItemAppListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this layout id, and the result is cast to this abstract
    // type.
    return (ItemAppListBinding)bind(component, view, R.layout.item_app_list);
  }
}
