/*
 * Supplies the unlocked-success dialog's navigation targets. Each companion function passes its
 * arguments unchanged to the matching NavGraphDirections function and returns the NavDirections
 * built there, so the action ids and argument bundles are decided in NavGraphDirections. The
 * constructor is private, so the class is used only through its companion.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

class UnlockedSuccessDialogFragmentDirections private constructor() {
  companion object {
    fun toNewUserRewardDialog(
      value: Int,
      source: String
    ): NavDirections = NavGraphDirections.toNewUserRewardDialog(value, source)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    /**
     * extraBundle may be null and is passed through as given, with no copy or merge here.
     */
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
     * Callers that omit select get "Diy", so toMyWallpaperMain("x") forwards ("x", "Diy").
     */
    fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    /**
     * Here wallpaper may be null, while toSetWpSuccess and toWallpaperDialog below take a non-null
     * Wallpaper.
     */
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
