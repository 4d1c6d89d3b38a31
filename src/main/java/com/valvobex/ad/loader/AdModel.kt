/*
 * Wraps one loaded ad from Google Mobile Ads or AppLovin MAX, along with the time it was loaded,
 * and shows it. Full-screen formats go through an Activity, and native ads are rendered into a
 * ViewGroup. The ad is held as Any, and each show overload picks its path from the runtime type.
 * Every SDK event is logged and then forwarded to an InternalAdListener tagged with the model's
 * oid. That lets the caller match open, close and reward events to the model that produced them.
 */
package com.valvobex.ad.loader

import android.app.Activity
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.valvobex.ad.R
import com.valvobex.ad.SimpleMaxAdListener
import com.valvobex.ad.SimpleMaxRewardedAdListener
import com.valvobex.ad.listener.InternalAdListener
import com.valvobex.ad.listener.NativeCustom
import com.valvobex.ad.model.AdId
import com.valvobex.ad.model.Destroyable
import com.valvobex.ad.utils.Log
import com.valvobex.ad.utils.getReportedAdID

/**
 * Forwards a Google rewarded ad's reward to the internal listener under the model's oid. The
 * RewardItem's type and amount are not passed on, so listeners only learn that a reward happened.
 */
private data class UserEarnedRewardListener(val adModel: AdModel, val listener: InternalAdListener): OnUserEarnedRewardListener {

    override fun onUserEarnedReward(reward: RewardItem) {
        if (Log.enabled) {
            Log.d("${adModel.oid} ${adModel.adId.value.getReportedAdID()} priority ${adModel.adId.priority} onUserEarnedReward")
        }
        listener.onRewardEarned(adModel.oid)
    }
}

/**
 * Same forwarding as UserEarnedRewardListener, but attached to RewardedInterstitialAd shows.
 */
private data class RewardedInterstitialListener(val adModel: AdModel, val listener: InternalAdListener): OnUserEarnedRewardListener {

    override fun onUserEarnedReward(reward: RewardItem) {
        if (Log.enabled) {
            Log.d("${adModel.oid} ${adModel.adId.value.getReportedAdID()} priority ${adModel.adId.priority} onUserEarnedReward")
        }
        listener.onRewardEarned(adModel.oid)
    }
}

/**
 * Being a data class, two models are equal only if oid, adId, the ad object and loadedTime all
 * match.
 */
internal data class AdModel(
    val oid: String,
    val adId: AdId,
    private val ad: Any,
    val loadedTime: Long
) {
    /**
     * Measured on the elapsedRealtime clock, which keeps counting through deep sleep and ignores
     * wall-clock changes, so loadedTime must come from that same clock.
     */
    internal val isValid: Boolean
        get() {
            // 50 * 60 * 1000 is 3,000,000 ms, which is 50 minutes. For an ad loaded at 1,000,000,
            // a check at 4,000,000 gives exactly 3,000,000 and is still valid, while a check at
            // 4,000,001 is not.
            val viability = SystemClock.elapsedRealtime() - loadedTime <= 50 * 60 * 1000
            return viability
        }

    // The ad is only handed out while it has not expired.
    internal fun getAd(): Any? = if (isValid) ad else null

    /**
     * Returns true as soon as the SDK's show call has been made, not once the ad appears; display
     * failures arrive later through onAdClosed. Native and unknown types return false and no
     * listener is called. Expiry is not checked here.
     */
    internal fun show(activity: Activity, listener: InternalAdListener): Boolean {
        // One callback object serves all four Google full-screen formats, since they share the
        // FullScreenContentCallback events.
        val callback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                if (Log.enabled) {
                    Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdClosed")
                }
                listener.onAdClosed(oid)
            }

            // A failed show is reported as onAdClosed with no onAdOpened first, so the caller gets
            // the same ending signal whether or not the ad appeared.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                if (Log.enabled) {
                    Log.e("$oid  ${adId.value.getReportedAdID()} priority ${adId.priority} onAdFailedToShowFullScreenContent $adError")
                }
                listener.onAdClosed(oid)
            }

            override fun onAdShowedFullScreenContent() {
                if (Log.enabled) {
                    Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdOpened")
                }
                listener.onAdOpened(oid)
            }
        }
        when (ad) {
            is InterstitialAd -> {
                // The callback is assigned before show so that the opened, dismissed and failed
                // events are not missed.
                ad.fullScreenContentCallback = callback
                ad.show(activity)
                return true
            }
            is RewardedAd -> {
                ad.fullScreenContentCallback = callback
                // The reward is reported separately through onRewardEarned, and its order relative
                // to onAdClosed is left to the SDK.
                ad.show(activity, UserEarnedRewardListener(this, listener))
                return true
            }
            is RewardedInterstitialAd -> {
                ad.fullScreenContentCallback = callback
                ad.show(activity, RewardedInterstitialListener(this, listener))
                return true
            }
            is AppOpenAd -> {
                ad.fullScreenContentCallback = callback
                ad.show(activity)
                return true
            }
            is MaxInterstitialAd -> {
                // The MAX listener is installed right before showAd so its display events reach
                // this model's oid.
                ad.setListener(object : SimpleMaxAdListener() {
                    override fun onAdDisplayed(maxAd: MaxAd?) {
                        if (Log.enabled) {
                            Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdOpened")
                        }
                        listener.onAdOpened(oid)
                    }

                    override fun onAdHidden(maxAd: MaxAd?) {
                        if (Log.enabled) {
                            Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdClosed")
                        }
                        listener.onAdClosed(oid)
                    }

                    // As on the Google path, a display failure ends in onAdClosed.
                    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
                        if (Log.enabled) {
                            Log.e("$oid  ${adId.value.getReportedAdID()} priority ${adId.priority} onAdFailedToShowFullScreenContent $error")
                        }
                        listener.onAdClosed(oid)
                    }
                })
                ad.showAd()
                return true
            }
            is MaxRewardedAd -> {
                ad.setListener(object : SimpleMaxRewardedAdListener() {
                    override fun onAdDisplayed(maxAd: MaxAd?) {
                        if (Log.enabled) {
                            Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdOpened")
                        }
                        listener.onAdOpened(oid)
                    }

                    override fun onAdHidden(maxAd: MaxAd?) {
                        if (Log.enabled) {
                            Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdClosed")
                        }
                        listener.onAdClosed(oid)
                    }

                    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
                        if (Log.enabled) {
                            Log.e("$oid  ${adId.value.getReportedAdID()} priority ${adId.priority} onAdFailedToShowFullScreenContent $error")
                        }
                        listener.onAdClosed(oid)
                    }

                    // MAX rewards map to the same onRewardEarned event as Google rewards, and the
                    // MaxReward details are dropped.
                    override fun onUserRewarded(maxAd: MaxAd?, reward: MaxReward?) {
                        if (Log.enabled) {
                            Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onUserEarnedReward")
                        }
                        listener.onRewardEarned(oid)
                    }
                })
                ad.showAd()
                return true
            }
            else -> return false
        }
    }

    /**
     * Returns a Destroyable wrapping the native ad, whether the custom renderer or the default
     * layout displayed it, and null for any non-native ad.
     */
    internal fun show(viewGroup: ViewGroup, nativeCustom: NativeCustom? = null): Destroyable? {
        // Binding a local val keeps the smart cast to NativeAd valid inside the branch.
        when (val ad = ad) {
            is NativeAd -> {
                var showResult = false
                // A supplied nativeCustom gets the first attempt. If it is null or returns false,
                // the built-in ad_unified layout is used instead.
                if (nativeCustom != null) {
                    showResult = nativeCustom.showNative(viewGroup, ad)
                }
                if (!showResult) {
                    // attachToRoot is false so the view is only added after all assets are bound
                    // and the container has been cleared.
                    val adView = LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_unified, viewGroup, false)

                    // The cast requires the layout's root to be a NativeAdView, otherwise it
                    // throws ClassCastException.
                    adView as NativeAdView
                    // Each found view is registered on the NativeAdView so the SDK knows which
                    // view holds which asset.
                    adView.findViewById<MediaView>(R.id.adMedia).let {
                        adView.mediaView = it
                    }
                    adView.findViewById<TextView>(R.id.adHeadline).let {
                        adView.headlineView = it
                    }
                    adView.findViewById<TextView>(R.id.adBody).let {
                        adView.bodyView = it
                    }
                    adView.findViewById<Button>(R.id.adCta).let {
                        adView.callToActionView = it
                    }
                    adView.findViewById<ImageView>(R.id.adIcon).let {
                        adView.iconView = it
                    }
                    adView.findViewById<TextView>(R.id.ad_price).let {
                        adView.priceView = it
                    }
                    adView.findViewById<RatingBar>(R.id.ad_stars).let {
                        adView.starRatingView = it
                    }
                    adView.findViewById<TextView>(R.id.ad_store).let {
                        adView.storeView = it
                    }
                    adView.findViewById<TextView>(R.id.ad_advertiser).let {
                        adView.advertiserView = it
                    }

                    // Headline and media are set without a null check.
                    (adView.headlineView as TextView).text = ad.headline
                    adView.mediaView.mediaContent = ad.mediaContent

                    // The remaining assets may be missing, so each is checked before it is shown.
                    if (ad.body == null) {
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        (adView.bodyView as TextView).text = ad.body
                    }

                    if (ad.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        (adView.callToActionView as Button).text = ad.callToAction
                    }

                    // The icon is the only asset hidden with GONE, so the layout closes up around
                    // it when absent.
                    if (ad.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        (adView.iconView as ImageView).setImageDrawable(ad.icon!!.drawable)
                        adView.iconView.visibility = View.VISIBLE
                    }

                    if (ad.price == null) {
                        adView.priceView.visibility = View.INVISIBLE
                    } else {
                        adView.priceView.visibility = View.VISIBLE
                        (adView.priceView as TextView).text = ad.price
                    }

                    if (ad.store == null) {
                        adView.storeView.visibility = View.INVISIBLE
                    } else {
                        adView.storeView.visibility = View.VISIBLE
                        (adView.storeView as TextView).text = ad.store
                    }

                    // starRating is a Double and is converted to Float for the RatingBar.
                    if (ad.starRating == null) {
                        adView.starRatingView.visibility = View.INVISIBLE
                    } else {
                        (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                        adView.starRatingView.visibility = View.VISIBLE
                    }

                    if (ad.advertiser == null) {
                        adView.advertiserView.visibility = View.INVISIBLE
                    } else {
                        (adView.advertiserView as TextView).text = ad.advertiser
                        adView.advertiserView.visibility = View.VISIBLE
                    }

                    // setNativeAd comes after every asset view is registered and filled, so the ad
                    // is tied to the finished view.
                    adView.setNativeAd(ad)

                    // Clearing the container first leaves only this ad view inside it.
                    viewGroup.removeAllViews()
                    viewGroup.addView(adView)

                    return Destroyable.DestroyableNativeAd(ad, oid, adId)
                } else {
                    // On the custom path the container is left exactly as nativeCustom arranged
                    // it, and only the wrapper is returned.
                    return Destroyable.DestroyableNativeAd(ad, oid, adId)
                }
            }
            else -> return null
        }
    }

    companion object {
    }
}
