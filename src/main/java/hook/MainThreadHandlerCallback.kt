package hook

import android.os.Handler
import android.os.Message

/**
 * Installed on the main thread's handler before Android O; it lets every message through to the
 * handler itself.
 */
class MainThreadHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
