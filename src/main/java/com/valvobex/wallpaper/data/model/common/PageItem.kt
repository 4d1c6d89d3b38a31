/*
 * Carries one page entry (a title, an integer type, two thumbnail URLs and a key) and parcels it
 * field by field. Creator reads string, int, string, string, string in exactly the order
 * writeToParcel writes them. Any reordering or new field must be made in both places, or later
 * fields will be misread.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageItem> = Creator()
    }

    class Creator : Parcelable.Creator<PageItem> {
        override fun createFromParcel(parcel: Parcel) =
            PageItem(
                title = parcel.readString(),
                type = parcel.readInt(),
                thumbUrl = parcel.readString(),
                thumbUrlGif = parcel.readString(),
                key = parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<PageItem>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written directly, because writeString records a null and readString
     * restores it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
    }
}
