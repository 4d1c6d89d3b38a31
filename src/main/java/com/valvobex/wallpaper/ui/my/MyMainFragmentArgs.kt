/*
 * Carries the two navigation arguments of the "my wallpapers" screen. toBundle writes source and
 * select under their own keys, and fromBundle reads them back. source is required and must not be
 * null. select falls back to "Diy" when its key is absent, but a key that is present with a null
 * value throws.
 */
package com.valvobex.wallpaper.ui.my

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyMainFragmentArgs(
    val source: String,
    val select: String = "Diy"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        result.putString("select", this.select)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyMainFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(MyMainFragmentArgs::class.java.classLoader)
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __select : String?
            if (bundle.containsKey("select")) {
                __select = bundle.getString("select")
                if (__select == null) {
                    throw IllegalArgumentException("Argument \"select\" is marked as non-null but was passed a null value.")
                }
            } else {
                __select = "Diy"
            }
            return MyMainFragmentArgs(__source, __select)
        }
    }
}
