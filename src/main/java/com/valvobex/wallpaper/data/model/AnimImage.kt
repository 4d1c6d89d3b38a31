/*
 * Parcelable value of two strings, backgroundColor and wallpaperZip, written and read in that
 * order.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class AnimImage(
    val backgroundColor: String,
    val wallpaperZip: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnimImage> {
            override fun createFromParcel(parcel: Parcel): AnimImage {
                // Both reads use !!, so a parcel holding a null for either string throws here.
                return AnimImage(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AnimImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must write in the order createFromParcel reads: backgroundColor, then wallpaperZip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(wallpaperZip)
    }
}
