package ce

import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import extensions.AdEvents
import extensions.AutoClearedValue
import extensions.dismissSafely
import extensions.showSafely

/** The project's helpers reached under this name. */
@Suppress("ClassName")
object y_2 {
    /**
     * An ad unit id as the ad logs print it: the unit part after the publisher, e.g.
     * "ca-app-pub-123/456" gives "456".
     */
    fun E(adUnitId: String?): String = adUnitId.orEmpty().substringAfterLast('/')

    /**
     * The local file path a url names: a file:// url's path, a bare path itself; "" for other urls.
     */
    fun G(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            null -> url
            "file" -> uri.path ?: ""
            else -> ""
        }
    }

    /** A Remote Config switch, as [AdEvents.isFeatureEnabled] reads it. */
    fun J(key: String): Boolean = AdEvents.isFeatureEnabled(key)

    /** The autoCleared delegate: a value that lives as long as [fragment]'s view. */
    fun <T : Any> k(fragment: Fragment) = AutoClearedValue<T>(fragment)

    /** Shows [dialog] unless the fragment manager has saved its state. */
    fun i0(dialog: DialogFragment, manager: FragmentManager, tag: String?) = dialog.showSafely(manager, tag)

    /** Dismisses [dialog] if it is showing. */
    fun q(dialog: DialogFragment) = dialog.dismissSafely()
}
