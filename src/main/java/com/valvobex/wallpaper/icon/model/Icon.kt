package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One icon of an icon pack: the picture's url and target, the package (prefix) of the app it
 * replaces.
 */
data class Icon(
    val url: String?,
    val target: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel.readString(), parcel.readString())
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(target)
    }
}
