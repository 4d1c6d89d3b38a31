package app.wallpaper

import android.os.Looper
import android.os.MessageQueue

object IdleUtils {
    /**
     * Must run on a thread that has a Looper; the action runs when its queue goes idle.
     */
    fun runWhenIdle(action: () -> Unit) {
        Looper.myQueue().addIdleHandler(IdleHandlerAdapter(action))
    }
}

/**
 * Runs the action once, the first time the queue goes idle.
 */
class IdleHandlerAdapter(private val action: () -> Unit) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        action()
        return false
    }
}
