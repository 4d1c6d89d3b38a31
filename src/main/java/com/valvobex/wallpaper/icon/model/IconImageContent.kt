/*
 * Parcelable wrapper for one image URL string, written and read as a single string; IconBean nests
 * it after its IconContent.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconImageContent(
    val imageUrl: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconImageContent> = object : Parcelable.Creator<IconImageContent> {
            override fun newArray(size: Int): Array<IconImageContent?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconImageContent {
                // Throws if the parcel holds a null string at this position, since imageUrl is
                // non-null.
                return IconImageContent(parcel.readString()!!)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }
}
