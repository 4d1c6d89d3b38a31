/*
 * Describes one promotion entry made of two ints and four strings, each defaulting to zero or
 * empty so an instance can be built from partial data. It is not a FeedItem itself. PromotionFeed
 * parcels a list of them by calling writeToParcel and CREATOR directly.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable

data class PromotionItem(
    val type: Int = 0,
    val name: String = "",
    val imgUrl: String = "",
    val select: Int = 0,
    val refer: String = "",
    val applicationId: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Ints and strings are interleaved in declaration order. createFromParcel reads by
        // position, so reordering either side shifts every later field.
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeString(imgUrl)
        dest.writeInt(select)
        dest.writeString(refer)
        dest.writeString(applicationId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromotionItem> =
            object : Parcelable.Creator<PromotionItem> {

                override fun createFromParcel(parcel: Parcel) =
                    PromotionItem(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<PromotionItem?> = arrayOfNulls(size)
            }
    }
}
