/*
 * Holds a category's display name and key, and makes it Parcelable. writeToParcel writes name then
 * key, and Creator reads them back in that same order.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val name: String,
    val key: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()

        /**
         * Builds a category from a section, using empty strings for a null title or key so the
         * non-null fields can always be filled.
         */
        fun from(section: PageSectionItem) = Category(section.title ?: "", section.key ?: "")
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) =
            Category(name = parcel.readString()!!, key = parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(key)
    }
}
