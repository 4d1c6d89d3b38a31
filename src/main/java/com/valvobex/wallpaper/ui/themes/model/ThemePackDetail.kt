/*
 * Wraps a single ThemePackItem as a Parcelable. Its parcel form is exactly that item's own form
 * with nothing added, so bytes written here can be read by ThemePackItem.CREATOR, and the reverse
 * also works.
 */
package com.valvobex.wallpaper.ui.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackDetail(
    val item: ThemePackItem
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemePackDetail> =
            object : Parcelable.Creator<ThemePackDetail> {
                // Reads nothing of its own, because the item's creator consumes every field.
                override fun createFromParcel(parcel: Parcel): ThemePackDetail {
                    return ThemePackDetail(
                        ThemePackItem.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ThemePackDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
