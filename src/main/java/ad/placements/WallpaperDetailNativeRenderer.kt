/*
 * Renders wallpaper-detail native ads into one of two layouts, chosen by the remote key
 * wallpaper_detail_native. renderNative inflates the matching binding, registers asset views on
 * the NativeAdView and fills or hides each asset. It binds the ad and makes the result the
 * container's only child. maxLayout makes the same choice, so the layout it reports matches what
 * is inflated.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.layout.AdLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWallpaperAbBinding
import com.valvobex.wallpaper.databinding.AdNativeWallpaperDetailAbBinding
import config.RemoteConfig

internal object WallpaperDetailNativeRenderer : NativeAdRenderer {

    override fun renderNative(viewGroup: ViewGroup, nativeAd: NativeAd) {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Example: a value of 1 selects AdNativeWallpaperAbBinding, the ad_native_wallpaper_ab
        // layout of WallpaperDetailAbLayout. An empty string or 0 selects
        // AdNativeWallpaperDetailAbBinding, the ad_native_wallpaper_detail_ab layout of
        // WallpaperDetailAdLayout.
        if (RemoteConfig.getString("wallpaper_detail_native").isNotEmpty()
            && RemoteConfig.getString(
                "wallpaper_detail_native"
            ).toInt() != 0
        ) {
            // Inflated unattached, so the root gets the container's layout params but is added
            // only once fully bound.
            AdNativeWallpaperAbBinding.inflate(inflater, viewGroup, false).run {
                root.apply {
                    // Registering asset views lets the NativeAdView tie clicks to them; this
                    // layout sets no media view.
                    headlineView = adHeadline
                    bodyView = adBody
                    callToActionView = adCta
                    iconView = adIcon

                    adHeadline.text = nativeAd.headline
                    // A null body hides its view instead of leaving a gap; the call to action and
                    // the icon follow the same pattern.
                    nativeAd.body.let {
                        if (it == null) {
                            adBody.visibility = View.GONE
                        } else {
                            adBody.visibility = View.VISIBLE
                            adBody.text = it
                        }
                    }
                    nativeAd.callToAction.let {
                        if (it == null) {
                            adCta.visibility = View.GONE
                        } else {
                            adCta.visibility = View.VISIBLE
                            adCta.text = it
                        }
                    }
                    nativeAd.icon.let {
                        if (it == null) {
                            adIcon.visibility = View.GONE
                        } else {
                            adIcon.setImageDrawable(it.drawable)
                            adIcon.visibility = View.VISIBLE
                        }
                    }
                    // Bound last, after every asset view and value is in place.
                    setNativeAd(nativeAd)
                }

                // Any earlier ad is removed so the container holds just this one.
                viewGroup.removeAllViews()
                viewGroup.addView(root)
            }
        } else {
            AdNativeWallpaperDetailAbBinding.inflate(inflater, viewGroup, false).run {
                root.apply {
                    headlineView = adHeadline
                    bodyView = adBody
                    callToActionView = adCta
                    iconView = adIcon

                    adHeadline.text = nativeAd.headline
                    nativeAd.body.let {
                        if (it == null) {
                            adBody.visibility = View.GONE
                        } else {
                            adBody.visibility = View.VISIBLE
                            adBody.text = it
                        }
                    }
                    nativeAd.callToAction.let {
                        if (it == null) {
                            adCta.visibility = View.GONE
                        } else {
                            adCta.visibility = View.VISIBLE
                            adCta.text = it
                        }
                    }
                    nativeAd.icon.let {
                        if (it == null) {
                            adIcon.visibility = View.GONE
                        } else {
                            adIcon.setImageDrawable(it.drawable)
                            adIcon.visibility = View.VISIBLE
                        }
                    }
                    setNativeAd(nativeAd)
                }

                viewGroup.removeAllViews()
                viewGroup.addView(root)
            }
        }
    }

    /**
     * Detail slots draw no banners and report false.
     */
    override fun renderBanner(viewGroup: ViewGroup, bannerAd: AdView): Boolean = false
    /**
     * Same test as renderNative, so the layout and the binding stay in step.
     */
    override fun maxLayout(): AdLayout = if (RemoteConfig.getString("wallpaper_detail_native").isNotEmpty()
        && RemoteConfig.getString(
            "wallpaper_detail_native"
        ).toInt() != 0
    ) WallpaperDetailAbLayout else WallpaperDetailAdLayout

    override fun styleType(): Int = 3

    /**
     * The hooks are empty because no state is kept between renders.
     */
    override fun prepare() {}

    override fun resume() {}

    override fun pause() {}

    override fun release() {}
}
