/*
 * Tracks whether ads may run and places banner views. Each of three volatile flags, for SDK setup,
 * consent and loaded config, pushes the combined isAdSdkReady result into adTracker when set.
 * adFlow and readyFlow both expose that tracker.
 */
package ad.placements

import ads.AdAvailability
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.gms.ads.AdView
import settings.SettingsStore
import kotlinx.coroutines.flow.Flow
import nativead.NativeAdUtils

object BannerAdUtils {

    @Volatile
    var sdkInitialized = false
        set(value) {
            field = value
            // Initializers write the backing field without calling this setter, so adTracker,
            // declared below, is touched only on later writes.
            adTracker.value = isAdSdkReady()
        }

    @Volatile
    var adConsentGranted = false
        set(value) {
            field = value
            adTracker.value = isAdSdkReady()
        }

    @Volatile
    var adConfigLoaded = false
        set(value) {
            field = value
            adTracker.value = isAdSdkReady()
        }

    val adSettings = SettingsStore.get()
    val adTracker = NativeAdUtils.createTracker(isAdSdkReady())

    /** Whether the SDK is ready (isAdSdkReady), as a flow that follows the three flags. */
    val adFlow: Flow<Boolean> get() = adTracker

    val readyFlow: Flow<Boolean> get() = adTracker

    fun showBannerAd(adContainer: ViewGroup, bannerAdView: AdView) {
        if (AdAvailability.isAvailable()) {
            adContainer.removeAllViews()
            return
        }

        // A container that already has a child keeps it.
        if (adContainer.childCount != 0) return

        val context = adContainer.context
        adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val adHeight = context.resources.getDimensionPixelSize(R.dimen.banner_ad_layout_height)

        // The banner gets full width and the banner_ad_layout_height dimension. It is then
        // detached from any old parent, since addView rejects a child that has one.
        bannerAdView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            adHeight
        )

        (bannerAdView.parent as? ViewGroup)?.removeView(bannerAdView)
        adContainer.removeAllViews()
        adContainer.addView(bannerAdView)
    }

    fun isAdSdkReady(): Boolean = sdkInitialized && adConsentGranted && adConfigLoaded
}
