/*
 * Converts the coins checkout dialog's four navigation arguments to and from a Bundle, using the
 * same string keys in both directions so that fromBundle(toBundle()) yields equal values. toBundle
 * writes the two Int values directly and, for the object values, picks putParcelable or
 * putSerializable by checking at runtime which interface the class implements. fromBundle reverses
 * this and has no defaults: every key must be present and both object values non-null, or it
 * throws IllegalArgumentException.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

/**
 * All four fields are required; being a data class, two instances holding the same values compare
 * equal.
 */
data class CoinsCheckoutDialogFragmentArgs(
  val balance: Int,
  val amount: Int,
  val wallpaper: Wallpaper,
  val extraBundle: Bundle
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("balance", this.balance)
    result.putInt("amount", this.amount)
    // Parcelable is tested before Serializable, so a class implementing both is stored as
    // Parcelable; a class implementing neither makes toBundle throw instead of silently dropping
    // the value.
    if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putParcelable("wallpaper", this.wallpaper as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putSerializable("wallpaper", this.wallpaper as Serializable)
    } else {
      throw UnsupportedOperationException(Wallpaper::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Bundle implements Parcelable on Android, so this branch always takes putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putParcelable("extraBundle", this.extraBundle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putSerializable("extraBundle", this.extraBundle as Serializable)
    } else {
      throw UnsupportedOperationException(Bundle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoinsCheckoutDialogFragmentArgs {
      // Sets the class loader before any read so that custom classes stored in the bundle, such as
      // Wallpaper, can be unparceled with it.
      bundle.classLoader = CoinsCheckoutDialogFragmentArgs::class.java.classLoader
      val __balance : Int
      // containsKey is checked first because getInt returns 0 for an absent key, which could not
      // be told apart from a real balance of 0.
      if (bundle.containsKey("balance")) {
        __balance = bundle.getInt("balance")
      } else {
        throw IllegalArgumentException("Required argument \"balance\" is missing and does not have an android:defaultValue")
      }
      val __amount : Int
      if (bundle.containsKey("amount")) {
        __amount = bundle.getInt("amount")
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __wallpaper : Wallpaper?
      if (bundle.containsKey("wallpaper")) {
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
            Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          // bundle.get returns whatever object is stored under the key; a value of another type
          // fails at this cast with ClassCastException.
          __wallpaper = bundle.get("wallpaper") as Wallpaper?
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected with a different message from a
        // missing key, so the two cases can be told apart.
        if (__wallpaper == null) {
          throw IllegalArgumentException("Argument \"wallpaper\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wallpaper\" is missing and does not have an android:defaultValue")
      }
      val __extraBundle : Bundle?
      if (bundle.containsKey("extraBundle")) {
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          __extraBundle = bundle.get("extraBundle") as Bundle?
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__extraBundle == null) {
          throw IllegalArgumentException("Argument \"extraBundle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"extraBundle\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means all four keys were present and both object values were non-null.
      return CoinsCheckoutDialogFragmentArgs(__balance, __amount, __wallpaper, __extraBundle)
    }
  }
}
