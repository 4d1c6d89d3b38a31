/*
 * Holds four nullable author strings (name, key, photo URL and home URL) and makes them
 * Parcelable. writeToParcel writes them in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceAuthor(
    val name: String?,
    val key: String?,
    val photoUrl: String?,
    val homeUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(key)
        out.writeString(photoUrl)
        out.writeString(homeUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceAuthor> = object : Parcelable.Creator<ResourceAuthor> {
            // The reads must stay in the order writeToParcel writes. Swapping either side silently
            // moves values into the wrong fields.
            override fun createFromParcel(input: Parcel): ResourceAuthor = ResourceAuthor(
                input.readString(),
                input.readString(),
                input.readString(),
                input.readString(),
            )

            override fun newArray(size: Int): Array<ResourceAuthor?> = arrayOfNulls(size)
        }
    }
}
