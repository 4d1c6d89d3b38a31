/*
 * Wraps one nullable image URL as a Parcelable: writeToParcel stores the single string and Creator
 * reads it back.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Content(
    val imageUrl: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()
    }

    class Creator : Parcelable.Creator<Content> {
        /**
         * A null imageUrl written by writeString comes back as null here, so an absent URL
         * survives the round trip.
         */
        override fun createFromParcel(parcel: Parcel) =
            Content(imageUrl = parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Content>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }
}
