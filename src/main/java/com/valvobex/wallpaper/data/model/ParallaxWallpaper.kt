/*
 * A Wallpaper that also carries a ParallaxImage, with equality, hashing, text form and Parcel
 * support all extended to cover it. Every base field plus the image is written to a Parcel and
 * read back in the same order through CREATOR.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.kk.parallax3d.model.ParallaxImage
import com.bralerix.app.data.model.common.ResourceAuthor as Author

class ParallaxWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val parallaxImage: ParallaxImage,
    author: Author? = null,
    lock: Lock,
    state: State = State()
) : Wallpaper(
    type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state
) {
    /**
     * Equal only when the exact class, the base fields as judged by Wallpaper.equals, and
     * parallaxImage all match, so a plain Wallpaper never equals a ParallaxWallpaper.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ParallaxWallpaper

        if (parallaxImage != other.parallaxImage) return false

        return true
    }

    /**
     * Folds the image hash into the base hash so that objects equal under equals also hash the
     * same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + parallaxImage.hashCode()
        return result
    }

    override fun toString() = buildString {
        append("ParallaxWallpaper(parallaxImage='$parallaxImage') ")
        append(super.toString())
    }

    override fun describeContents() = 0

    /**
     * Write order must mirror createFromParcel exactly; moving or adding a field here without
     * changing the reader shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(type)
        writeParcelable(sectionItem, flags)
        writeString(key)
        writeString(title)
        writeString(thumbUrl)
        writeString(microThumb)
        writeString(imageUrl)
        writeParcelable(parallaxImage, flags)
        writeParcelable(author, flags)
        writeParcelable(lock, flags)
        writeParcelable(state, flags)
    }

    companion object CREATOR : Parcelable.Creator<ParallaxWallpaper> {
        /**
         * The !! reads throw if a required value comes back null; only microThumb and author may
         * be absent.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ParallaxWallpaper(
                readInt(),
                readParcelable(SectionItem::class.java.classLoader)!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readString()!!,
                readParcelable(ParallaxImage::class.java.classLoader)!!,
                readParcelable(Author::class.java.classLoader),
                readParcelable(Lock::class.java.classLoader)!!,
                readParcelable(State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ParallaxWallpaper?>(size)
    }
}
