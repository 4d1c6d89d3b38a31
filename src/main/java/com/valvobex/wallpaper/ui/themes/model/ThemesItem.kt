/*
 * Defines the two kinds of entry a themes list can hold, a real theme pack item or a loading
 * placeholder, both Parcelable. Each case has its own CREATOR. The parcel holds no marker of which
 * case was written, so a reader must pick the matching creator.
 */
package com.valvobex.wallpaper.ui.themes.model

import android.os.Parcel
import android.os.Parcelable

sealed interface ThemesItem : Parcelable {

    data class Item(
        val item: ThemePackItem
    ) : ThemesItem {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates entirely to the wrapped item and adds no bytes of its own.
            item.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(
                        ThemePackItem.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    object LoadingItem : ThemesItem {

        /**
         * Writes one int so the placeholder takes up a slot in the parcel. The creator reads and
         * discards that int to stay aligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LoadingItem> = object : Parcelable.Creator<LoadingItem> {
            override fun createFromParcel(parcel: Parcel): LoadingItem {
                parcel.readInt()
                return LoadingItem
            }

            override fun newArray(size: Int): Array<LoadingItem?> {
                return arrayOfNulls(size)
            }

        }

    }
}
