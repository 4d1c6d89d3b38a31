/*
 * Describes a page section by layout, grid, type, title and key, with an optional list of PageItem
 * entries, and parcels the whole structure. It is nested inside PageDataSet's parcel, so its read
 * and write sequences must match exactly, or every section after it is misread.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<PageItem>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageSectionItem> = Creator()
    }

    class Creator : Parcelable.Creator<PageSectionItem> {
        override fun createFromParcel(parcel: Parcel) =
            PageSectionItem(
                layout = parcel.readInt(),
                grid = parcel.readInt(),
                type = parcel.readInt(),
                title = parcel.readString(),
                key = parcel.readString(),
                items = if (parcel.readInt() == 0) null else mutableListOf<PageItem>().apply {
                    // After a nonzero flag, the next int is the item count; for example, a count
                    // of 3 reads three PageItems in the order they were written.
                    repeat(parcel.readInt()) {
                        add(PageItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PageSectionItem>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(key)
        // Presence flag, then the size and the items themselves
        parcel.writeInt(if (items == null) 0 else 1)
        // A null list ends the record right after the 0 flag, with no size written.
        items ?: return
        parcel.writeInt(items.size)
        // Each item writes itself in place, so the items follow the size back to back.
        for (i in items) {
            i.writeToParcel(parcel, flags)
        }
    }
}
