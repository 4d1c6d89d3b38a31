/*
 * Provides a spin button view that switches between several layouts and can run a once-per-second
 * countdown shown as a clock string. changeSpinState records spinState and shows or hides the
 * timer text, ad icon, background and loading bar, and each click forwards the current spinState
 * to onSpinClick. startCountDownTime starts a SpinCountDownTimer and enters SPIN_COUNT_DOWN. When
 * the timer finishes, the view returns to SPIN_NORMAL and invokes onCountDownFinish. The view must
 * be registered as an observer on a lifecycle: while it is stopped, ticks are skipped and the
 * finish is deferred until ON_RESUME, and the timer is cancelled on ON_DESTROY.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvobex.wallpaper.databinding.LayoutLuckySpinBinding
import extensions.hide
import extensions.show

class LuckySpinLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(mContext, attrs, defStyleAttr), LifecycleEventObserver {
    private val binding = LayoutLuckySpinBinding.inflate(LayoutInflater.from(mContext), this, true)
    var onCountDownFinish: (() -> Unit)? = null
    /**
     * Gets the state at the moment of the tap, so the caller decides what a tap means, for example
     * during SPIN_COUNT_DOWN versus SPIN_NORMAL.
     */
    var onSpinClick: ((Int) -> Unit)? = null
    var spinState: Int = SPIN_NORMAL

    private var countDownTimer: CountDownTimer? = null
    /**
     * Set from ON_STOP until ON_RESUME or ON_CREATE. While it is set, ticks leave the text
     * unchanged and a finish is held back.
     */
    private var isStop = false
    /**
     * Records that the timer finished, so that ON_RESUME can apply a finish that arrived while the
     * view was stopped.
     */
    private var isCountDownFinish = false

    private fun countDownFinish() {
        // Cleared first so that a later ON_RESUME does not run the finish a second time.
        isCountDownFinish = false
        changeSpinState(SPIN_NORMAL)
        onCountDownFinish?.invoke()
    }

    init {
        binding.flLuckySpin.setOnClickListener {
            onSpinClick?.invoke(spinState)
        }
        // Safe to touch binding here because Kotlin runs property initializers and init blocks in
        // declaration order, so binding is already inflated.
        changeSpinState(SPIN_NORMAL)
    }

    fun changeSpinState(state: Int) {
        spinState = state
        when (state) {
            SPIN_COUNT_DOWN -> {
                binding.tvSpinTime.show()
                binding.ivSpinAd.hide()
                binding.loadingBar.hide()
                binding.ivSpinBg.setBackgroundResource(2131231386)
                binding.ivSpinBg.show()
                binding.flLuckySpin.isClickable = true
            }
            SPIN_EXEMPT_AD -> {
                binding.tvSpinTime.hide()
                binding.ivSpinAd.hide()
                binding.loadingBar.hide()
                binding.ivSpinBg.setBackgroundResource(2131231385)
                binding.ivSpinBg.show()
                binding.flLuckySpin.isClickable = true
            }

            SPIN_LOADING -> {
                binding.tvSpinTime.hide()
                binding.ivSpinAd.hide()
                binding.ivSpinBg.hide()
                binding.loadingBar.show()
                // Clearing clickable after the listener is attached stops taps from reaching
                // onSpinClick while loading.
                binding.flLuckySpin.isClickable = false
            }

            else -> {
                binding.tvSpinTime.hide()
                binding.loadingBar.hide()
                binding.ivSpinBg.setBackgroundResource(2131231385)
                binding.ivSpinBg.show()
                binding.ivSpinAd.show()
                binding.flLuckySpin.isClickable = true
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                isStop = true
            }

            Lifecycle.Event.ON_DESTROY -> {
                isStop = true
                // Cancelling stops any further onTick or onFinish callbacks from touching the view
                // after destroy.
                countDownTimer?.cancel()
            }

            Lifecycle.Event.ON_RESUME -> {
                isStop = false
                if (isCountDownFinish) {
                    countDownFinish()
                }
            }

            Lifecycle.Event.ON_CREATE -> {
                isStop = false
                isCountDownFinish = false
            }

            else -> {

            }
        }
    }

    fun startCountDownTime(time: Long) {
        // Negative times are ignored. So is a call while in the countdown state, which keeps a
        // running countdown from being restarted.
        if (time < 0 || spinState == SPIN_COUNT_DOWN) return
        // The timer is started first and the state is switched afterwards, so the guard above
        // blocks any repeat call from then on.
        countDownTimer = SpinCountDownTimer(time).apply { start() }.also { changeSpinState(SPIN_COUNT_DOWN) }
    }

    /**
     * Declared inner so the callbacks can read isStop, set isCountDownFinish and write to binding.
     */
    @SuppressLint("SimpleDateFormat")
    inner class SpinCountDownTimer(millisInFuture: Long) : CountDownTimer(
        millisInFuture,
        COUNT_DOWN_INTERVAL
    ) {
        private val timeBuilder = StringBuilder()
        override fun onFinish() {
            // The flag is set even when the view is stopped, so that ON_RESUME can finish later.
            isCountDownFinish = true
            if (!isStop) {
                countDownFinish()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!isStop) {
                timeBuilder.clear()
                // Formats the remaining time as HH:MM:SS
                millisUntilFinished.div(COUNT_DOWN_INTERVAL).let {
                    val second = it % 60
                    val minutes = it / 60
                    val hour = minutes / 60 % 24
                    // When hour is zero, this falls through to "00:".
                    val hourFormat = if (hour > 0) StringBuilder()
                        .append(if (hour > 9) "$hour:" else if (hour > 0) "0$hour:" else "00:")
                        .toString() else "00:"
                    timeBuilder.append(hourFormat)
                    timeBuilder.append(if (minutes % 60 > 9) "${minutes % 60}:" else if (minutes % 60 > 0) "0${minutes % 60}:" else "00:")
                    timeBuilder.append(if (second > 9) second.toString() else if (second > 0) "0$second" else "00")
                }
                binding.tvSpinTime.text = timeBuilder.toString()
            }
        }
    }

    companion object {
        private const val TAG = "LuckySpinLayout"
        /**
         * Used both as the tick period and as the divisor that turns milliseconds into whole
         * seconds.
         */
        private const val COUNT_DOWN_INTERVAL = 1000L

        /**
         * The codes compared in changeSpinState and handed to onSpinClick. SPIN_NORMAL,
         * SPIN_RENORMAL and any unknown value all take the else layout.
         */
        const val SPIN_COUNT_DOWN = 0x000B
        const val SPIN_NORMAL = 0x000C
        const val SPIN_LOADING = 0x000D
        const val SPIN_EXEMPT_AD = 0x000E
        const val SPIN_RENORMAL = 0x000F
    }
}
