/*
 * Wraps a list of ProductItem as a single feed entry. It flattens the list into a Parcel as a
 * count followed by each item's own fields, and CREATOR relies on that count to know how many
 * items to read back.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable

import com.valvobex.wallpaper.data.model.FeedItem

data class ProductList(
    val list: List<ProductItem>
) : FeedItem, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductList> = object : Parcelable.Creator<ProductList> {
            override fun createFromParcel(parcel: Parcel): ProductList {
                // The count comes first so the loop knows how many four-string records follow. A
                // count of zero produces an empty list.
                val size = parcel.readInt()
                val list = ArrayList<ProductItem>(size)
                repeat(size) {
                    list.add(ProductItem.CREATOR.createFromParcel(parcel))
                }

                return ProductList(list)
            }

            override fun newArray(size: Int): Array<ProductList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
