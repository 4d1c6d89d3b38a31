/*
 * Converts the unlocked-success dialog's two navigation arguments, a source string and a
 * Wallpaper, to and from an Android Bundle. toBundle writes them under the keys "source" and
 * "wallpaper", and fromBundle reads those same keys back, so the key strings in both methods must
 * stay in step. In both directions the storage form is chosen at run time by checking whether
 * Wallpaper implements Parcelable or Serializable.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

data class UnlockedSuccessDialogFragmentArgs(
    val source: String,
    val wallpaper: Wallpaper
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("source", this.source)
    // Parcelable is checked first, so a Wallpaper implementing both interfaces is stored as a
    // Parcelable. If it implements neither, toBundle throws instead of returning a Bundle without
    // the wallpaper.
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
    fun fromBundle(bundle: Bundle): UnlockedSuccessDialogFragmentArgs {
      // The class loader is set before reading so the Bundle can rebuild the Wallpaper object from
      // its parceled form.
      bundle.setClassLoader(UnlockedSuccessDialogFragmentArgs::class.java.classLoader)
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __wallpaper : Wallpaper?
      if (bundle.containsKey("wallpaper")) {
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java) ||
            Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          // bundle.get returns the stored value whether it was put as a Parcelable or a
          // Serializable. A non-null value of another type under this key makes the cast throw
          // ClassCastException.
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
      return UnlockedSuccessDialogFragmentArgs(__source, __wallpaper)
    }
  }
}
