/*
 * Exposes the navigation actions that can be reached from the coins-not-enough dialog. Each action
 * forwards its arguments unchanged to the matching NavGraphDirections factory and returns the
 * NavDirections it builds, which callers hand to a NavController. No state is kept here.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * The private constructor means the class is never instantiated, so it serves only as a namespace
 * and every action is reached through the companion object.
 */
class CoinsNotEnoughDialogFragmentDirections private constructor() {
    companion object {
        /**
         * extraBundle may be null and is passed on as given.
         */
        fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
            NavGraphDirections.toCoins(source, extraBundle)

        fun toHistory(): NavDirections = NavGraphDirections.toHistory()

        fun toInstruction(
            requestKey: String, title: String, content: String?, positiveText: String, negativeText: String
        ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText, negativeText)

        /**
         * When the caller omits select it defaults to "Diy"; any other value is forwarded
         * verbatim.
         */
        fun toMyWallpaperMain(
            source: String, select: String = "Diy"
        ): NavDirections = NavGraphDirections.toMyWallpaperMain(source, select)

        fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
            NavGraphDirections.toNewUserRewardDialog(value, source)

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

        fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
            NavGraphDirections.toRateUs(source, wallpaper)

        fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
            NavGraphDirections.toSetWpSuccess(source, wallpaper)

        fun toWallpaperDetail(source: String): NavDirections = NavGraphDirections.toWallpaperDetail(source)

        fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections = NavGraphDirections.toWallpaperDialog(wallpaper)

        fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

        /**
         * All seven arguments keep their order when forwarded, so callers must match the graph
         * factory's parameter order.
         */
        fun toWatchMoreDialog(
            message1: String,
            message2: String,
            source: String,
            type: Int,
            count: Int,
            total: Int,
            extraBundle: Bundle?
        ): NavDirections =
            NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count, total, extraBundle)
    }
}
