/*
 * Converts the wallpaper dialog's single required argument between a typed object and a Bundle
 * under the key "wallpaper". toBundle stores it as Parcelable or Serializable depending on which
 * interface Wallpaper implements, and fromBundle reads it back. Both sides must agree on that key
 * and type.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

data class WallpaperDialogFragmentArgs(
        val wallpaper: Wallpaper
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
            throw UnsupportedOperationException(Wallpaper::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): WallpaperDialogFragmentArgs {
            // Sets the class loader so the bundle can recreate Wallpaper instances while
            // unparcelling.
            bundle.classLoader = WallpaperDialogFragmentArgs::class.java.classLoader
            val __wallpaper : Wallpaper?
            if (bundle.containsKey("wallpaper")) {
                if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
                        Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
                    __wallpaper = bundle.get("wallpaper") as Wallpaper?
                    if (__wallpaper == null) {
                        throw IllegalArgumentException("Argument \"wallpaper\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Wallpaper::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wallpaper\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return WallpaperDialogFragmentArgs(__wallpaper)
        }
    }
}
