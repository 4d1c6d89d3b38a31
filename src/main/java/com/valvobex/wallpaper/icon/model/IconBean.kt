/*
 * Parcelable record joining an IconContent, an IconImageContent, a key and an optional title.
 * writeToParcel and createFromParcel must keep the same order: nested contents, then key, then
 * title.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconBean(
    var iconContent: IconContent,
    var content: IconImageContent,
    val key: String,
    var title: String?
) : Parcelable {

    /**
     * Never parcelled, so every instance, restored ones included, reads true.
     */
    val isVip = true
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconBean> = object : Parcelable.Creator<IconBean> {
            override fun newArray(size: Int): Array<IconBean?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconBean {
                // Nested creators consume their own bytes first; readString()!! throws if the key
                // slot holds null.
                return IconBean(
                    IconContent.CREATOR.createFromParcel(parcel),
                    IconImageContent.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        iconContent.writeToParcel(parcel, flags)
        content.writeToParcel(parcel, flags)
        parcel.writeString(key)
        parcel.writeString(title)
    }
}
