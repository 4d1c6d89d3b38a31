/*
 * Represents a titled group of theme pack items with layout and grid ints, parcelled field by
 * field. The order is key, title, layout, grid, then a 0/1 flag for whether items is null. When
 * items is not null, the count follows, then each item written through ThemePackItem; the creator
 * reads the same sequence. ThemePackData nests these sections, so changing this order shifts every
 * field read after it.
 */
package com.valvobex.wallpaper.ui.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<ThemePackItem>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        // Null and empty lists stay distinct: null writes just 0, while an empty list writes 1 and
        // then a count of 0.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemePackSection> =
            object : Parcelable.Creator<ThemePackSection> {
                override fun createFromParcel(parcel: Parcel): ThemePackSection {
                    return ThemePackSection(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.run {
                            if (readInt() == 0) {
                                null
                            } else {
                                // The count sizes the ArrayList up front and bounds the repeat, so
                                // a count of 3 reads exactly three items.
                                val size = readInt()
                                ArrayList<ThemePackItem>(size).apply {
                                    repeat(size) {
                                        add(
                                            ThemePackItem.CREATOR.createFromParcel(parcel)
                                        )
                                    }
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ThemePackSection?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
