/*
 * Builds the NavDirections for each destination the set-wallpaper success screen can move to. Each
 * NavDirections pairs an action id with an argument Bundle for NavController.navigate. Every
 * method except toMainFragment hands its arguments unchanged to the NavGraphDirections method of
 * the same name, which decides the action and the argument rules.
 */
package com.valvobex.wallpaper.ui.setas

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

class SetWallpaperSuccessFragmentDirections {
    companion object {
        /**
         * extraBundle may be null and is forwarded as is.
         */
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
         * Unlike the other methods, this action is built here, so its argument Bundle is empty and
         * the to_main_fragment action must be reachable from the current destination.
         */
        fun toMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_main_fragment)

        /**
         * When select is omitted it is "Diy", so toMyWallpaperMain("home") equals
         * toMyWallpaperMain("home", "Diy").
         */
        fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
            NavGraphDirections.toMyWallpaperMain(source, select)

        fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
            NavGraphDirections.toNewUserRewardDialog(value, source)

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

        /**
         * The wallpaper may be null here, whereas toSetWpSuccess and toWallpaperDialog require a
         * non-null Wallpaper.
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
         * The seven arguments are forwarded in the same order, and several share the types String
         * or Int, so swapping for example count and total still compiles and only shows up at run
         * time.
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
