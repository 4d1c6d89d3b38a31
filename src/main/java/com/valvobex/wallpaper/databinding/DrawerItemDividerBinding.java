/*
 * Wraps the single root view of the drawer_item_divider layout, which has no named children, so
 * the binding only carries that root and checks it for null.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DrawerItemDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DrawerItemDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done here, not by the inflater, so bind receives the divider view itself.
        View root = inflater.inflate(R.layout.drawer_item_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerItemDividerBinding bind(@NonNull View rootView) {
        // Because no children are looked up, a null root is the only failure, reported with the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DrawerItemDividerBinding(rootView);
    }
}
