/*
 * Describes one parallax layer and flattens it into a Parcel field by field. The creator reads it
 * back in the same order: index, url, power, a 0 or 1 flag, and then the mask only when the flag
 * is 1.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * static is declared in the class body, so it is derived from power when the constructor runs and
 * is not part of equals, hashCode, toString or copy.
 */
@Keep
data class Layer(
    val index: Int,
    val url: String,
    val power: Power,
    val mask: Mask?,
) : Parcelable {

    // A layer without power on either axis does not move
    val static: Boolean = power.x == 0f && power.y == 0f

    class LayerCreator : Parcelable.Creator<Layer> {
        override fun createFromParcel(parcel: Parcel): Layer {
            // Arguments are evaluated left to right, matching the write order; readString is
            // unwrapped with !! because writeToParcel writes the url, which is a non-null String.
            return Layer(
                parcel.readInt(),
                parcel.readString()!!,
                Power.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Mask.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Layer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(index)
            writeString(url)
            power.writeToParcel(dest, flags)
            mask.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Layer> = LayerCreator()
    }
}
