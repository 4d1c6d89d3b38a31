/*
 * Loads a single ad of one format from Google Mobile Ads or AppLovin MAX and reports the result to
 * an InternalAdListener. An AdLoaderImpl is built from an AdParam, and load dispatches on adFormat
 * to a format-specific method that starts the SDK request. Every SDK success or failure callback
 * ends in onLoaded or onFailed, which pass the oid and adId on to the listener. The loadCalled
 * flag allows one load per instance. The nested Recycler keeps used loaders keyed by activity,
 * hands a matching one back from get with the flag cleared, and forgets an activity's loaders when
 * that activity is destroyed.
 */
package com.valvobex.ad.loader

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

import androidx.collection.ArrayMap

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.valvobex.ad.AdManager
import com.valvobex.ad.listener.InternalAdListener
import com.valvobex.ad.listener.NativeCustom
import com.valvobex.ad.model.AdId
import com.valvobex.ad.utils.Log.Companion.d
import com.valvobex.ad.utils.Log.Companion.e
import com.valvobex.ad.utils.Log.Companion.enabled
import com.valvobex.ad.utils.Log.Companion.v
import com.valvobex.ad.utils.getReportedAdID

// Whether the activity has already been destroyed
private fun Activity.destroyed(): Boolean = isDestroyed

/**
 * All identifying values are copied from adParam at construction, so a loader always reports under
 * the same oid and adId to the same listener. Only the native path keeps per-instance SDK state
 * between loads.
 */
class AdLoaderImpl(private val adParam: AdParam) {

    private val oid = adParam.oid
    private val adId = adParam.adId
    private val adFormat = adParam.adFormat
    private val adListener = adParam.adListener
    /**
     * Set by loadNative on its first call and never cleared here, so a loader that Recycler hands
     * back reuses the same AdLoader and its native options.
     */
    var adMobAdLoader: AdLoader? = null

    /**
     * Guards load against a second call. Recycler.get resets it to false when it hands out a
     * recycled loader.
     */
    private var loadCalled = false

    /**
     * A second call is logged and ignored. It does not notify adListener. The elapsed time covers
     * only starting the request, because the ad or error arrives later through the SDK callbacks.
     */
    fun load(activity: Activity) {
        if (loadCalled) {
            if (enabled) e("load can only be called once")
            return
        }
        loadCalled = true

        // Stays 0 when logging is off. It is only read inside the matching enabled block below, so
        // the value is never used unset.
        var s: Long = 0
        if (enabled) s = SystemClock.uptimeMillis()

        // Codes 0 to 4 use Google Mobile Ads and 10 and 11 use AppLovin MAX. For example, adFormat
        // 3 goes to loadRewardInterstitial, and 5 falls to the else branch.
        when (adFormat) {
            0 -> {
                loadInterstitial(activity)
            }
            1 -> {
                loadRewardVideo(activity)
            }
            2 -> {
                loadAppOpen(activity)
            }
            3 -> {
                loadRewardInterstitial(activity)
            }
            4 -> {
                loadNative(activity)
            }
            10 -> {
                loadMaxInterstitial(activity)
            }
            11 -> {
                loadMaxRewardVideo(activity)
            }
            else -> {
                // An unknown format is reported synchronously as a load error, so the listener
                // always hears back once per load.
                adListener.onAdLoadError(oid, adId, "unsupported ad format $adFormat")
            }
        }

        if (enabled) {
            val elapsed = SystemClock.uptimeMillis() - s
            v("load: $oid $adId elapsed $elapsed")
        }
    }

    /**
     * Builds a fresh, default AdRequest and hands both SDK callbacks to the shared onLoaded and
     * onFailed.
     */
    private fun loadInterstitial(activity: Activity) {
        val request = AdRequest.Builder().build()
        InterstitialAd.load(activity, adId.value, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(adError)
            }
        })
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading interstitial Ad")
        }
    }

    private fun loadRewardVideo(activity: Activity) {
        val request = AdRequest.Builder().build()
        RewardedAd.load(activity, adId.value, request, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(adError)
            }
        })
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading rewarded Ad")
        }
    }

    /**
     * Same pattern as loadInterstitial, with the orientation argument added that app open ads
     * take.
     */
    private fun loadAppOpen(activity: Activity) {
        val request = AdRequest.Builder().build()
        // 1 requests a portrait app open ad
        AppOpenAd.load(activity, adId.value, request, 1, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(adError)
            }
        })
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading app open Ad")
        }
    }

    /**
     * The debug message reuses the rewarded wording, so in logs it looks the same as
     * loadRewardVideo and only the oid and adId tell the two apart.
     */
    private fun loadRewardInterstitial(activity: Activity) {
        val request = AdRequest.Builder().build()
        RewardedInterstitialAd.load(activity, adId.value, request, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(adError)
            }
        })
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading rewarded Ad")
        }
    }

    /**
     * custom may be null when AdManager has nothing for this oid. In that case createAdMobAdLoader
     * falls back to fixed defaults.
     */
    private fun loadNative(activity: Activity) {
        val custom = AdManager.getNativeCustom(oid)
        var s: Long = 0
        if (enabled) s = SystemClock.elapsedRealtime()
        // the AdMob loader is created once and reused for later loads
        val adLoader = adMobAdLoader ?: createAdMobAdLoader(activity, custom).also { adMobAdLoader = it }
        // Every call sends a new AdRequest through the cached loader, so results reach the
        // callbacks registered when that loader was built.
        adLoader.loadAd(AdRequest.Builder().build())
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading native Ad with $adLoader")
            v("loadNative: $oid $adId elapsed ${SystemClock.elapsedRealtime() - s}")
        }
    }

    /**
     * Each option uses the NativeCustom value when custom is non-null and the listed default
     * otherwise. For example, with no custom, video starts unmuted and image URLs are not
     * returned.
     */
    private fun createAdMobAdLoader(activity: Activity, custom: NativeCustom?): AdLoader {
        val builder = AdLoader.Builder(activity, adId.value)
        val options = VideoOptions.Builder()
            .setStartMuted(custom?.videoStartMuted() ?: false)
            .build()
        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setVideoOptions(options)
                .setReturnUrlsForImageAssets(custom?.shouldReturnUrlsForImageAssets() ?: false)
                .setMediaAspectRatio(custom?.getMediaAspectRatio() ?: 0)
                .setRequestMultipleImages(custom?.shouldRequestMultipleImages() ?: false)
                // 1 places the AdChoices icon at the top right
                .setAdChoicesPlacement(custom?.getAdChoicesPlacement() ?: 1)
                .build()
        )
        // Only load failures are handled. Other AdListener events keep their empty base
        // implementations.
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(adError)
            }
        })
        // Each native ad the SDK delivers goes to onLoaded as its own AdModel.
        builder.forNativeAd { nativeAd -> onLoaded(nativeAd) }
        return builder.build()
    }

    private fun loadMaxInterstitial(activity: Activity) {
        // The MAX request is not started before the SDK reports itself initialized. The caller
        // gets an immediate string error instead.
        if (!AppLovinSdk.getInstance(activity.applicationContext).isInitialized) {
            onFailed("Attempted to load ad before AppLovinSdk initialization.")
            return
        }
        // A new MaxInterstitialAd is created on every call. The listener must be set before loadAd
        // so the load result is not missed.
        val ad = MaxInterstitialAd(adId.value, activity)
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                // Passes the MaxInterstitialAd wrapper, not the MaxAd from the callback, so the
                // stored model holds the object that can be shown later.
                onLoaded(ad)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onFailed(error.toString())
            }

            // Display, hide, click and display-failure events are ignored by this loader.
            override fun onAdDisplayed(maxAd: MaxAd) {}

            override fun onAdHidden(maxAd: MaxAd) {}

            override fun onAdClicked(maxAd: MaxAd) {}

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {}
        })
        ad.loadAd()
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading MAX interstitial Ad")
        }
    }

    /**
     * Same initialization guard as loadMaxInterstitial.
     */
    private fun loadMaxRewardVideo(activity: Activity) {
        if (!AppLovinSdk.getInstance(activity.applicationContext).isInitialized) {
            onFailed("Attempted to load ad before AppLovinSdk initialization.")
            return
        }
        // The instance comes from the library's getInstance factory, and setListener below
        // replaces whatever listener it held.
        val instance = MaxRewardedAd.getInstance(adId.value, activity)
        instance.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                // As with interstitials, the MaxRewardedAd itself is reported rather than the
                // MaxAd.
                onLoaded(instance)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onFailed(error.toString())
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}

            override fun onAdHidden(maxAd: MaxAd) {}

            override fun onAdClicked(maxAd: MaxAd) {}

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {}

            override fun onRewardedVideoStarted(maxAd: MaxAd) {}

            override fun onRewardedVideoCompleted(maxAd: MaxAd) {}

            override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward) {}
        })
        instance.loadAd()
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} start loading MAX rewarded Ad")
        }
    }

    /**
     * Google Mobile Ads errors are turned into their string form so every SDK shares one reporting
     * path.
     */
    private fun onFailed(adError: LoadAdError) {
        onFailed(adError.toString())
    }

    /**
     * Public because string failures come from several places: the SDK-initialization guard, MAX
     * errors and converted LoadAdError values.
     */
    fun onFailed(adError: String) {
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdFailedToLoad $adError")
        }
        adListener.onAdLoadError(oid, adId, adError)
    }

    /**
     * Takes Any because it receives an object of a different type from each SDK.
     */
    fun onLoaded(ad: Any) {
        if (enabled) {
            d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} onAdLoaded")
        }
        // The AdModel records the current elapsedRealtime, the moment the ad finished loading
        // rather than when load was called.
        adListener.onAdLoaded(
            oid,
            AdModel(oid, adId, ad, SystemClock.elapsedRealtime()),
        )
    }

    /**
     * Adds the default identity string to adParam so log lines can tell apart two loaders with
     * equal parameters.
     */
    override fun toString(): String {
        return "$adParam ${super.toString()}"
    }

    /**
     * Used by Recycler.get as the lookup key for finding a reusable loader.
     */
    class AdParam(
        val oid: String,
        val adId: AdId,
        val adFormat: Int,
        val adListener: InternalAdListener
    ) {
        // fields are compared by identity
        override fun equals(other: Any?): Boolean {
            if (other !is AdParam) return false
            // Strings and listeners must be the very same objects. An equal-content oid built
            // elsewhere does not match, and the result is a new loader instead of a reused one.
            return oid === other.oid && adId === other.adId && adFormat == other.adFormat &&
                adListener === other.adListener
        }

        /**
         * Standard 31-multiplier combination over the same four fields that equals checks.
         */
        override fun hashCode(): Int {
            var result = oid.hashCode()
            result = 31 * result + adId.hashCode()
            result = 31 * result + adFormat
            result = 31 * result + adListener.hashCode()
            return result
        }

        override fun toString(): String {
            // Leaves out adFormat and the listener, so log output is short.
            return "AdParam(oid='$oid', adId=$adId)"
        }
    }

    /**
     * Process-wide pool of loaders, each filed under the activity it was recycled from and kept
     * until that activity is destroyed or clear is called.
     */
    object Recycler {
        // key is activity
        private val recycledAdLoaders = ArrayMap<Activity, ArrayList<AdLoaderImpl>>()
        /**
         * Holds the application the destroy callback was registered on, so clear can unregister
         * it.
         */
        private var application: Application? = null
        /**
         * Null means no callback is registered yet. recycle registers one on first use.
         */
        private var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

        /**
         * Empties the pool and unregisters the destroy callback. The next recycle registers a
         * fresh one.
         */
        fun clear() {
            recycledAdLoaders.clear()
            application?.let { a ->
                activityLifecycleCallbacks?.let { c ->
                    a.unregisterActivityLifecycleCallbacks(c)
                }
            }
            application = null
            activityLifecycleCallbacks = null
            if (enabled) v("recycledAdLoaders cleared")
        }

        fun get(adParam: AdParam): AdLoaderImpl {
            // Searches the lists of all activities, not only the caller's, and takes the first
            // loader whose AdParam is equal.
            recycledAdLoaders.forEach { (_, u) ->
                val foundLoader = u.firstOrNull { it.adParam == adParam }
                if (foundLoader != null) {
                    if (enabled) v("reuse AdLoader: $foundLoader")
                    // The loader is removed from the pool, so the same instance is never handed
                    // out twice.
                    u.remove(foundLoader)
                    // Allows load to run again on the reused instance. Its cached adMobAdLoader,
                    // if any, is kept.
                    foundLoader.loadCalled = false
                    return foundLoader
                }
            }
            // With no match, a new loader is returned. It enters the pool only when passed to
            // recycle.
            return AdLoaderImpl(adParam)
        }

        fun recycle(activity: Activity, adLoader: AdLoaderImpl) {
            // Loaders from an activity that is destroyed, finishing or changing configuration are
            // dropped. The destroy callback might never clear them afterward, or might clear them
            // right away.
            if (activity.destroyed() || activity.isFinishing || activity.isChangingConfigurations) {
                return
            }
            if (enabled) v("recycled AdLoader: $adLoader")
            // Appends to the activity's existing list, or creates a one-element list on the first
            // loader for that activity.
            recycledAdLoaders[activity]?.add(adLoader) ?: run {
                val newList = ArrayList<AdLoaderImpl>()
                newList.add(adLoader)
                recycledAdLoaders[activity] = newList
            }
            activity.application?.let { app ->
                if (activityLifecycleCallbacks == null) {
                    activityLifecycleCallbacks = watchActivityDestroyedCallback().apply {
                        app.registerActivityLifecycleCallbacks(this)
                        application = app
                    }
                }
                if (enabled) v("watchActivityDestroyed $activity")
            }
        }

        // drops the loaders recycled for an activity once it is destroyed
        private fun watchActivityDestroyedCallback(): Application.ActivityLifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    // Removes all loaders recycled for this activity at once, so the pool does not
                    // keep a destroyed activity reachable as a map key.
                    recycledAdLoaders.remove(activity)
                }
            }
    }
}
