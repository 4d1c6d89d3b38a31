/*
 * Represents a whole parallax picture as a background colour string and its ordered layers. It is
 * parcelled as the colour, then the layer count, then each layer in list order.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ParallaxImage(
    val backgroundColor: String,
    val layers: List<Layer>,
) : Parcelable {

    class ParallaxImageCreator : Parcelable.Creator<ParallaxImage> {
        override fun createFromParcel(parcel: Parcel): ParallaxImage {
            return ParallaxImage(
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<Layer>(size).apply {
                        repeat(size) {
                            add(Layer.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ParallaxImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(backgroundColor)
            layers.size.also {
                writeInt(it)
                repeat(it) { index ->
                    layers[index].writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParallaxImage> = ParallaxImageCreator()
    }
}
