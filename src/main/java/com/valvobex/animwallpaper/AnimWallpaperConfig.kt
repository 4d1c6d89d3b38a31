/*
 * Holds the wallpaper's background color string and Lottie animation URL and makes them
 * Parcelable. Both strings are written and read back in the same order.
 */
package com.valvobex.animwallpaper

import android.os.Parcel
import android.os.Parcelable

/**
 * backgroundColor: color string, for example #FFFF0000
 * wallpaperUrl: Lottie animation url
 */
data class AnimWallpaperConfig(val backgroundColor: String, val wallpaperUrl: String) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundColor)
        out.writeString(wallpaperUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimWallpaperConfig> = object :
            Parcelable.Creator<AnimWallpaperConfig> {
            // Each read uses !!, so a parcel holding a null string throws instead of producing a
            // config. writeToParcel never writes null here because both fields are non-null.
            override fun createFromParcel(input: Parcel): AnimWallpaperConfig = AnimWallpaperConfig(
                input.readString()!!,
                input.readString()!!,
            )

            override fun newArray(size: Int): Array<AnimWallpaperConfig?> = arrayOfNulls(size)
        }
    }
}
