/*
 * Wraps one loaded ad object from Google Mobile Ads, AppLovin MAX or AnyThink, together with its
 * oid, its AdId and the time it was loaded, and presents it either inline or full screen.
 * createAdView checks the runtime type of ad, places native, banner or AdEntry content into a
 * container and returns an AdContainer holder, or null for types it cannot embed. showFullScreen
 * checks the type the same way, connects each SDK's callbacks to one AdEventListener and reports
 * shown, closed and reward events tagged with oid and adId. isFresh and its aliases measure the
 * ad's age against elapsedRealtime, so loadedTime only makes sense if it was recorded with that
 * same clock.
 */
package ad.loader

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.debug.DebugFlags
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError as ATAdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.MaxAdListener
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import ad.listener.AdEventListener
import ad.core.NativeAdRenderer
import adlistener.RewardedAdListener
import ads.AdContainer
import ads.AdContainer.AdEntry
import ads.AdContainer.BannerAdHolder
import ads.AdContainer.NativeAdHolder
import ad.model.AdId
import netsdk.NetSdk

/**
 * The ad is typed Any, so each method picks its behaviour only through is-checks at runtime, and a
 * type that matches no branch gets the fallback result: null from createAdView and false from
 * showFullScreen.
 */
data class AdModel(
    val oid: String,
    val adId: AdId,
    val ad: Any,
    val loadedTime: Long
) {
    /**
     * Returns a NativeAdHolder for NativeAd, the AdEntry itself for AdEntry, and a BannerAdHolder
     * for AdView, each carrying oid and adId. Only the AdEntry branch calls
     * adEventListener.onAdShown here, and the native and banner branches leave it untouched.
     */
    fun createAdView(viewGroup: ViewGroup, nativeAdRenderer:NativeAdRenderer?,adEventListener: AdEventListener?): AdContainer? {
        return when (ad) {
            is NativeAd -> {
                // A supplied renderer takes over the whole layout and skips the default inflation
                // below, but the holder is still built and returned the same way.
                if(nativeAdRenderer!=null) nativeAdRenderer.renderNativeAd(viewGroup,ad)
                else{
                    // Inflated with attachToRoot false so it can be filled in before it joins the
                    // container; the cast requires the root of ad_unified to be a NativeAdView.
                    val adView =  LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_unified, viewGroup,false) as NativeAdView
                    // Set the media view.
                    adView.mediaView = adView.findViewById(R.id.adMedia)
                    // Set other ad assets.
                    adView.headlineView = adView.findViewById(R.id.adHeadline)
                    // Each asset view registered on NativeAdView is tied by the SDK to this ad;
                    // findViewById gives null for an id missing from the layout, which the safe
                    // calls below tolerate.
                    adView.bodyView = adView.findViewById(R.id.adBody)
                    adView.callToActionView = adView.findViewById(R.id.adCta)
                    adView.iconView = adView.findViewById(R.id.adIcon)
                    adView.priceView = adView.findViewById(R.id.ad_price)
                    adView.starRatingView = adView.findViewById(R.id.ad_stars)
                    adView.storeView = adView.findViewById(R.id.ad_store)
                    adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                    (adView.headlineView as TextView).text = ad.headline
                    // mediaView may be null if the layout has no adMedia view, in which case the
                    // media content is dropped.
                    adView.mediaView?.mediaContent = ad.mediaContent

                    // Assets missing from the ad are hidden.
                    if (ad.body == null) {
                        // INVISIBLE keeps the body's space in the layout, so the card does not
                        // shift when an asset is absent.
                        adView.bodyView?.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView?.visibility = View.VISIBLE
                        (adView.bodyView as TextView).text = ad.body
                    }

                    if (ad.callToAction == null) {
                        adView.callToActionView?.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView?.visibility = View.VISIBLE
                        (adView.callToActionView as Button).text = ad.callToAction
                    }

                    if (ad.icon == null) {
                        // The icon uses GONE instead, so a missing icon collapses its slot, unlike
                        // the other optional assets.
                        adView.iconView?.visibility = View.GONE
                    } else {
                        (adView.iconView as ImageView).setImageDrawable(
                            ad.icon?.drawable
                        )
                        adView.iconView?.visibility = View.VISIBLE
                    }

                    if (ad.price == null) {
                        adView.priceView?.visibility = View.INVISIBLE
                    } else {
                        adView.priceView?.visibility = View.VISIBLE
                        (adView.priceView as TextView).text = ad.price
                    }

                    if (ad.store == null) {
                        adView.storeView?.visibility = View.INVISIBLE
                    } else {
                        adView.storeView?.visibility = View.VISIBLE
                        (adView.storeView as TextView).text = ad.store
                    }

                    // starRating is a Double, so it is converted to Float for RatingBar; the null
                    // check above makes the !! on the next line safe.
                    if (ad.starRating == null) {
                        adView.starRatingView?.visibility = View.INVISIBLE
                    } else {
                        (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                        adView.starRatingView?.visibility = View.VISIBLE
                    }

                    if (ad.advertiser == null) {
                        adView.advertiserView?.visibility = View.INVISIBLE
                    } else {
                        (adView.advertiserView as TextView).text = ad.advertiser
                        adView.advertiserView?.visibility = View.VISIBLE
                    }

                    // Called after every asset view is assigned and filled, so the SDK links the
                    // ad to the views registered above.
                    adView.setNativeAd(ad)
                    // Clearing first means the container holds only this ad, replacing whatever it
                    // showed before.
                    viewGroup.removeAllViews()
                    viewGroup.addView(adView)

                }
                NativeAdHolder(ad, oid, adId)
            }

            is AdEntry -> {
                // attach first detaches the view from any earlier parent, since addView throws
                // IllegalStateException for a view that already has one.
                attach(ad, viewGroup)
                adEventListener?.onAdShown(oid, adId)
                ad
            }

            is AdView -> {
                // As with native ads, a renderer fully replaces the default placement.
                if(nativeAdRenderer!=null) nativeAdRenderer.renderBanner(viewGroup,ad)
                else{
                    viewGroup.removeAllViews()
                    viewGroup.addView(ad)
                }
                BannerAdHolder(ad,oid, adId)
            }

            else -> {
                // Full-screen types such as InterstitialAd or MaxRewardedAd land here, so a null
                // result tells the caller to use showFullScreen instead.
                null
            }
        }
    }

    // An ad stays usable for 50 minutes after loading.
    val isFresh: Boolean
        /**
         * 3000000 ms is 50 minutes, and the test is inclusive: an ad loaded at elapsed time
         * 1000000 is still fresh at 4000000 and stale at 4000001. The JvmName keeps this getter
         * from clashing on the JVM with the isFresh() function below.
         */
        @JvmName("isFreshNow") get() = SystemClock.elapsedRealtime() - loadedTime<= 3000000L

    /** The same test, in the call forms other callers use. */
    fun isFresh(): Boolean = isFresh
    fun isValid(): Boolean = isFresh
    fun isAvailable(): Boolean = isFresh
    fun isReady(): Boolean = isFresh

    companion object {
        /**
         * Lives in the companion so it can be used without an AdModel, and it makes both the view
         * and the container visible because either may have been hidden.
         */
        fun attach(ad: AdEntry, viewGroup: ViewGroup) {
            (ad.view.parent as? ViewGroup)?.removeView(ad.view)
            viewGroup.addView(ad.view)
            ad.view.isVisible = true
            viewGroup.isVisible = true
        }
    }

    /**
     * Returns true once show has been requested, not once it has appeared; a failure to display is
     * reported later through onAdClosed. It returns false only for AnyThink ads that are not ready
     * or for a type with no branch here.
     */
    fun showFullScreen(activity: Activity, listener: AdEventListener): Boolean {
        // One callback object serves all four Google full-screen types, and a failed show and a
        // dismissal both end in onAdClosed, so the listener gets the same closing signal either
        // way.
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    if (DebugFlags.adLogEnabled) {
                        Log.e("AdLib", "${oid}  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${adError}")
                    }
                    listener.onAdClosed(oid)
                }

                override fun onAdDismissedFullScreenContent() {
                    if (DebugFlags.adLogEnabled) {
                        Log.d("AdLib", "${oid} ${adId.unitId} priority ${adId.priority} onAdClosed")
                    }
                    listener.onAdClosed(oid)
                }

                override fun onAdShowedFullScreenContent() {
                    if (DebugFlags.adLogEnabled) {
                        Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdOpened")
                    }
                    listener.onAdShown(oid, adId)
                }
            }
        // The callbacks are attached before each show call so that no event fired during show is
        // missed.
        when (ad) {

            is InterstitialAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { }
                ad.show(activity)
                return true
            }
            is RewardedAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { }
                // The reward arrives through this lambda passed to show, not through the content
                // callback, and is forwarded as onRewardEarned.
                ad.show(activity) {
                    listener.onRewardEarned(oid, adId)
                }
                return true
            }

            is RewardedInterstitialAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { }
                // Same reward path as RewardedAd above.
                ad.show(activity) {
                    listener.onRewardEarned(oid, adId)
                }
                return true
            }

            is AppOpenAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { }
                ad.show(activity)
                return true
            }

            is MaxInterstitialAd -> {
                // This listener replaces any listener set on the MAX ad when it was loaded, so
                // load callbacks are left empty here and only display, hide and display-failure
                // events are forwarded.
                ad.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {}
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
                    override fun onAdClicked(ad: MaxAd) {}
                    override fun onAdDisplayed(ad: MaxAd) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdOpened")
                        }
                        listener.onAdShown(oid, adId)
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdClosed")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        if (DebugFlags.adLogEnabled) {
                            Log.e("AdLib", "${oid}  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${error}")
                        }
                        // A display failure is mapped to onAdClosed, matching the Google branches.
                        listener.onAdClosed(oid)
                    }
                })
                ad.setRevenueListener { }
                ad.showAd()
                return true
            }

            is MaxRewardedAd -> {
                // For MAX rewarded ads the reward comes through onUserRewarded instead of a show
                // callback.
                ad.setListener(object : RewardedAdListener{
                    override fun onAdDisplayed(ad: MaxAd) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdOpened")
                        }
                        listener.onAdShown(oid, adId)
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdClosed")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onUserEarnedReward")
                        }
                        listener.onRewardEarned(oid, adId)
                    }


                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        if (DebugFlags.adLogEnabled) {
                            Log.e("AdLib", "${oid}  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${error}")
                        }
                        listener.onAdClosed(oid)
                    }

                })
                ad.setRevenueListener { }
                ad.showAd()
                return true
            }

            is ATInterstitial -> {
                // AnyThink ads are checked before anything is attached; returning false here lets
                // the caller try another ad without any listener being called.
                if(!ad.isAdReady){
                    return false
                }
                ad.setAdListener(object :ATInterstitialListener{
                    override fun onInterstitialAdLoaded() {
                    }

                    override fun onInterstitialAdLoadFail(adError: ATAdError?) {
                    }

                    override fun onInterstitialAdClicked(info: ATAdInfo?) {
                    }
                    override fun onInterstitialAdShow(info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdOpened")
                        }
                        info?.let {
                            // The impression info is passed to NetSdk.blockAction only when both
                            // the info and that hook are non-null.
                            NetSdk.blockAction?.invoke(it)
                        }
                        listener.onAdShown(oid, adId)
                    }

                    // Closing an AnyThink interstitial is reported as onAdClosed, like a dismissal
                    // in the other branches.
                    override fun onInterstitialAdClose(info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.e("AdLib", "$oid  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${info}")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onInterstitialAdVideoStart(info: ATAdInfo?) {
                    }

                    override fun onInterstitialAdVideoEnd(info: ATAdInfo?) {
                    }

                    // A video error during playback also ends in onAdClosed, so the caller treats
                    // it as the end of the ad.
                    override fun onInterstitialAdVideoError(adError: ATAdError?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.e("AdLib", "${oid}  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${adError}")
                        }
                        listener.onAdClosed(oid)
                    }
                })
                ad.show(activity)
                return true
            }

            is ATRewardVideoAd -> {
                // Same readiness rule as the AnyThink interstitial branch.
                if(!ad.isAdReady) return false
                ad.setAdListener(object :ATRewardVideoListener{
                    override fun onRewardedVideoAdLoaded() {
                    }

                    override fun onRewardedVideoAdFailed(adError: ATAdError?) {
                    }

                    // Playback start counts as the shown event for AnyThink rewarded video and
                    // goes through the same NetSdk hook.
                    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdOpened")
                        }
                        info?.let {
                            NetSdk.blockAction?.invoke(it)
                        }

                        listener.onAdShown(oid, adId)
                    }

                    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
                    }

                    // A playback failure is reported as a close, matching the other networks.
                    override fun onRewardedVideoAdPlayFailed(adError: ATAdError?, info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.e("AdLib", "${oid}  ${adId.unitId} priority ${adId.priority} onAdFailedToShowFullScreenContent ${adError}")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onAdClosed")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
                    }

                    // The reward is forwarded independently of the close event, so a listener may
                    // receive onRewardEarned before onAdClosed.
                    override fun onReward(info: ATAdInfo?) {
                        if (DebugFlags.adLogEnabled) {
                            Log.d("AdLib", "$oid ${adId.unitId} priority ${adId.priority} onUserEarnedReward")
                        }
                        listener.onRewardEarned(oid, adId)
                    }
                })
                ad.show(activity)
                return true
            }

            else -> {
                // An unsupported type shows nothing and triggers no listener call.
                return false
            }
        }
    }
}
