package extensions

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.debug.DebugFlags
import config.RemoteConfig

/**
 * The helpers that callers reach through one object: safe show and dismiss of dialogs, the
 * view-bound value, Remote Config switches, ad log lines and the eased offset of an animation.
 */
object AdEvents {
    fun <T : Any> autoCleared(fragment: Fragment) = AutoClearedValue<T>(fragment)

    fun showDialog(dialog: DialogFragment, manager: FragmentManager, tag: String?) = dialog.showSafely(manager, tag)

    fun showDialogFragment(dialog: DialogFragment, manager: FragmentManager, tag: String?) = dialog.showSafely(manager, tag)

    fun dismissDialog(dialog: DialogFragment?) = dialog?.dismissSafely()

    fun dismissFragment(dialog: DialogFragment?) = dialog?.dismissSafely()

    /** A Remote Config switch: on when its value is "1" or "true". */
    fun isFeatureEnabled(key: String): Boolean = RemoteConfig.getString(key).let { it == "1" || it.equals("true", true) }

    fun isFlagEnabled(key: String): Boolean = isFeatureEnabled(key)

    fun describe(adUnitId: String?): String = "[${adUnitId.orEmpty()}]"

    fun reportNoCache(oid: String) {
        if (DebugFlags.adLogEnabled) Log.w("AdLib", "$oid: no shared cache")
    }

    fun reportBadCase(oid: String) {
        if (DebugFlags.adLogEnabled) Log.w("AdLib", "$oid: bad cache state")
    }

    /** Cubic ease-out: how far of [change] is covered [time] ms into [duration] ms. */
    fun interpolate(time: Float, change: Float, duration: Float): Double {
        val remaining = 1.0 - time / duration
        return change * (1.0 - remaining * remaining * remaining)
    }
}
