/*
 * Carries the single required string argument "hint" between a Bundle and a typed object: toBundle
 * writes it under the "hint" key, and fromBundle reads it back.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoadingDialogFragmentArgs(
  val `hint`: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("hint", this.`hint`)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoadingDialogFragmentArgs {
      bundle.classLoader = LoadingDialogFragmentArgs::class.java.classLoader
      val __hint : String?
      if (bundle.containsKey("hint")) {
        __hint = bundle.getString("hint")
        // A key that exists but maps to null is rejected too, so the constructor never receives
        // null.
        if (__hint == null) {
          throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hint\" is missing and does not have an android:defaultValue")
      }
      return LoadingDialogFragmentArgs(__hint)
    }
  }
}
