/*
 * A Wallpaper subtype that also carries an AnimImage. It is parcelled field by field, with CREATOR
 * reading in exactly the order writeToParcel writes. Equality and hashing combine the base
 * Wallpaper's result with animImage.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.ResourceAuthor as Author

/**
 * Every parameter except animImage is passed straight to Wallpaper; author defaults to null and
 * state to a fresh Wallpaper.State.
 */
class AnimWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val animImage: AnimImage,
    author: Author? = null,
    lock: Lock,
    state: Wallpaper.State = Wallpaper.State(),
) : Wallpaper(
    type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state
) {
    /**
     * Only microThumb and author are read without !!, so they are the only values allowed to be
     * null in the parcel.
     */
    companion object CREATOR : Parcelable.Creator<AnimWallpaper> {
        override fun createFromParcel(parcel: Parcel): AnimWallpaper {
            return AnimWallpaper(
                parcel.readInt(),
                parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(AnimImage::class.java.classLoader)!!,
                parcel.readParcelable(Author::class.java.classLoader),
                parcel.readParcelable(Lock::class.java.classLoader)!!,
                parcel.readParcelable(Wallpaper.State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AnimWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimWallpaper) return false
        // Base fields are compared first, so equal animImages alone never make two instances
        // equal.
        if (!super.equals(other)) return false
        if (animImage != other.animImage) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the base hash and animImage, keeping it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + animImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimWallpaper(animImage='$animImage') ${super.toString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added here needs a matching read at the same position in CREATOR, or every later
     * read lands on the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(sectionItem, flags)
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(thumbUrl)
        dest.writeString(microThumb)
        dest.writeString(imageUrl)
        dest.writeParcelable(animImage, flags)
        dest.writeParcelable(author, flags)
        dest.writeParcelable(lock, flags)
        dest.writeParcelable(state, flags)
    }
}
