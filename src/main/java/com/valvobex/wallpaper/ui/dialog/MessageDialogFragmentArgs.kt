/*
 * Converts the message dialog's two arguments between a Bundle and a typed object: toBundle stores
 * autoDismissDelay under "auto_dismiss_delay" and success under "success", and fromBundle reads
 * both back.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessageDialogFragmentArgs(
  val autoDismissDelay: Long = 0L,
  val success: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("auto_dismiss_delay", this.autoDismissDelay)
    result.putBoolean("success", this.success)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessageDialogFragmentArgs {
      bundle.classLoader = MessageDialogFragmentArgs::class.java.classLoader
      val __autoDismissDelay : Long
      // A missing delay key falls back to 0L, matching the constructor default, so a bundle
      // holding only success=true yields (0, true).
      if (bundle.containsKey("auto_dismiss_delay")) {
        __autoDismissDelay = bundle.getLong("auto_dismiss_delay")
      } else {
        __autoDismissDelay = 0L
      }
      val __success : Boolean
      // success has no default, so its absence throws instead.
      if (bundle.containsKey("success")) {
        __success = bundle.getBoolean("success")
      } else {
        throw IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue")
      }
      return MessageDialogFragmentArgs(__autoDismissDelay, __success)
    }
  }
}
