package lucky

import android.os.Handler
import android.os.Message
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout

/**
 * Blinks [layout]'s ring: message 11 swaps the two lights, redraws, and comes again after 500 ms
 * until it is removed.
 */
class LuckyHandlerCallback(private val layout: LuckyLayout) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != BLINK) return false
        layout.useAltBitmap = !layout.useAltBitmap
        layout.invalidate()
        layout.spinHandler.sendEmptyMessageDelayed(BLINK, 500L)
        return true
    }

    private companion object {
        const val BLINK = 11
    }
}
