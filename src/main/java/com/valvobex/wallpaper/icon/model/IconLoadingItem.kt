/*
 * Singleton IconItem marking a loading entry; its parcel form is one int, and reading always
 * returns the same object.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

object IconLoadingItem : IconItem, Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<IconLoadingItem> = object : Parcelable.Creator<IconLoadingItem> {
        override fun newArray(size: Int): Array<IconLoadingItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): IconLoadingItem {
            // The int is read only to consume it; its value is ignored.
            parcel.readInt()
            return IconLoadingItem
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this == IconLoadingItem) 1 else 0)
    }
}
