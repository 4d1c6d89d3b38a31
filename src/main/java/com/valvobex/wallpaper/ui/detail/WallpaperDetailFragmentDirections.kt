/*
 * Builds the NavDirections used to leave the wallpaper detail screen. Four nested data classes
 * hold the arguments for actions that belong to this screen. Each pairs a fixed R.id action with
 * an arguments getter that packs its fields into a Bundle, keyed by the property names. The
 * companion object is the only entry point, since the constructor is private. Its factories either
 * build one of those classes or pass through to NavGraphDirections for actions shared across the
 * graph. The returned object is meant to be handed to a NavController.
 */
package com.valvobex.wallpaper.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

class WallpaperDetailFragmentDirections private constructor() {
  /**
   * Arguments for the "not enough coins" dialog: where the request came from, the current balance,
   * the required amount, an extra Bundle and the wallpaper involved.
   */
  data class ToCoinsNotEnoughDialog(
    public val source: String,
    public val balance: Int,
    public val amount: Int,
    public val extraBundle: Bundle,
    public val wallpaper: Wallpaper,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_coins_not_enough_dialog

    /**
     * A fresh Bundle is built on every read, so changing it does not affect later reads or this
     * object.
     */
    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        result.putInt("balance", this.balance)
        result.putInt("amount", this.amount)
        // android.os.Bundle implements Parcelable, so the extra Bundle is always stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("extraBundle", this.extraBundle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("extraBundle", this.extraBundle as Serializable)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Which branch runs depends on whether Wallpaper implements Parcelable or Serializable; if
        // it implements neither, reading arguments throws UnsupportedOperationException instead of
        // navigating.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle keys must match the argument names the destination reads, so renaming a
        // property changes the key.
        return result
      }
  }

  /**
   * Arguments for the checkout dialog: balance, amount, wallpaper and an extra Bundle, with no
   * source string; the order of the puts does not matter because every value has its own key.
   */
  data class ToCoinsCheckoutDialog(
    public val balance: Int,
    public val amount: Int,
    public val wallpaper: Wallpaper,
    public val extraBundle: Bundle,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_coins_checkout_dialog

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putInt("balance", this.balance)
        result.putInt("amount", this.amount)
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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
  }

  /**
   * Arguments for the set-as screen: only the source string and the wallpaper.
   */
  data class ToWallpaperSetas(
    public val source: String,
    public val wallpaper: Wallpaper,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_wallpaper_setas

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        // Same Parcelable-then-Serializable choice as the dialog classes; a Wallpaper that is
        // neither makes this getter throw.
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
  }

  /**
   * Arguments for the unlocked-success dialog, with the same two fields and packing as
   * ToWallpaperSetas but a different action id.
   */
  data class ToUnlockedSuccessDialog(
    public val source: String,
    public val wallpaper: Wallpaper,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_unlocked_success_dialog

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putString("source", this.source)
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
  }

  /**
   * Factories that return NavGraphDirections results are graph-wide actions; the last four build
   * this screen's own data classes.
   */
  public companion object {
    @JvmStatic
    public fun toHistory(): NavDirections =
        NavGraphDirections.toHistory()

    /**
     * select falls back to "Diy" when the caller leaves it out.
     */
    @JvmStatic
    public fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    /**
     * extraBundle may be null here and in toCoins, whereas the two coin dialogs below require a
     * non-null Bundle.
     */
    @JvmStatic
    public fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?,
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type,
        count, total, extraBundle)

    @JvmStatic
    public fun toWallpaperUpload(): NavDirections =
        NavGraphDirections.toWallpaperUpload()

    @JvmStatic
    public fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        NavGraphDirections.toNewUserRewardDialog(value, source)

    @JvmStatic
    public fun toPrivacyPolicy(): NavDirections =
        NavGraphDirections.toPrivacyPolicy()

    @JvmStatic
    public fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String,
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    @JvmStatic
    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    @JvmStatic
    public fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    @JvmStatic
    public fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    @JvmStatic
    public fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        NavGraphDirections.toRateUs(source, wallpaper)

    @JvmStatic
    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    /**
     * Parameters are passed in the constructor's order (source, balance, amount, extraBundle,
     * wallpaper), which differs from toCoinsCheckoutDialog's order.
     */
    @JvmStatic
    public fun toCoinsNotEnoughDialog(
      source: String,
      balance: Int,
      amount: Int,
      extraBundle: Bundle,
      wallpaper: Wallpaper,
    ): NavDirections = ToCoinsNotEnoughDialog(source, balance, amount, extraBundle, wallpaper)

    @JvmStatic
    public fun toCoinsCheckoutDialog(
      balance: Int,
      amount: Int,
      wallpaper: Wallpaper,
      extraBundle: Bundle,
    ): NavDirections = ToCoinsCheckoutDialog(balance, amount, wallpaper, extraBundle)

    @JvmStatic
    public fun toWallpaperSetas(source: String, wallpaper: Wallpaper): NavDirections =
        ToWallpaperSetas(source, wallpaper)

    @JvmStatic
    public fun toUnlockedSuccessDialog(source: String, wallpaper: Wallpaper): NavDirections =
        ToUnlockedSuccessDialog(source, wallpaper)
  }
}
