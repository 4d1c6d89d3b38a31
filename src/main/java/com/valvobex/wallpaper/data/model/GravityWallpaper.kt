/*
 * Defines a Wallpaper subtype that carries a GravityImage and handles its own Parcel
 * serialization. Equality and hashCode extend the base Wallpaper checks with the gravity image.
 * writeToParcel and CREATOR must read and write the same fields in the same order.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.ResourceAuthor as Author

class GravityWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val gravityImage: GravityImage,
    author: Author? = null,
    lock: Lock,
    state: Wallpaper.State = Wallpaper.State()
) : Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state) {

    /**
     * Two instances are equal only when the base Wallpaper fields and the gravity image both
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GravityWallpaper) return false
        if (!super.equals(other)) return false
        if (gravityImage != other.gravityImage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + gravityImage.hashCode()
        return result
    }

    /**
     * The output shows only the gravity image and none of the inherited fields.
     */
    override fun toString(): String {
        return "GravityWallpaper(gravityImage=$gravityImage)"
    }

    /**
     * The gravityImage is written between imageUrl and author. Any change to this order must be
     * mirrored in createFromParcel, or the fields will be read back misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GravityWallpaper> {
        /**
         * Only microThumb and author may be null. Every other read is non-null asserted and throws
         * if the parcel holds null.
         */
        override fun createFromParcel(parcel: Parcel): GravityWallpaper {
            val type = parcel.readInt()
            val sectionItem = parcel.readParcelable<SectionItem>(SectionItem::class.java.classLoader)!!
            val key = parcel.readString()!!
            val title = parcel.readString()!!
            val thumbUrl = parcel.readString()!!
            val microThumb = parcel.readString()
            val imageUrl = parcel.readString()!!
            val gravityImage = parcel.readParcelable<GravityImage>(GravityImage::class.java.classLoader)!!
            val author = parcel.readParcelable<Author>(Author::class.java.classLoader)
            val lock = parcel.readParcelable<Lock>(Lock::class.java.classLoader)!!
            val state = parcel.readParcelable<Wallpaper.State>(Wallpaper.State::class.java.classLoader)!!
            return GravityWallpaper(
                type, sectionItem, key, title, thumbUrl, microThumb, imageUrl,
                gravityImage, author, lock, state
            )
        }

        override fun newArray(size: Int): Array<GravityWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
