/*
 * Parcelable, possibly null list of IconBean entries. A leading flag keeps null apart from empty:
 * 0 means null, 1 means a count and that many IconBean payloads follow.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconDataList(
    var items: List<IconBean>?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconDataList> = object : Parcelable.Creator<IconDataList> {
            override fun createFromParcel(parcel: Parcel): IconDataList {
                // Any nonzero flag counts as present, matching the 1 written below.
                val hasItems = parcel.readInt() != 0
                val items = if (hasItems) {
                    val size = parcel.readInt()
                    val list = ArrayList<IconBean>(size)
                    for (i in 0 until size) {
                        list.add(IconBean.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null
                return IconDataList(items)
            }

            override fun newArray(size: Int): Array<IconDataList?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared instance whose items are null; it parcels as a single 0.
         */
        val EMPTY = IconDataList(null)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // items is a var, so it is read again here; the fallback yields a count of 0.
            val list = items?: emptyList()
            val size = list.size
            parcel.writeInt(size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
