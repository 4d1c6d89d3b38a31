/*
 * Declares the typed handle for the themes screen layout: final fields hold the error image and
 * text, the fake status bar and toolbar, the list and the retry button, and a bindable slot holds
 * the view model. Every static bind and inflate overload funnels into the library's bind or
 * inflateInternal with the fragment_themes layout. Each fills in the default binding component
 * when none is passed and casts the result back to this type. A concrete subclass supplies
 * setViewmodel, which stores the model and schedules a rebind.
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
import com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel;

public abstract class FragmentThemesBinding extends ViewDataBinding {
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

  /**
   * Read by getViewmodel and by the subclass when it evaluates bindings; assigning it directly
   * skips the rebind that setViewmodel schedules.
   */
  @Bindable
  public ThemePackGroupViewModel mViewmodel;

  public FragmentThemesBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setViewmodel(@Nullable ThemePackGroupViewModel viewmodel);

  @Nullable
  public ThemePackGroupViewModel getViewmodel() {
    return mViewmodel;
  }

  public static FragmentThemesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentThemesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_themes, since the library chooses the
    // concrete binding class from that layout id.
    return (FragmentThemesBinding)bind(component, view, R.layout.fragment_themes);
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentThemesBinding)inflateInternal(inflater, R.layout.fragment_themes, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return (FragmentThemesBinding)inflateInternal(inflater, R.layout.fragment_themes, null, false, component);
  }
}
