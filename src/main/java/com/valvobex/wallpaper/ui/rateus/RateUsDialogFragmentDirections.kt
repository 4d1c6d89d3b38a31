/*
 * Supplies navigation actions from the rate-us dialog; each companion function passes its
 * arguments unchanged to the same-named NavGraphDirections function and returns its NavDirections,
 * so the dialog can reach the graph's shared destinations, including opening another rate-us
 * dialog.
 */
package com.valvobex.wallpaper.ui.rateus

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Only the companion is usable, since the private constructor blocks instances.
 */
class RateUsDialogFragmentDirections private constructor() {
  companion object {
    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    public fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    /**
     * The content argument is the only nullable one here; the other four strings must be non-null.
     */
    public fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String,
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content,
        positiveText, negativeText)

    /**
     * Omitting select gives "Diy", applied here before forwarding.
     */
    public fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        NavGraphDirections.toMyWallpaperMain(source, select)

    public fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        NavGraphDirections.toNewUserRewardDialog(value, source)

    public fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    /**
     * Takes a nullable wallpaper, matching the nullable field of RateUsDialogFragmentArgs.
     */
    public fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        NavGraphDirections.toRateUs(source, wallpaper)

    public fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toSetWpSuccess(source, wallpaper)

    public fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    public fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    /**
     * All seven arguments, including the nullable extraBundle, go to
     * NavGraphDirections.toWatchMoreDialog in the order received.
     */
    public fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?,
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count,
        total, extraBundle)
  }
}
