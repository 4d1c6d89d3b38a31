/*
 * Declares the four typed views of wallpapers_fragment and the bindable viewmodel, and leaves
 * setViewmodel and all view updates to a subclass. Each static inflate and bind overload hands the
 * wallpapers_fragment layout id to ViewDataBinding and casts the result to this type. The
 * overloads without a component fall back to DataBindingUtil's default component.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel;

/**
 * Data binding for a wallpaper feed page: the feed list, the first-load progress and the error
 * state with its retry button all follow the view model.
 */
public abstract class WallpapersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RecyclerView wallpapersRecyclerView;

  /**
   * Null until setViewmodel stores a value; getViewmodel returns the field as it is.
   */
  @Bindable
  public WallpapersViewModel mViewmodel;

  /**
   * The view arguments arrive already cast from the subclass's binding slots. _localFieldCount
   * sizes the base class's table of observed fields.
   */
  public WallpapersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorLayout, ProgressBar loadingBar, TextView retryBtn,
      RecyclerView wallpapersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.loadingBar = loadingBar;
    this.retryBtn = retryBtn;
    this.wallpapersRecyclerView = wallpapersRecyclerView;
  }

  /**
   * An implementation must store the value in mViewmodel, since getViewmodel reads only that
   * field.
   */
  public abstract void setViewmodel(@Nullable WallpapersViewModel viewmodel);

  @Nullable
  public WallpapersViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to inflateInternal unchanged; when attachToRoot is true, root is
    // the parent the view is added to.
    return ViewDataBinding.<WallpapersFragmentBinding>inflateInternal(inflater, R.layout.wallpapers_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WallpapersFragmentBinding>inflateInternal(inflater, R.layout.wallpapers_fragment, null, false, component);
  }

  public static WallpapersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpapersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view belongs to wallpapers_fragment; any other
    // type throws ClassCastException.
    return (WallpapersFragmentBinding)bind(component, view, R.layout.wallpapers_fragment);
  }
}
