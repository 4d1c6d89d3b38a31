/*
 * Holds the two arguments of the new-user reward dialog, an Int value and a non-null source, and
 * moves them into and out of a navigation Bundle under the keys "value" and "source"; fromBundle
 * rejects any bundle that lacks either key.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewUserRewardDialogFragmentArgs(
  val value: Int,
  val source: String
) : NavArgs {

  fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putInt("value", this.value)
    bundle.putString("source", this.source)
    return bundle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewUserRewardDialogFragmentArgs {
      // Sets this class's loader before reading, so stored values are unmarshalled with the app's
      // classes.
      bundle.classLoader = NewUserRewardDialogFragmentArgs::class.java.classLoader
      val __value : Int
      // The key check is needed because getInt returns 0 for a missing key, which could not be
      // told apart from a real value of 0.
      if (bundle.containsKey("value")) {
        __value = bundle.getInt("value")
      } else {
        throw IllegalArgumentException("Required argument \"value\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return NewUserRewardDialogFragmentArgs(__value, __source)
    }
  }
}
