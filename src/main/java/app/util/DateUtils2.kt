package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

// Returns the number of seconds from the given time to the end of its day, or -1 on failure
@SuppressLint("SimpleDateFormat")
fun getSecondsUntilEndOfDay(timeStamp: Long): Long {
    var timeStamp = timeStamp
    // Values under 13 digits are taken as seconds.
    if (timeStamp.toString().length < 13) {
        timeStamp *= 1000
    }

    try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // The end of the day is 23:59:59 in the default time zone; e.g. a time of 23:00:00 gives
        // 3599.
        val selectedDate = simpleDateFormat.format(Date(timeStamp)) + " 23:59:59"
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
        // A null parse counts as failure.
        val date = simpleDateFormat.parse(selectedDate) ?: return -1

        return (date.time - timeStamp) / 1000
    } catch (e: Exception) {
        return -1
    }
}
