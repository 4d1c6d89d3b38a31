package com.valvobex.wallpaper.data.model.notification

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class LocalNotificationTask(
    val type: Int,
    val title: String,
    val text: String,
    val bigIcon: String? = null,
    val bigPicture: String? = null,
    val time: String,
) {
    companion object {
        const val DESTINATION = "destination"
        const val TYPE_DAILY_REWARD = 200
        const val TYPE_CHECK_IN = 300
        const val TYPE_LUCK_SPIN = 400
        const val COIN_CENTER = "coin_center"
        private const val TIME_SEPARATOR = ':'

        private fun computeTriggerTime(time: String): Long {
            val (hours, minutes, seconds) = parseTime(time)
            return computeTriggerTime(hours, minutes, seconds)
        }

        /**
         * Parses the time string and returns a Triple containing hours, minutes, and seconds.
         *
         * @param time The time string in the format "HH:mm:ss".
         * @return A Triple containing hours, minutes, and seconds, or a random hour between 8 and 18 if parsing fails.
         */
        private fun parseTime(time: String): Triple<Int, Int, Int> {
            return try {
                // Destructuring needs at least three parts, and extra parts are ignored. Fewer
                // parts or non-numeric fields throw and fall through to the catch.
                val (hours, minutes, seconds) = time.split(TIME_SEPARATOR)
                Triple(hours.toInt(), minutes.toInt(), seconds.toInt())
            } catch (e: Exception) {
                // Returns a random hour between 8 and 18 if parsing fails.
                Triple(Random.nextInt(11) + 8, 0, 0)
            }
        }

        /**
         * Returns the timestamp for the next occurrence of the specified time today, or tomorrow if the time has passed.
         *
         * @param hours The target hour.
         * @param minutes The target minutes.
         * @param seconds The target seconds.
         * @return The computed trigger time in milliseconds.
         */
        private fun computeTriggerTime(hours: Int, minutes: Int, seconds: Int): Long {
            val calendar = Calendar.getInstance()
            val currentTimeMillis = calendar.timeInMillis
            calendar.set(Calendar.HOUR_OF_DAY, hours)
            calendar.set(Calendar.MINUTE, minutes)
            // Milliseconds keep the current value; values are not range-checked here.
            calendar.set(Calendar.SECOND, seconds)
            val triggerTime = calendar.timeInMillis
            // A time equal to now is pushed to tomorrow. Example: at 20:00, "09:30:00" gives
            // tomorrow 09:30. Adding a fixed 24 hours can land an hour off across a DST change.
            return if (triggerTime > currentTimeMillis) triggerTime else triggerTime + DateUtils.DAY_IN_MILLIS
        }
    }

    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode and copy; a copy
     * recomputes.
     */
    private var _triggerTime: Long? = null

    /**
     * Retrieves the computed trigger time, calculating it if necessary.
     *
     * @return The computed trigger time in milliseconds.
     */
    fun triggerTime(): Long {
        // Computed once, so a random fallback hour stays fixed for this instance.
        return _triggerTime ?: computeTriggerTime(time).also {
            _triggerTime = it
        }
    }

    /**
     * Loads the big icon bitmap from URL or resource.
     */
    suspend fun getBigIconBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // submit().get() blocks, hence the IO dispatcher; any load failure yields null.
            Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).let {
                if (bigIcon.isNullOrBlank()) {
                    it.load(R.drawable.local_notification_large_icon).submit().get()
                } else {
                    it.load(bigIcon).submit().get()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Loads the big picture bitmap from URL or resource.
     */
    suspend fun getBigPictureBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).let {
                if (bigPicture.isNullOrBlank()) {
                    it.load(R.drawable.local_notification_big_picture).submit().get()
                } else {
                    it.load(bigPicture).submit().get()
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
