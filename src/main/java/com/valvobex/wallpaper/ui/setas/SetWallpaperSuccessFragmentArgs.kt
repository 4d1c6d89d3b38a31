/*
 * Carries the two required navigation arguments of the set-wallpaper success screen, a source
 * string and a Wallpaper, and converts them to and from a Bundle under the keys "source" and
 * "wallpaper". toBundle and fromBundle must agree on these keys and on how the wallpaper is
 * stored, so changing one side needs the same change on the other. fromBundle throws
 * IllegalArgumentException for a missing or null value instead of substituting a default.
 */
package com.valvobex.wallpaper.ui.setas

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

data class SetWallpaperSuccessFragmentArgs(
    val source: String, val wallpaper: Wallpaper
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        // The check runs on Wallpaper's class at run time, and Parcelable is tested before
        // Serializable, so a type implementing both is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
            result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
            // Reached only if Wallpaper implements neither interface, in which case every call
            // fails, not just some.
            throw UnsupportedOperationException(
                Wallpaper::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetWallpaperSuccessFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel the app's own
            // Wallpaper class; reading it with the default loader can fail for app-defined types.
            bundle.classLoader = SetWallpaperSuccessFragmentArgs::class.java.classLoader
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                // containsKey alone is not enough: putString("source", null) stores the key with a
                // null value, passes the check above and is rejected here.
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
                    // bundle.get returns the value however it was stored, so one cast covers both
                    // forms toBundle writes; casting to Wallpaper? lets a null reach the check
                    // below, while a value of another type throws ClassCastException.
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
            // Both locals are proven non-null by the throws above, so they smart-cast to the
            // non-null constructor parameters.
            return SetWallpaperSuccessFragmentArgs(__source, __wallpaper)
        }
    }
}
