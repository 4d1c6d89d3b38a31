/*
 * Builds the navigation actions available from the wallpaper dialog. Only the set-as action is
 * defined here, as a private NavDirections that packs source and wallpaper into a Bundle. Every
 * other factory forwards its parameters unchanged to NavGraphDirections, so those destinations and
 * their argument rules come from the shared graph.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

/**
 * The private constructor prevents instances, so everything is reached through the companion.
 */
class WallpaperDialogFragmentDirections private constructor() {
    /**
     * Holds the set-as action's arguments; actionId selects the destination, and arguments builds
     * a new Bundle on each read.
     */
    private data class ToWallpaperSetas(
        val source: String,
        val wallpaper: Wallpaper
    ) : NavDirections {
        override val actionId: Int = R.id.to_wallpaper_setas

        /**
         * The keys "source" and "wallpaper" must match what the destination reads. As in the args
         * class, Parcelable takes precedence over Serializable.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("source", this.source)
            if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
                result.putParcelable("wallpaper", this.wallpaper as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
                result.putSerializable("wallpaper", this.wallpaper as Serializable)
            } else {
                throw UnsupportedOperationException(Wallpaper::class.java.name + " must implement " +
                        "Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Returns the private type as the NavDirections interface, so callers cannot construct or
         * inspect it directly.
         */
        fun toWallpaperSetas(source: String, wallpaper: Wallpaper): NavDirections =
                ToWallpaperSetas(source, wallpaper)

        fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

        /**
         * extraBundle may be null, and all seven values are forwarded in the same order.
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

        fun toCoins(source: String, extraBundle: Bundle?): NavDirections = NavGraphDirections.toCoins(source, extraBundle)

        fun toNewUserRewardDialog(
            value: Int,
            source: String
        ): NavDirections = NavGraphDirections.toNewUserRewardDialog(value,
                source)

        /**
         * select defaults to "Diy" when the caller omits it.
         */
        fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
                NavGraphDirections.toMyWallpaperMain(source, select)

        fun toInstruction(
            requestKey: String,
            title: String,
            content: String?,
            positiveText: String,
            negativeText: String
        ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
                negativeText)

        fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
                NavGraphDirections.toSetWpSuccess(source, wallpaper)

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

        fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
                NavGraphDirections.toWallpaperDialog(wallpaper)

        /**
         * wallpaper is nullable here, unlike in toSetWpSuccess and toWallpaperDialog.
         */
        fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
                NavGraphDirections.toRateUs(source, wallpaper)

        fun toHistory(): NavDirections = NavGraphDirections.toHistory()

        fun toWallpaperDetail(source: String): NavDirections =
                NavGraphDirections.toWallpaperDetail(source)
    }
}
