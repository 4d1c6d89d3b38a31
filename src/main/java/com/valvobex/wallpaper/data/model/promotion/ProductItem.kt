/*
 * Holds one promoted product as four strings that can appear in a feed and pass through an Android
 * Parcel. writeToParcel and CREATOR must agree on the field order: name, url, packageName,
 * referrer.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable

import com.valvobex.wallpaper.data.model.FeedItem

data class ProductItem(
    val name: String,
    val url: String,
    val packageName: String,
    val referrer: String
) : FeedItem, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductItem> = object : Parcelable.Creator<ProductItem> {
            // Reads the four strings back in exactly the order writeToParcel wrote them. A null
            // string in the parcel makes the !! throw.
            override fun createFromParcel(parcel: Parcel) =
                ProductItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<ProductItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(packageName)
        dest.writeString(referrer)
    }
}
