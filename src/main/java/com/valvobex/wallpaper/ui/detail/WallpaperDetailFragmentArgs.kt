/*
 * Carries the detail screen's required "source" navigation argument and converts it to and from a
 * Bundle under that key. fromBundle throws IllegalArgumentException when the key is missing or
 * maps to null.
 */
package com.valvobex.wallpaper.ui.detail

import android.os.Bundle

import androidx.navigation.NavArgs

data class WallpaperDetailFragmentArgs(
    val source: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallpaperDetailFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = WallpaperDetailFragmentArgs::class.java.classLoader
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            return WallpaperDetailFragmentArgs(__source)
        }
    }
}
