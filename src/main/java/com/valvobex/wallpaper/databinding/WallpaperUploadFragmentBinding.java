/*
 * Declares the typed view fields and the bindable view model for wallpaper_upload_fragment, and
 * leaves setViewModel and every view update to a subclass. The static inflate and bind overloads
 * all pass the wallpaper_upload_fragment layout id to ViewDataBinding. The overloads without a
 * component parameter supply DataBindingUtil's default component before delegating.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel;

/**
 * Data binding for the older wallpaper upload form (title and designer, two-way bound). The app
 * mapper no longer lists this layout; only WallpaperUploadFragmentBindingImpl extends it.
 */
public abstract class WallpaperUploadFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText designerET;

  @NonNull
  public final TextView designerTV;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText titleET;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Button uploadBtn;

  /**
   * Null until a subclass's setViewModel stores a value. getViewModel returns whatever is here
   * without any check.
   */
  @Bindable
  public WallpaperUploadViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments are stored as given.
   */
  public WallpaperUploadFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText designerET, TextView designerTV, FakeStatusBarView fakeStatusBar, View fakeToolbar,
      ImageView imageView, EditText titleET, TextView titleTV, Button uploadBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.designerET = designerET;
    this.designerTV = designerTV;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeToolbar = fakeToolbar;
    this.imageView = imageView;
    this.titleET = titleET;
    this.titleTV = titleTV;
    this.uploadBtn = uploadBtn;
  }

  /**
   * Implementations must write the value into mViewModel, because getViewModel reads that field
   * directly.
   */
  public abstract void setViewModel(@Nullable WallpaperUploadViewModel viewModel);

  @Nullable
  public WallpaperUploadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WallpaperUploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperUploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged; root acts as the layout-params parent and, when
    // attaching, as the view to attach to.
    return ViewDataBinding.<WallpaperUploadFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_upload_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperUploadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperUploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WallpaperUploadFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_upload_fragment, null, false, component);
  }

  public static WallpaperUploadFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperUploadFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, so a binding of any other type for this view throws
    // ClassCastException.
    return (WallpaperUploadFragmentBinding)bind(component, view, R.layout.wallpaper_upload_fragment);
  }
}
