/*
 * Formats and compares times. isSameDay and getSecondsUntilEndOfDay treat a value with fewer than
 * 13 digits as seconds and multiply it by 1000; longer values are treated as milliseconds. Days
 * are taken in the device's default time zone.
 */
package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatUtils {
    @SuppressLint("SimpleDateFormat")
    fun isSameDay(timeInMills1: Long, timeInMills2: Long): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Two times count as the same day when their "yyyy-MM-dd" strings match. The same 13-digit
        // check converts seconds to milliseconds first.
        return simpleDateFormat.format(Date(if (timeInMills1.toString().length < 13) timeInMills1 * 1000 else timeInMills1)) == simpleDateFormat.format(
            Date(if (timeInMills2.toString().length < 13) timeInMills2 * 1000 else timeInMills2)
        )
    }

    /**
     * Turns milliseconds into "HH:mm:ss". For example, 3_725_000 gives 1 h, 2 min, 5 s, which
     * prints as "01:02:05". A negative value gives "".
     */
    fun formatDuration(duration: Long): String {
        if (duration < 0) {
            return ""
        }

        val builder = StringBuilder()
        val second = duration / 1000 % 60
        var minute = duration / 1000 / 60
        minute %= 60
        // Hours wrap at 24, so whole days are dropped.
        val hour = duration / 1000 / 60 / 60 % 24
        builder.append(
            if (hour > 0) {
                ("" + if (hour > 9) {
                        "$hour:"
                    } else if (hour > 0) {
                        "0$hour:"
                    } else {
                        "00:"
                    })
            } else {
                "00:"
            }
        )
        builder.append(
            if (minute > 9) {
                "$minute:"
            } else if (minute > 0) {
                "0$minute:"
            } else {
                "00:"
            }
        )
        builder.append(
            if (second > 9) {
                "" + second
            } else if (second > 0) {
                "0$second"
            } else {
                "00"
            }
        )
        return builder.toString()
    }

    // Returns the number of seconds from the given time to the end of its day, or -1 on failure
    @SuppressLint("SimpleDateFormat")
    fun getSecondsUntilEndOfDay(timeStamp: Long): Long {
        var timeStamp = timeStamp
        if (timeStamp.toString().length < 13) {
            timeStamp *= 1000
        }

        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Builds the last second of the same day as text, then parses it back with the longer
            // pattern.
            val selectedDate = simpleDateFormat.format(Date(timeStamp)) + " 23:59:59"
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
            val date = simpleDateFormat.parse(selectedDate) ?: return -1

            // A time of 23:59:00 gives 59. A failed parse, or any exception, gives -1.
            return (date.time - timeStamp) / 1000
        } catch (e: Exception) {
            return -1
        }
    }
}
