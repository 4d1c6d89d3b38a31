/*
 * IconItem wrapping one IconBean; parcelling delegates entirely to the bean, so the layout is
 * exactly IconBean's with no extra header.
 */
package com.valvobex.wallpaper.icon.model

import android.os.Parcel
import android.os.Parcelable

data class IconsItem(val icon: IconBean) : IconItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconsItem> = object : Parcelable.Creator<IconsItem> {
            override fun newArray(size: Int): Array<IconsItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconsItem {
                // No type tag precedes the bean, so the reader must already know this slot holds
                // an IconsItem.
                return IconsItem(IconBean.CREATOR.createFromParcel(parcel))
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        icon.writeToParcel(parcel, flags)
    }
}
