/*
 * Holds a mask image url with its own Power and parcels them as the url followed by the power's
 * two floats.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Mask(
    val url: String,
    val power: Power,
) : Parcelable {

    class MaskCreator : Parcelable.Creator<Mask> {
        override fun createFromParcel(parcel: Parcel): Mask {
            return Mask(
                parcel.readString()!!,
                Power.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Mask?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            // The power is written inline with no presence marker, so a Mask cannot be null at
            // this level; Layer writes its own flag for an absent mask.
            power.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mask> = MaskCreator()
    }
}
