package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun isSameDay(timeInMills1: Long, timeInMills2: Long): Boolean {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    // Values under 13 digits are taken as seconds and scaled to milliseconds; days are compared as
    // date strings in the default time zone.
    return simpleDateFormat.format(Date(if (timeInMills1.toString().length < 13) timeInMills1 * 1000 else timeInMills1)) == simpleDateFormat.format(
        Date(if (timeInMills2.toString().length < 13) timeInMills2 * 1000 else timeInMills2)
    )
}

/**
 * Formats milliseconds as HH:mm:ss with hours wrapping at 24, e.g. 90061000 (25h 1m 1s) gives
 * "01:01:01". Negative input gives "".
 */
fun formatDuration(duration: Long): String {
    if (duration < 0) {
        return ""
    }

    val builder = StringBuilder()
    val second = duration / 1000 % 60
    var minute = duration / 1000 / 60
    minute %= 60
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
