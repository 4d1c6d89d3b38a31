/*
 * Holds a list of Icon entries and parcels them as a count plus each Icon's data, the same layout
 * as IconConfig; IconBean reads this first from its parcel.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconContent(
    val iconConfigs: List<Icon>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconContent> = object : Parcelable.Creator<IconContent> {
            override fun newArray(size: Int): Array<IconContent?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconContent {
                // The count must precede the entries; with 3 Icons the parcel holds 3, then three
                // Icon payloads, read back in that order.
                val size = parcel.readInt()
                val list = ArrayList<Icon>(size)
                for (i in 0 until size) {
                    list.add(Icon.CREATOR.createFromParcel(parcel))
                }
                return IconContent(list)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = iconConfigs.size
        parcel.writeInt(size)
        iconConfigs.forEach { it.writeToParcel(parcel, flags) }
    }
}
