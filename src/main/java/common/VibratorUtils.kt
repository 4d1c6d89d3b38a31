package common

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short tap of the vibrator, for a piece that snaps into place.
 */
object VibratorUtils {
    private const val DURATION = 30L

    fun vibrate(vibrator: Vibrator?) {
        if (vibrator == null || !vibrator.hasVibrator()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(DURATION)
            }
        } catch (e: SecurityException) {
            // No VIBRATE permission: the tap is skipped.
        }
    }
}
