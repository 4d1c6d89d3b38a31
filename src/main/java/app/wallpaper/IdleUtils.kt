package app.wallpaper

import android.os.Looper

/**
 * Must run on a thread that has a Looper; the action runs when its queue goes idle.
 */
fun runWhenIdle(action: () -> Unit) {
    Looper.myQueue().addIdleHandler(IdleHandlerAdapter(action))
}
