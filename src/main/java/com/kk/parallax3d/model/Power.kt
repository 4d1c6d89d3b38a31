/*
 * Holds a pair of floats, x and y, that Layer treats as motionless when both are zero; they are
 * parcelled as x then y.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Power(
    val x: Float,
    val y: Float,
) : Parcelable {

    class PowerCreator : Parcelable.Creator<Power> {
        override fun createFromParcel(parcel: Parcel): Power {
            // Kotlin evaluates the arguments left to right, so the first float read becomes x,
            // matching writeToParcel.
            return Power(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Power?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeFloat(x)
            writeFloat(y)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Power> = PowerCreator()
    }
}
