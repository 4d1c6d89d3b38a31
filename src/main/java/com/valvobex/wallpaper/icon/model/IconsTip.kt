/*
 * Singleton IconItem for a tip entry, parcelled as one int and restored as the same object, like
 * IconLoadingItem.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

object IconsTip : IconItem, Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<IconsTip> = object : Parcelable.Creator<IconsTip> {
        override fun newArray(size: Int): Array<IconsTip?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): IconsTip {
            // Consumes the int written below; its value never affects the result.
            parcel.readInt()
            return IconsTip
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this == IconsTip) 1 else 0)
    }
}
