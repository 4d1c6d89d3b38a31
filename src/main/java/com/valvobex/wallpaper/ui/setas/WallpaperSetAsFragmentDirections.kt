/*
 * Builds the NavDirections for each destination the set-as screen can move to, forwarding every
 * call unchanged to the NavGraphDirections method of the same name. The actions and argument
 * checks therefore all come from NavGraphDirections. Unlike SetWallpaperSuccessFragmentDirections,
 * it offers no direct action to the main fragment.
 */
package com.valvobex.wallpaper.ui.setas

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

class WallpaperSetAsFragmentDirections {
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
        ): NavDirections = NavGraphDirections.toInstruction(
            requestKey,
            title,
            content,
            positiveText,
            negativeText
        )

        /**
         * Omitting select gives "Diy", so toMyWallpaperMain("home") matches
         * toMyWallpaperMain("home", "Diy").
         */
        fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
            NavGraphDirections.toMyWallpaperMain(source, select)

        fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
            NavGraphDirections.toNewUserRewardDialog(value, source)

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

        /**
         * Accepts a null wallpaper, unlike toSetWpSuccess, which needs one.
         */
        fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
            NavGraphDirections.toRateUs(source, wallpaper)

        fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
            NavGraphDirections.toSetWpSuccess(source, wallpaper)

        fun toWallpaperDetail(source: String): NavDirections = NavGraphDirections.toWallpaperDetail(source)

        fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
            NavGraphDirections.toWallpaperDialog(wallpaper)

        fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

        /**
         * Arguments pass through in order, and several share the types String or Int, so a swapped
         * pair still compiles.
         */
        fun toWatchMoreDialog(
            message1: String,
            message2: String,
            source: String,
            type: Int,
            count: Int,
            total: Int,
            extraBundle: Bundle?
        ): NavDirections = NavGraphDirections.toWatchMoreDialog(
            message1,
            message2,
            source,
            type,
            count,
            total,
            extraBundle
        )
    }
}
