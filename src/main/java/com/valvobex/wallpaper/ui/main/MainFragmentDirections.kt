/*
 * Builds the NavDirections the main screen uses to reach other destinations. Most companion
 * functions pass their arguments, unchanged and in the same order, to the NavGraphDirections
 * function of the same name. toContinuousCheckIn instead builds its direction here from this
 * file's own action id. Nothing is stored between calls, so the functions can be called in any
 * order.
 */
package com.valvobex.wallpaper.ui.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * The private constructor means the class is never instantiated, so every direction is reached
 * through the companion object.
 */
class MainFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id R.id.to_continuous_check_in and no
     * arguments bundle, so this destination takes no parameters.
     */
    public fun toContinuousCheckIn(): NavDirections =
        ActionOnlyNavDirections(R.id.to_continuous_check_in)

    public fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        NavGraphDirections.toRateUs(source, wallpaper)

    public fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?,
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source,
        type, count, total, extraBundle)

    public fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    public fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    public fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        NavGraphDirections.toNewUserRewardDialog(value, source)

    public fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String,
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content,
        positiveText, negativeText)

    public fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    /**
     * If select is left out, the string "Diy" is forwarded to NavGraphDirections.
     */
    public fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    public fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    public fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)
  }
}
