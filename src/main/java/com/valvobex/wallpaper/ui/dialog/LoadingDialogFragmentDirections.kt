/*
 * Lists the navigation actions reachable from the loading dialog. Each function passes its
 * arguments unchanged to the NavGraphDirections function of the same name and returns the
 * NavDirections it builds. The private constructor and stateless companion mean callers only ever
 * use the companion functions. Because every body is a direct delegation, parameter order,
 * nullability and defaults here must stay in step with NavGraphDirections, or calls compile
 * against the wrong slots.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

class LoadingDialogFragmentDirections private constructor() {
  companion object {
    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText, negativeText)

    fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    /**
     * message1, message2 and the three Int values are passed through positionally, so swapping
     * count and total here would go unnoticed by the compiler.
     */
    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count, total, extraBundle)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections = NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        NavGraphDirections.toNewUserRewardDialog(value, source)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toWallpaperDetail(source: String): NavDirections = NavGraphDirections.toWallpaperDetail(source)

    fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections = NavGraphDirections.toRateUs(source, wallpaper)

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toCoins(source: String, extraBundle: Bundle?): NavDirections = NavGraphDirections.toCoins(source, extraBundle)

    /**
     * When the caller omits select, "Diy" is filled in here, so NavGraphDirections always receives
     * an explicit value.
     */
    fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)
  }
}
