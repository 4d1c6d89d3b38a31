/*
 * Carries the coins center screen's two navigation arguments and converts them to and from a
 * Bundle. toBundle always writes both keys, so any Bundle it produces passes fromBundle.
 * fromBundle rejects any Bundle that lacks either key.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class CoinsCenterFragmentArgs(
  val source: String,
  val extraBundle: Bundle?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("source", this.source)
    // Bundle implements Parcelable, so this first branch is the one taken, and extraBundle, null
    // included, is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putSerializable("extraBundle", this.extraBundle as Serializable?)
    } else {
      throw UnsupportedOperationException(Bundle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoinsCenterFragmentArgs {
      // Setting the class loader lets parcelables nested in the bundle be unparcelled with this
      // app's classes.
      bundle.setClassLoader(CoinsCenterFragmentArgs::class.java.classLoader)
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      // extraBundle may be null, but its key must exist: {"source":"home"} alone throws, while
      // {"source":"home","extraBundle":null} gives a null extraBundle. A value of any other type
      // fails the cast below.
      val __extraBundle : Bundle?
      if (bundle.containsKey("extraBundle")) {
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          __extraBundle = bundle.get("extraBundle") as Bundle?
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"extraBundle\" is missing and does not have an android:defaultValue")
      }
      return CoinsCenterFragmentArgs(__source, __extraBundle)
    }
  }
}
