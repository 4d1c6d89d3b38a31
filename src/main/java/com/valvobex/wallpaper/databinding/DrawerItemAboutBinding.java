/*
 * Gives typed access to the icon image and the name and version texts of the drawer_item_about
 * layout, whose root must be a RelativeLayout. inflate builds the view tree and passes its root to
 * bind. bind looks up the three children by id in order and either builds the binding or throws a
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

public final class DrawerItemAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconIV;

    @NonNull
    public final TextView nameTV;

    @NonNull
    public final TextView versionTV;

    private DrawerItemAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIV,
            @NonNull TextView nameTV, @NonNull TextView versionTV) {
        this.rootView = rootView;
        this.iconIV = iconIV;
        this.nameTV = nameTV;
        this.versionTV = versionTV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerItemAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The root is attached separately so bind always
        // receives this layout's root, and attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.drawer_item_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerItemAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each check assigns id before the lookup, so a break leaves id at the missing view; if
        // nameTV is absent the message names nameTV, and versionTV is never looked up.
        missingId: {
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

            id = R.id.versionTV;
            TextView versionTV = ViewBindings.findChildViewById(rootView, id);
            if (versionTV == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new DrawerItemAboutBinding((RelativeLayout) rootView, iconIV, nameTV,
                    versionTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
