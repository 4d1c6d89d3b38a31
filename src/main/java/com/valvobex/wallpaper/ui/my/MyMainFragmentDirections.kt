/*
 * Exposes the screen's navigation actions as functions in a companion object; the private
 * constructor means the class is never instantiated. Every function except historyToWallpapers
 * simply forwards its arguments to the same-named global action in NavGraphDirections.
 * historyToWallpapers instead wraps the R.id.history_to_wallpapers action id in an
 * ActionOnlyNavDirections that carries no arguments, and MyMainFragment uses it when opening the
 * wallpapers feed.
 */
package com.valvobex.wallpaper.ui.my

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

class MyMainFragmentDirections private constructor() {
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
        ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content,
            positiveText, negativeText)

        /**
         * The default of "Diy" for select matches the default used by MyMainFragmentArgs, so
         * callers that omit it open the same tab.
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
         * All seven parameters are passed through in the same order.
         */
        fun toWatchMoreDialog(
            message1: String,
            message2: String,
            source: String,
            type: Int,
            count: Int,
            total: Int,
            extraBundle: Bundle?
        ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2,
            source, type, count, total, extraBundle)

        /**
         * Has no arguments bundle, so the destination receives only what the action itself
         * defines.
         */
        fun historyToWallpapers(): NavDirections = ActionOnlyNavDirections(R.id.history_to_wallpapers)
    }
}
