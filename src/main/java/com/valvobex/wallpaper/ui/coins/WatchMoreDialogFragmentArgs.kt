/*
 * Holds the seven arguments of the watch-more dialog and moves them into and out of a navigation
 * Bundle. toBundle writes every field under a key equal to its name. fromBundle reads the same
 * keys back and throws IllegalArgumentException when a key is absent or a non-null String was
 * stored as null. The two methods mirror each other, so a bundle built by toBundle passes
 * fromBundle.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class WatchMoreDialogFragmentArgs(
  val message1: String,
  val message2: String,
  val source: String,
  val type: Int,
  val count: Int,
  val total: Int,
  val extraBundle: Bundle?
) : NavArgs {

  fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("message1", this.message1)
    bundle.putString("message2", this.message2)
    bundle.putString("source", this.source)
    bundle.putInt("type", this.type)
    bundle.putInt("count", this.count)
    bundle.putInt("total", this.total)
    // Bundle implements Parcelable, so this first branch is the one taken. putParcelable stores
    // the key even when extraBundle is null, which keeps fromBundle's presence check satisfied.
    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
      bundle.putParcelable("extraBundle", this.extraBundle as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
      bundle.putSerializable("extraBundle", this.extraBundle as Serializable?)
    } else {
      throw UnsupportedOperationException(Bundle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchMoreDialogFragmentArgs {
      // Assigns this class's loader so that Parcelable values inside the bundle, such as
      // extraBundle, are rebuilt with the app's classes.
      bundle.classLoader = WatchMoreDialogFragmentArgs::class.java.classLoader
      val __message1 : String?
      if (bundle.containsKey("message1")) {
        __message1 = bundle.getString("message1")
        // containsKey alone is not enough, because a key stored with putString(key, null) is
        // present but null, and this field is non-null.
        if (__message1 == null) {
          throw IllegalArgumentException("Argument \"message1\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message1\" is missing and does not have an android:defaultValue")
      }
      val __message2 : String?
      if (bundle.containsKey("message2")) {
        __message2 = bundle.getString("message2")
        if (__message2 == null) {
          throw IllegalArgumentException("Argument \"message2\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message2\" is missing and does not have an android:defaultValue")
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
      val __type : Int
      // getInt returns 0 for a missing key, so presence is checked first; without the check, a
      // missing type would quietly become 0.
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __count : Int
      if (bundle.containsKey("count")) {
        __count = bundle.getInt("count")
      } else {
        throw IllegalArgumentException("Required argument \"count\" is missing and does not have an android:defaultValue")
      }
      val __total : Int
      if (bundle.containsKey("total")) {
        __total = bundle.getInt("total")
      } else {
        throw IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue")
      }
      val __extraBundle : Bundle?
      if (bundle.containsKey("extraBundle")) {
        // This type check mirrors the one in toBundle. Since Bundle is Parcelable, bundle.get is
        // used and its result is cast to Bundle?, so a stored null comes back as null.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          __extraBundle = bundle.get("extraBundle") as Bundle?
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Although extraBundle is nullable, its key must still be present, so a bundle that never
        // wrote it is rejected.
        throw IllegalArgumentException("Required argument \"extraBundle\" is missing and does not have an android:defaultValue")
      }
      return WatchMoreDialogFragmentArgs(__message1, __message2, __source, __type, __count, __total,
          __extraBundle)
    }
  }
}
