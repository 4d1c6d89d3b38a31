/*
 * Converts the not-enough-coins dialog's five navigation arguments to and from a Bundle. It
 * follows the same scheme as the checkout arguments, with an extra String source and with
 * extraBundle stored before wallpaper. toBundle and fromBundle share the same keys. Any missing
 * key, or a null stored for source, extraBundle or wallpaper, makes fromBundle throw
 * IllegalArgumentException, so a caller must supply all five values.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

/**
 * The constructor order is source, balance, amount, extraBundle, wallpaper, which differs from the
 * checkout arguments, where wallpaper comes before extraBundle.
 */
data class CoinsNotEnoughDialogFragmentArgs(
  val source: String,
  val balance: Int,
  val amount: Int,
  val extraBundle: Bundle,
  val wallpaper: Wallpaper
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Strings go straight into the Bundle; only the object values below need the Parcelable or
    // Serializable check.
    result.putString("source", this.source)
    result.putInt("balance", this.balance)
    result.putInt("amount", this.amount)
    // Bundle implements Parcelable on Android, so this branch always takes putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putParcelable("extraBundle", this.extraBundle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putSerializable("extraBundle", this.extraBundle as Serializable)
    } else {
      throw UnsupportedOperationException(Bundle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Parcelable is preferred over Serializable; if Wallpaper implements neither, the whole
    // toBundle call throws and no partial Bundle is returned.
    if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putParcelable("wallpaper", this.wallpaper as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
      result.putSerializable("wallpaper", this.wallpaper as Serializable)
    } else {
      throw UnsupportedOperationException(Wallpaper::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoinsNotEnoughDialogFragmentArgs {
      // The class loader is set before any read so that a parceled Wallpaper can be resolved when
      // its key is accessed.
      bundle.classLoader = CoinsNotEnoughDialogFragmentArgs::class.java.classLoader
      val __source : String?
      if (bundle.containsKey("source")) {
        // getString returns null both for an absent key and for a stored null. The containsKey
        // check above separates these cases: a stored null fails the check just below, and an
        // absent key falls through to the else branch.
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __balance : Int
      if (bundle.containsKey("balance")) {
        // getInt returns 0 for an absent key, so without the containsKey guard a missing balance
        // would silently become 0.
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
      val __extraBundle : Bundle?
      if (bundle.containsKey("extraBundle")) {
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          // bundle.get returns the stored object as is; a value of another type fails at this cast
          // with ClassCastException, not IllegalArgumentException.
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
      val __wallpaper : Wallpaper?
      if (bundle.containsKey("wallpaper")) {
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
            Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          __wallpaper = bundle.get("wallpaper") as Wallpaper?
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__wallpaper == null) {
          throw IllegalArgumentException("Argument \"wallpaper\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wallpaper\" is missing and does not have an android:defaultValue")
      }
      // Values are passed in constructor order; by this point every key has been confirmed present
      // and every object value non-null.
      return CoinsNotEnoughDialogFragmentArgs(__source, __balance, __amount, __extraBundle, __wallpaper)
    }
  }
}
