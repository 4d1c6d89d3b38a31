/*
 * Carries the required source string and Wallpaper for the set-as screen and converts them to and
 * from a Bundle under the same keys and with the same checks as SetWallpaperSuccessFragmentArgs.
 * The wallpaper is written as a Parcelable or Serializable depending on which interface its class
 * implements, and fromBundle reads it back with one cast. A missing or null value for either key
 * ends in IllegalArgumentException, so callers never receive a partly filled object.
 */
package com.valvobex.wallpaper.ui.setas

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

data class WallpaperSetAsFragmentArgs(
    val source: String, val wallpaper: Wallpaper
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        // Parcelable wins when Wallpaper implements both interfaces, and fromBundle reads either
        // form the same way.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
            // Thrown on every call if Wallpaper implements neither interface, because the check
            // depends only on the class, not on the instance.
            throw UnsupportedOperationException(
                Wallpaper::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallpaperSetAsFragmentArgs {
            // The Bundle needs the app's class loader before reading, or unparcelling Wallpaper
            // can fail with a class-not-found error.
            bundle.classLoader = WallpaperSetAsFragmentArgs::class.java.classLoader
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                // A key stored with a null value passes containsKey and is caught here instead.
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __wallpaper : Wallpaper?
            if (bundle.containsKey("wallpaper")) {
                if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
                    Serializable::class.java.isAssignableFrom(Wallpaper::class.java)
                ) {
                    // A null stored under "wallpaper" becomes null through the nullable cast and
                    // is rejected below, while a value of another type fails the cast with
                    // ClassCastException.
                    __wallpaper = bundle.get("wallpaper") as Wallpaper?
                } else {
                    throw UnsupportedOperationException(
                        Wallpaper::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__wallpaper == null) {
                    throw IllegalArgumentException("Argument \"wallpaper\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wallpaper\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both values are present and non-null.
            return WallpaperSetAsFragmentArgs(__source, __wallpaper)
        }
    }
}
