/*
 * Lists the navigation actions reachable from the coins checkout dialog. Each function forwards
 * its arguments unchanged, in the same order, to the matching NavGraphDirections function and
 * returns that NavDirections. The private constructor leaves the companion functions as the only
 * way to use the class.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

class CoinsCheckoutDialogFragmentDirections private constructor() {
  companion object {
    /**
     * content is the only nullable parameter here and is passed through as given.
     */
    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey,title,content,positiveText,negativeText)

    /**
     * extraBundle may be null and is handed on unchanged.
     */
    fun toCoins(source: String, extraBundle: Bundle?): NavDirections = NavGraphDirections.toCoins(source,extraBundle)

    /**
     * wallpaper is nullable here, unlike the non-null wallpaper taken by toSetWpSuccess and
     * toWallpaperDialog.
     */
    fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections = NavGraphDirections.toRateUs(source,wallpaper)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toNewUserRewardDialog(value: Int, source: String): NavDirections = NavGraphDirections.toNewUserRewardDialog(value, source)

    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1,message2,source,type,count,total,extraBundle)

    fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections = NavGraphDirections.toSetWpSuccess(source,wallpaper)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toWallpaperDetail(source: String): NavDirections = NavGraphDirections.toWallpaperDetail(source)

    /**
     * When select is omitted, "Diy" is supplied here before the call reaches NavGraphDirections.
     */
    fun toMyWallpaperMain(
      source: String,
      select: String = "Diy"
    ): NavDirections = NavGraphDirections.toMyWallpaperMain(source,select)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections = NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()
  }
}
