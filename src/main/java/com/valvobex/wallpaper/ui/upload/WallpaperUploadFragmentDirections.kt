/*
 * Lists where the wallpaper upload screen can navigate. Two targets, a loading dialog and a
 * message dialog, are defined here as NavDirections data classes that pair a fixed action id from
 * R with a Bundle built from their properties. The other targets forward to NavGraphDirections.
 * Callers reach every target through the companion functions, each of which returns a
 * NavDirections for a navigation controller to act on.
 */
package com.valvobex.wallpaper.ui.upload

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

class WallpaperUploadFragmentDirections private constructor() {
  data class ToLoadingDialog(
    val hint: String
  ) : NavDirections {
    /**
     * actionId stays the same for every instance. Only the arguments Bundle changes with hint.
     */
    override val actionId: Int = R.id.to_loading_dialog

    /**
     * The getter builds a new Bundle on each read, so it always reflects the current properties
     * and no Bundle is shared between reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("hint", this.hint)
        return result
      }
  }

  data class ToMessageDialog(
    val autoDismissDelay: Long,
    val success: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.to_message_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The property is camelCase but the key is snake_case, so a reader of this Bundle must use
        // "auto_dismiss_delay", not "autoDismissDelay".
        result.putLong("auto_dismiss_delay", this.autoDismissDelay)
        result.putBoolean("success", this.success)
        return result
      }
  }

  companion object {
    fun toNewUserRewardDialog(
      value: Int,
      source: String
    ): NavDirections = NavGraphDirections.toNewUserRewardDialog(value, source)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    /**
     * Unlike the forwarding functions, this builds the local ToLoadingDialog, so navigation uses
     * R.id.to_loading_dialog with a Bundle holding only "hint".
     */
    fun toLoadingDialog(hint: String): NavDirections = ToLoadingDialog(hint)

    /**
     * autoDismissDelay defaults to 0L, so toMessageDialog(success = true) yields a Bundle with
     * auto_dismiss_delay 0 and success true. Because the defaulted parameter comes first, success
     * has to be passed by name when the delay is omitted.
     */
    fun toMessageDialog(autoDismissDelay: Long = 0L, success: Boolean): NavDirections =
        ToMessageDialog(autoDismissDelay, success)

    fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        NavGraphDirections.toRateUs(source, wallpaper)

    fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type,
        count, total, extraBundle)
  }
}
