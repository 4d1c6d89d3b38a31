package nativead

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.SpUtils
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Helpers around native ad containers and the privacy consent the ads wait for.
 */
object NativeAdUtils {

    /** True until the user has accepted the privacy policy (PrivacyDialogFragment stores it). */
    fun isPrivacyRequired(): Boolean = !SpUtils.getBoolean("privacy_policy_accepted")

    fun isConsentRequired(): Boolean = isPrivacyRequired()

    /** Destroys the native ad views in [viewGroup] and empties it. */
    fun releaseAdView(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            (viewGroup.getChildAt(i) as? NativeAdView)?.destroy()
        }
        viewGroup.removeAllViews()
    }

    /** Releases every ad container of [list], then empties it. */
    fun release(list: MutableList<ViewGroup>) {
        list.forEach(::releaseAdView)
        list.clear()
    }

    fun clear(list: MutableList<ViewGroup>) = release(list)

    fun clear(viewGroup: ViewGroup) = releaseAdView(viewGroup)

    fun clearAds(list: MutableList<ViewGroup>) = release(list)

    fun reset(list: MutableList<ViewGroup>) = release(list)

    fun trimAdList(list: MutableList<ViewGroup>) = release(list)

    fun destroyAdViews(list: MutableList<ViewGroup>) = release(list)

    /** A state that follows a readiness flag, starting at [ready]. */
    fun createTracker(ready: Boolean): MutableStateFlow<Boolean> = MutableStateFlow(ready)

    /** Runs [block] only while [fragment] still has its view. */
    fun runSafely(fragment: Fragment, block: () -> Unit) {
        if (fragment.isAdded && fragment.view != null) block()
    }

    fun runInFragment(fragment: Fragment, block: () -> Unit) = runSafely(fragment, block)

    fun <T> wrapAsList(item: T): List<T> = listOf(item)

    fun <T> wrapInList(item: T): List<T> = listOf(item)
}

/** Releases every ad container of this list, then empties it. */
fun MutableList<ViewGroup>.resetAdList() = NativeAdUtils.release(this)
