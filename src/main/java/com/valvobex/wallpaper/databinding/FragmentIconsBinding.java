/*
 * Declares the data binding for the fragment_icons layout. It holds the error views, fake status
 * bar and toolbar, RecyclerView and retry text as final fields, plus a bindable
 * IconsListViewModel. Every static inflate and bind delegates to ViewDataBinding, using
 * DataBindingUtil's default component when none is given. Because this class is abstract, the
 * object they return is a subclass that implements setViewmodel.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel;

public abstract class FragmentIconsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorIV;

  @NonNull
  public final TextView errorTV;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final RecyclerView moreRV;

  @NonNull
  public final TextView retryBtn;

  @Bindable
  public IconsListViewModel mViewmodel;

  public FragmentIconsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorIV, TextView errorTV, FakeStatusBarView fakeStatusBar, View fakeToolbar,
      RecyclerView moreRV, TextView retryBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorIV = errorIV;
    this.errorTV = errorTV;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeToolbar = fakeToolbar;
    this.moreRV = moreRV;
    this.retryBtn = retryBtn;
  }

  /**
   * Abstract here, so only the concrete binding returned by inflate or bind can store a view
   * model.
   */
  public abstract void setViewmodel(@Nullable IconsListViewModel viewmodel);

  @Nullable
  public IconsListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches DataBindingUtil's default component, then defers to the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_icons and builds the binding object for the resulting
    // views in one step.
    return ViewDataBinding.<FragmentIconsBinding>inflateInternal(inflater, R.layout.fragment_icons, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attach.
    return ViewDataBinding.<FragmentIconsBinding>inflateInternal(inflater, R.layout.fragment_icons, null, false, component);
  }

  public static FragmentIconsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIconsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views already inflated from fragment_icons; the cast relies on the view coming from
    // that layout.
    return (FragmentIconsBinding)bind(component, view, R.layout.fragment_icons);
  }
}
