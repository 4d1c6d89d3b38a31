/*
 * Represents a page of sections with its offset, title and key, and flattens the whole tree into a
 * Parcel. writeToParcel writes the scalar fields, then a 0/1 flag for sections, then the count and
 * each PageSectionItem in turn. Creator reads the same sequence and rebuilds the list through
 * PageSectionItem.CREATOR, so both sides must change together.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val sections: List<PageSectionItem>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageDataSet> = Creator()
    }

    class Creator : Parcelable.Creator<PageDataSet> {
        override fun createFromParcel(parcel: Parcel) =
            PageDataSet(
                offset = parcel.readInt(),
                title = parcel.readString(),
                key = parcel.readString(),
                sections = if (parcel.readInt() == 0) null else mutableListOf<PageSectionItem>().apply {
                    // The count is read only after a nonzero flag: flag 1 and count 2 read two
                    // sections, while flag 0 yields null and reads nothing more.
                    repeat(parcel.readInt()) {
                        add(PageSectionItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PageDataSet>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        parcel.writeString(title)
        parcel.writeString(key)
        // Presence flag, then the size and the sections themselves
        parcel.writeInt(if (sections == null) 0 else 1)
        // Returning here leaves an absent list as a single 0 int, which is exactly what Creator
        // expects.
        sections ?: return
        parcel.writeInt(sections.size)
        for (i in sections) {
            i.writeToParcel(parcel, flags)
        }
    }
}
