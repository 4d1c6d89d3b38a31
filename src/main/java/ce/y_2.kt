package ce

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import extensions.AutoClearedValue
import extensions.dismissSafely
import androidx.fragment.app.FragmentManager
import extensions.AdEvents

/** The project's helpers reached under this name. */
@Suppress("ClassName")
object y_2 {
    /**
     * An ad unit id as the ad logs print it: the unit part after the publisher, e.g.
     * "ca-app-pub-123/456" gives "456".
     */
    fun E(adUnitId: String?): String = adUnitId.orEmpty().substringAfterLast('/')

    /** The autoCleared delegate: a value that lives as long as [fragment]'s view. */
    fun <T : Any> k(fragment: Fragment) = AutoClearedValue<T>(fragment)

    /** Dismisses [fragment] if it is shown, allowing state loss. */
    fun q(fragment: DialogFragment) = fragment.dismissSafely()

    /** A Remote Config switch, as [AdEvents.isFeatureEnabled] reads it. */
    fun J(key: String): Boolean = AdEvents.isFeatureEnabled(key)

    /** Shows [dialog] without failing after the state was saved, as [AdEvents.showDialogFragment]. */
    fun i0(dialog: DialogFragment, manager: FragmentManager, tag: String?) =
        AdEvents.showDialogFragment(dialog, manager, tag)
}
