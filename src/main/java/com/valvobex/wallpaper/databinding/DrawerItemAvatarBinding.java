/*
 * Gives typed access to the avatar image and text of the drawer_item_avatar layout, whose root
 * must be a LinearLayout. inflate creates the views and passes the root to bind. bind resolves
 * both children by id and builds the binding, or throws a NullPointerException with the resource
 * name of the first one it cannot find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DrawerItemAvatarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarIV;

    @NonNull
    public final TextView avatarTV;

    private DrawerItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIV,
            @NonNull TextView avatarTV) {
        this.rootView = rootView;
        this.avatarIV = avatarIV;
        this.avatarTV = avatarTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the layout's own root as the result
        // while still giving it the parent's layout params.
        View root = inflater.inflate(R.layout.drawer_item_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerItemAvatarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the error path below reports whichever of the two is
        // missing first.
        missingId: {
            id = R.id.avatarIV;
            ImageView avatarIV = ViewBindings.findChildViewById(rootView, id);
            if (avatarIV == null) {
                break missingId;
            }

            id = R.id.avatarTV;
            TextView avatarTV = ViewBindings.findChildViewById(rootView, id);
            if (avatarTV == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DrawerItemAvatarBinding((LinearLayout) rootView, avatarIV, avatarTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
