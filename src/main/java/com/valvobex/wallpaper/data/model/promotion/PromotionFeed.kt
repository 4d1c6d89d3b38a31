/*
 * Carries a title and an optional list of PromotionItem as a feed entry that can cross a Parcel.
 * The write side emits the title and a 0/1 flag, then the list's size and each item only when a
 * list is present. CREATOR reads that same sequence back, so a null list stays null instead of
 * becoming empty.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable

import com.valvobex.wallpaper.data.model.FeedItem

data class PromotionFeed(
    val title: String,
    val contents: List<PromotionItem>?
) : FeedItem, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Presence flag for the nullable contents list
        if (contents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the items so the reader can preallocate and loop. An empty
            // list writes flag 1 and size 0, which reads back as an empty list rather than null.
            dest.writeInt(contents.size)
            contents.forEach { it.writeToParcel(dest, flags) }
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromotionFeed> =
            object : Parcelable.Creator<PromotionFeed> {

                override fun createFromParcel(parcel: Parcel): PromotionFeed {
                    val title = parcel.readString()!!
                    val contents = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<PromotionItem>(size)
                        repeat(size) {
                            list.add(PromotionItem.CREATOR.createFromParcel(parcel))
                        }

                        list
                    }

                    return PromotionFeed(title = title, contents = contents)
                }

                override fun newArray(size: Int): Array<PromotionFeed?> = arrayOfNulls(size)
            }
    }
}
