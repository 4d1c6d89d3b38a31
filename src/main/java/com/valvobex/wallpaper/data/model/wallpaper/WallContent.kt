/*
 * Makes a wallpaper content record (key, title, image URL and an optional Lock) passable between
 * Android components through a Parcel. writeToParcel and CREATOR must agree on field order: three
 * strings, then an int flag, then the Lock body only when the flag is 1. Equality and hashing look
 * at the key alone, so two records with the same key but different titles compare equal and
 * collapse in sets or maps.
 */
package com.valvobex.wallpaper.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valvobex.wallpaper.data.model.common.Lock

@Keep
data class WallContent(
    val key: String?,
    val title: String?,
    val imageUrl: String?,
    val lock: Lock?
) : Parcelable {

    // Identity is decided by the key alone
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WallContent) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "WallContent(key=$key, title=$title, imageUrl=$imageUrl, lock=$lock)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stays consistent with equals: a null key hashes to 0, so all null-key instances, which
     * equals treats as equal, share one hash.
     */
    override fun hashCode(): Int = key?.hashCode() ?: 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeString(imageUrl)
        // The flag lets the reader tell whether a Lock body follows; writing 0 skips the body
        // entirely.
        if (lock == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lock.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallContent> = object : Parcelable.Creator<WallContent> {
            // Reads key, title and imageUrl in write order, then checks the flag before handing
            // the rest of the parcel to Lock.CREATOR.
            override fun createFromParcel(`in`: Parcel): WallContent {
                return WallContent(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else Lock.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<WallContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
