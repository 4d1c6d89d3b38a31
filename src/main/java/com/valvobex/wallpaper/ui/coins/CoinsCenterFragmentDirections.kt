/*
 * Exposes the navigation graph's global actions from the coins center screen. Every method
 * forwards its arguments in the same order to the matching NavGraphDirections function and returns
 * that function's NavDirections, which a caller passes to a NavController to navigate. No state is
 * kept.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Bundle

import androidx.navigation.NavDirections

import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class CoinsCenterFragmentDirections private constructor() {
  companion object {
    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    /**
     * A caller that omits select gets "Diy", because the default is applied here before the call
     * is forwarded.
     */
    fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        NavGraphDirections.toNewUserRewardDialog(value, source)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        NavGraphDirections.toRateUs(source, wallpaper)

    fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    /**
     * All seven arguments, extraBundle included, are passed by position, so their order must match
     * NavGraphDirections.toWatchMoreDialog.
     */
    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source,
        type, count, total, extraBundle)
  }
}
