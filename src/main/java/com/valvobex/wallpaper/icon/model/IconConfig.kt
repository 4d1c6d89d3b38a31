/*
 * Parcelable wrapper for a list of Icon entries, stored as a count followed by each Icon's own
 * data; reading pulls the count, then calls Icon's creator that many times.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconConfig(
    val list: List<Icon>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconConfig> = object : Parcelable.Creator<IconConfig> {
            override fun newArray(size: Int): Array<IconConfig?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconConfig {
                // Example: an empty list is written as a single 0 and reads back as an empty
                // ArrayList.
                val size = parcel.readInt()
                val list = ArrayList<Icon>(size)
                for (i in 0 until size) {
                    list.add(Icon.CREATOR.createFromParcel(parcel))
                }
                return IconConfig(list)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = list.size
        parcel.writeInt(size)
        list.forEach { it.writeToParcel(parcel, flags) }
    }
}
