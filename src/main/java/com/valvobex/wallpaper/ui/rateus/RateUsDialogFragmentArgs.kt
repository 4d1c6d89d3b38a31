/*
 * Holds the rate-us dialog's navigation arguments and converts them to and from a Bundle. toBundle
 * writes both keys, storing wallpaper as Parcelable or Serializable depending on what Wallpaper
 * implements; fromBundle reads them back and rejects bundles missing either key.
 */
package com.valvobex.wallpaper.ui.rateus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

data class RateUsDialogFragmentArgs(
  public val source: String,
  public val wallpaper: Wallpaper?,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("source", this.source)
    // The type check runs at run time on every call; if Wallpaper implements neither interface,
    // the call throws instead of returning a bundle.
    if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putParcelable("wallpaper", this.wallpaper as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putSerializable("wallpaper", this.wallpaper as Serializable?)
    } else {
      throw UnsupportedOperationException(Wallpaper::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): RateUsDialogFragmentArgs {
      // Setting the class loader lets the bundle rebuild the Wallpaper object when it is read.
      bundle.setClassLoader(RateUsDialogFragmentArgs::class.java.getClassLoader())
      val __source : String
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source") ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      // The key must exist, but its value may be null; toBundle always writes the key, even for a
      // null wallpaper, so its output passes this check.
      val __wallpaper : Wallpaper?
      if (bundle.containsKey("wallpaper")) {
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
            Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          __wallpaper = bundle.get("wallpaper") as Wallpaper?
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wallpaper\" is missing and does not have an android:defaultValue")
      }
      return RateUsDialogFragmentArgs(__source, __wallpaper)
    }
  }
}
