/*
 * Wraps an optional ResourceItem for parcelling, writing a 0/1 presence flag before handing off to
 * the item's own writeToParcel.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageResourceData(
    val item: ResourceItem?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageResourceData> = Creator()
    }

    class Creator : Parcelable.Creator<PageResourceData> {
        /**
         * A 0 flag means nothing else was written for the item, so null is returned without
         * reading further. Otherwise ResourceItem.CREATOR reads the item's data.
         */
        override fun createFromParcel(parcel: Parcel) =
            PageResourceData(
                item = if (parcel.readInt() == 0) null else ResourceItem.CREATOR.createFromParcel(
                    parcel
                )
            )

        override fun newArray(size: Int) = arrayOfNulls<PageResourceData>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the item itself
        parcel.writeInt(if (item == null) 0 else 1)
        // Skipping the write when item is null leaves only the flag in the parcel.
        item ?: return
        item.writeToParcel(parcel, flags)
    }
}
