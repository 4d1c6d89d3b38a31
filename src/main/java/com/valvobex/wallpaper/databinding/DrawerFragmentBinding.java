/*
 * Declares the data-binding surface of the drawer_fragment layout: a final RecyclerView field and
 * a bindable DrawerViewModel variable whose setter is left to the concrete subclass. The static
 * inflate and bind methods delegate to ViewDataBinding and cast the result to this type. Overloads
 * without a component argument pass DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.drawer.DrawerViewModel;

public abstract class DrawerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView drawerRV;

  /**
   * Written by the subclass's setViewmodel and read back by getViewmodel; null until a view model
   * is set.
   */
  @Bindable
  public DrawerViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the base class reserves for this binding.
   */
  public DrawerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView drawerRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerRV = drawerRV;
  }

  public abstract void setViewmodel(@Nullable DrawerViewModel viewmodel);

  @Nullable
  public DrawerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DrawerFragmentBinding>inflateInternal(inflater, R.layout.drawer_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DrawerFragmentBinding>inflateInternal(inflater, R.layout.drawer_fragment, root, attachToRoot, bindingComponent);
  }

  public static DrawerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from drawer_fragment, whose layout id is passed
    // along.
    return (DrawerFragmentBinding)bind(bindingComponent, view, R.layout.drawer_fragment);
  }
}
