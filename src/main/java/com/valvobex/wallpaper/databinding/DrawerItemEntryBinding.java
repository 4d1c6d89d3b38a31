/*
 * Gives typed access to the arrow and icon images and the name text of the drawer_item_entry
 * layout, whose root must be a RelativeLayout. Both inflate overloads create the views and pass
 * the root to bind. bind looks up the three children by id in order, arrow first, and throws a
 * NullPointerException naming the first missing id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DrawerItemEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowIV;

    @NonNull
    public final ImageView iconIV;

    @NonNull
    public final TextView nameTV;

    private DrawerItemEntryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIV,
            @NonNull ImageView iconIV, @NonNull TextView nameTV) {
        this.rootView = rootView;
        this.arrowIV = arrowIV;
        this.iconIV = iconIV;
        this.nameTV = nameTV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is created without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerItemEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; adding the root by hand keeps bind working on
        // this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.drawer_item_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerItemEntryBinding bind(@NonNull View rootView) {
        int id;
        // If arrowIV is missing, id still holds R.id.arrowIV when the block breaks, so the message
        // names it and the other two are never looked up.
        missingId: {
            id = R.id.arrowIV;
            ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
            if (arrowIV == null) {
                break missingId;
            }

            id = R.id.iconIV;
            ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
            if (iconIV == null) {
                break missingId;
            }

            id = R.id.nameTV;
            TextView nameTV = ViewBindings.findChildViewById(rootView, id);
            if (nameTV == null) {
                break missingId;
            }

            return new DrawerItemEntryBinding((RelativeLayout) rootView, arrowIV, iconIV, nameTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
