/*
 * Describes a lock by an integer type and a coin count, parcelled as two ints that are written and
 * read in the same order.
 */
package com.valvobex.wallpaper.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Lock(
    val type: Int,
    val coinCount: Int
) : Parcelable {

    companion object {
        /**
         * Known values for type; the constructor accepts any Int, so other values pass through
         * unchanged.
         */
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Lock> = Creator()
    }

    class Creator : Parcelable.Creator<Lock> {
        /**
         * Reads type before coinCount, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            Lock(type = parcel.readInt(), coinCount = parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Lock>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(coinCount)
    }
}
