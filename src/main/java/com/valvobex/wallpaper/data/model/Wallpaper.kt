/*
 * Defines the parcelable base wallpaper item, its mutable per-item State, and lock helpers that
 * combine lock.type bit masks with the bits recorded in state.unlockedBy. The constructor sets
 * fields that never change afterwards. State is the part that changes, through updateUnlockedBy,
 * set and the syncLikeState overloads, which either stamp or copy timestamps. Parceling writes and
 * reads the fields in one fixed order that subclasses extend. Equality and hashing cover the
 * content fields but leave out type and originType.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.bralerix.app.data.model.common.ResourceAuthor as Author

open class Wallpaper(
    val type: Int, val sectionItem: SectionItem, val key: String,
    val title: String, val thumbUrl: String, val microThumb: String?, val imageUrl: String,
    val author: Author? = null, val lock: Lock, val state: State = State()
): FeedItem, Parcelable {

    /**
     * Not part of the parcel, equals or hashCode, so an instance read back from a Parcel has it at
     * 0, and two items that differ only here compare equal.
     */
    var originType = 0

    companion object CREATOR: Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return Wallpaper(
                type = parcel.readInt(),
                sectionItem = parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                thumbUrl = parcel.readString()!!,
                microThumb = parcel.readString(),
                imageUrl = parcel.readString()!!,
                author = parcel.readParcelable(Author::class.java.classLoader),
                lock = parcel.readParcelable(Lock::class.java.classLoader)!!,
                state = parcel.readParcelable(State::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True only when lock.type is exactly 4, not merely when bit 4 is set; for example, type 6
     * gives false.
     */
    val hasMysteryAndUnlock: Boolean
        get() = lock.type == 4 && !unlocked

    /**
     * Infix and binds tighter than !=, so this is (lock.type and 5) != 0. Type 4 gives 4 and 5 =
     * 4, which is true while the item is still locked; type 2 gives 0, which is false.
     */
    val unlockByPuzzle: Boolean
        get() = lock.type and 5 != 0 && !unlocked

    val unlockByCoin: Boolean
        get() = lock.type and 2 != 0 && !unlocked

    /**
     * Unlike unlockByCoin, this stays true after the item is unlocked.
     */
    val lockedByCoin: Boolean
        get() = lock.type and 2 != 0

    // Free when the lock type is 0, otherwise unlocked once a matching unlock bit is recorded in the state
    val unlocked: Boolean
        get() = lock.type == 0 || lock.type and state.unlockedBy != 0

    /**
     * Holds the values that change after creation. Its parcel order is unlockedBy, set,
     * updateTime, likedState, likeUpdateTime, matching the constructor order that CREATOR relies
     * on.
     */
    data class State(
        var unlockedBy: Int = 0, var set: Int = SetState.SET_NONE,
        var updateTime: Long = 0, var likedState: Int = 0, var likeUpdateTime: Long = 0
    ): Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel) = State(
                    parcel.readInt(), parcel.readInt(), parcel.readLong(),
                    parcel.readInt(), parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<State>(size)
            }
        }

        /**
         * Replaces the unlock bits rather than OR-ing them in, so passing 2 after 4 leaves only 2
         * recorded.
         */
        fun updateUnlockedBy(unlockedBy: Int) {
            this.unlockedBy = unlockedBy
            this.updateTime = System.currentTimeMillis()
        }

        /**
         * Copies the unlock bits, set and updateTime from another State but leaves likedState and
         * likeUpdateTime alone; those go through syncLikeState.
         */
        fun set(state: State) {
            unlockedBy = state.unlockedBy
            set = state.set
            updateTime = state.updateTime
        }

        /**
         * Takes the other liked state without stamping the clock. It adopts the other
         * likeUpdateTime only when this one is 0 and the other's is not, so an existing time is
         * kept.
         */
        fun syncLikeState(state: State) {
            syncLikeState(state.likedState, false)
            if (likeUpdateTime == 0.toLong() && state.likeUpdateTime != 0.toLong()) {
                likeUpdateTime = state.likeUpdateTime
            }
        }

        /**
         * With the default reset = true, this also stamps likeUpdateTime with the current time;
         * the State overload passes false to keep times.
         */
        fun syncLikeState(newLikedState: Int, reset: Boolean = true) {
            likedState = newLikedState
            if (reset) {
                likeUpdateTime = System.currentTimeMillis()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (unlockedBy != other.unlockedBy) return false
            if (set != other.set) return false
            if (updateTime != other.updateTime) return false
            if (likedState != other.likedState) return false
            if (likeUpdateTime != other.likeUpdateTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = unlockedBy
            result = 31 * result + set
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + likedState
            result = 31 * result + likeUpdateTime.hashCode()
            return result
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(unlockedBy)
            out.writeInt(set)
            out.writeLong(updateTime)
            out.writeInt(likedState)
            out.writeLong(likeUpdateTime)
        }
    }

    /**
     * Uses an exact class match, so a Wallpaper never equals a subclass instance with the same
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Wallpaper

        if (sectionItem != other.sectionItem) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (thumbUrl != other.thumbUrl) return false
        if (microThumb != other.microThumb) return false
        if (imageUrl != other.imageUrl) return false
        if (author != other.author) return false
        if (lock != other.lock) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sectionItem.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + (microThumb?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + lock.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "Wallpaper(type=$type, sectionItem=$sectionItem, key='$key', title='$title', " +
                "thumbUrl='$thumbUrl', microThumb=$microThumb, imageUrl='$imageUrl', author=$author, lock=$lock, " +
                "state=$state, originType=$originType)"
    }

    /**
     * The field order here must match createFromParcel; VideoWallpaper repeats it with videoUrl
     * inserted after imageUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A source-retained IntDef that lets lint restrict State.set to these three values; it adds
     * nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SetState.SET_NONE, SetState.SET_AS_SUCCESSFUL, SetState.SET_AS_CANCELLED)
    annotation class SetState {
        companion object {
            const val SET_NONE = 0
            const val SET_AS_SUCCESSFUL = 1
            const val SET_AS_CANCELLED = 2
        }
    }
}
