/*
 * Holds a list of theme pack sections plus an offset and flattens them into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order: a 0/1
 * flag for whether sections is null, then the count and each section, then offset. Changing either
 * side alone misaligns every read after the change.
 */
package com.valvobex.wallpaper.ui.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackData(
    val sections: List<ThemePackSection>?,
    val offset: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, so null comes back as null rather than as an empty
        // list.
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(offset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemePackData> = object : Parcelable.Creator<ThemePackData> {
            override fun createFromParcel(parcel: Parcel): ThemePackData {
                val sections = parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        ArrayList<ThemePackSection>(size).apply {
                            repeat(size) {
                                add(
                                    ThemePackSection.CREATOR.createFromParcel(parcel)
                                )
                            }
                        }
                    }
                }
                // offset is read last because it was written after all sections. Whatever int was
                // stored, including the default -1, is returned as is.
                val offset = parcel.readInt()
                return ThemePackData(sections, offset)
            }

            override fun newArray(size: Int): Array<ThemePackData?> {
                return arrayOfNulls(size)
            }
        }

        private val EMPTY = ThemePackData(emptyList())
    }
}
