/*
 * Parcelable value of a URL, a density and a shape code, written and read in that order.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class Element(
    val url: String,
    val density: Float,
    val shape: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Element> {
            override fun createFromParcel(parcel: Parcel): Element {
                // url is read with !!, so a null in that slot throws; the reads must follow the
                // order url, density, shape.
                return Element(parcel.readString()!!, parcel.readFloat(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with createFromParcel: string, then float, then int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeFloat(density)
        dest.writeInt(shape)
    }
}
