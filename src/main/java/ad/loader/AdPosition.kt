package ad.loader

import ad.config.AdConfig
import ad.config.AdRegistry
import ad.core.NativeAdRenderer
import ad.listener.AdEventListener
import ad.loader.AdLoadTask.ActivityRegistry
import ad.model.AdId
import adlistener.AdLoadListener
import ads.AdContainer
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import app.debug.DebugFlags
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import flags.AdEventHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import tracker.ActivityTracker

/**
 * One position of the ad config (oid): its units in priority groups, [count] ads kept loaded, and
 * a reload after each show when [refill] is set.
 *
 * A load tries the groups in order; the units of a group load together (one AdLoadTask each, by
 * format) and the next group is tried only while fewer than [count] ads are loaded. Each loaded
 * ad is kept (AdRegistry.cache) for 50 minutes and reported at once to the AdLoadListeners;
 * when a whole load brings no ad, they hear the last error. Full-screen ads are shown with [show];
 * native ads and banners are placed with [createView].
 */
class AdPosition(
    override val oid: String,
    private val groups: List<List<AdId>>,
    private val count: Int,
    private val refill: Boolean,
) : AdConfig, AdEventListener {

    private val listeners = ArrayList<AdLoadListener>()
    private val waiters = HashMap<AdId, CompletableDeferred<Boolean>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null
    private var lastError = "no ad unit"

    /** The full-screen ad on screen, from [show] until it closes. */
    private var shownAd: AdModel? = null

    init {
        groups.forEach { AdRegistry.adIds.addAll(it) }
    }

    /** The loaded ads of this position, oldest first. */
    private val ads: ArrayList<AdModel>
        get() = AdRegistry.cache.getOrPut(oid) { ArrayList() }

    /** The oldest loaded ad still fresh; stale ones are dropped on the way. */
    override val loader: AdModel?
        get() {
            ads.removeAll { !it.isFresh }
            return ads.firstOrNull()
        }

    override val isLoaded: Boolean
        get() = loader != null

    override val isEnabled: Boolean
        get() = loader != null

    override val isLoading: Boolean
        get() = loadJob?.isActive == true

    override fun load() {
        val activity = ActivityTracker.currentActivity()
        if (activity == null) {
            // Only recorded: listeners that load again on a failure would call back in here.
            lastError = "no activity to load with"
            return
        }
        tryShow(activity)
    }

    /**
     * Starts loading with [activity] unless [count] ads are already loaded or a load is running.
     * Returns false only when the position has no unit.
     */
    override fun tryShow(activity: Activity): Boolean {
        if (groups.isEmpty()) return false
        if (loader != null && ads.size >= count) return true
        if (loadJob?.isActive == true) return true
        loadJob = scope.launch { loadGroups(activity) }
        return true
    }

    /** Loads until [count] ads are kept, at most [count] in this run, group after group. */
    private suspend fun loadGroups(activity: Activity) {
        var loaded = 0
        var progress = true
        while (progress && loaded < count && ads.size < count) {
            progress = false
            for (group in groups) {
                val n = loadGroup(activity, group)
                if (n > 0) progress = true
                loaded += n
                if (loaded >= count || ads.size >= count) break
            }
        }
        if (loaded == 0) notifyFailed(lastError)
    }

    /** Loads the units of [group] together; gives how many brought an ad. */
    private suspend fun loadGroup(activity: Activity, group: List<AdId>): Int =
        kotlinx.coroutines.coroutineScope {
            group.sortedByDescending { it.priority }
                .map { adId -> async { loadUnit(activity, adId) } }
                .awaitAll()
                .count { it }
        }

    /** Loads one unit; true when it brought an ad. */
    private suspend fun loadUnit(activity: Activity, adId: AdId): Boolean {
        val task = obtain(AdLoadTask.AdParam(oid, adId, adId.priority, this))
        val waiter = CompletableDeferred<Boolean>()
        waiters[adId] = waiter
        try {
            startLoad(task, activity)
            return withTimeout(LOAD_TIMEOUT_MS) { waiter.await() }
        } catch (e: TimeoutCancellationException) {
            task.fail("type ${adId.format} Ad loading timed out")
            return false
        } finally {
            waiters.remove(adId)
            recycle(activity, task)
        }
    }

    /** Starts the request of [task] by its unit's format; the coroutine formats wait for it here. */
    private suspend fun startLoad(task: AdLoadTask, activity: Activity) {
        val unitId = task.adSlot.adUnitId
        val request = AdRequest.Builder().build()
        when (task.adSlot.format) {
            0 -> loadInterstitial(task, activity, request, CompletableDeferred())
            1 -> task.loadRewardVideoCoroutine(activity, request, CompletableDeferred())
            2 -> loadAppOpen(task, activity, request, CompletableDeferred())
            3 -> RewardInterstitialTimeoutTask(task, activity, request, CompletableDeferred()).run()
            4 -> {
                val adLoader = task.adLoader ?: AdLoader.Builder(activity, unitId)
                    .forNativeAd { task.onLoaded(it) }
                    .withAdListener(ad.loader.AdLoadListener(task))
                    .build()
                    .also { task.adLoader = it }
                adLoader.loadAd(request)
                if (DebugFlags.adLogEnabled) Log.d("AdLib", "$oid ${unitId} priority ${task.priority} start loading native Ad")
            }
            5 -> AdView(activity).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = unitId
                adListener = BannerAdListener(task, this)
                loadAd(request)
            }
            10 -> {
                val ad = MaxInterstitialAd(unitId, activity)
                val loaded = CompletableDeferred<Unit>()
                val done = CompletableDeferred<Unit?>()
                loaded.invokeOnCompletion { done.complete(null) }
                ad.setListener(MaxInterstitialListener(ad, task, loaded))
                MaxInterstitialTimeoutTask(task, ad, done).run()
            }
            11 -> {
                val ad = MaxRewardedAd.getInstance(unitId, activity)
                val done = CompletableDeferred<Unit?>()
                ad.setListener(MaxRewardedListener(done, ad, task))
                MaxRewardVideoTimeoutTask(task, ad, done).run()
            }
            12 -> MaxNativeAdLoader(unitId, activity).let {
                it.setNativeAdListener(NativeAdListener(it, task))
                it.loadAd()
            }
            20 -> {
                val ad = ATInterstitial(activity, unitId)
                val done = CompletableDeferred<Unit?>()
                ad.setAdListener(ToponInterstitialListener(ad, task, done))
                task.toponInterstitialLoadCoroutine(ad, done)
            }
            21 -> {
                val ad = ATRewardVideoAd(activity, unitId)
                val done = CompletableDeferred<Unit?>()
                ad.setAdListener(ToponRewardVideoListener(ad, task, done))
                task.toponRewardVideoLoadCoroutine(ad, done)
            }
            else -> task.fail("unsupported ad format ${task.adSlot.format}")
        }
    }

    override fun onLoaded(oid: String, model: AdModel) {
        ads.add(model)
        waiters[model.adId]?.complete(true)
        AdRegistry.listener?.onAdReady(oid, model)
        listeners.toList().forEach {
            it.onAdReady(oid)
            it.onAdLoaded(oid)
            it.onAdLoaded(oid, model.adId)
        }
    }

    override fun onFailed(oid: String, adId: AdId, errorMsg: String) {
        lastError = errorMsg
        waiters[adId]?.complete(false)
    }

    private fun notifyFailed(errorMsg: String) {
        if (DebugFlags.adLogEnabled) Log.d("AdLib", "$oid no ad loaded: $errorMsg")
        listeners.toList().forEach { it.onAdLoadFailed(oid, errorMsg) }
    }

    /** Shows the oldest loaded full-screen ad; false when there is none or it cannot show. */
    override fun show(activity: Activity): Boolean {
        val model = loader ?: return false
        ads.remove(model)
        shownAd = model
        if (!model.showFullScreen(activity, this)) {
            ads.add(0, model)
            shownAd = null
            return false
        }
        AdEventHolder.currentUnitId = model.adId.unitId
        return true
    }

    override fun onAdShown(oid: String, adId: AdId) {
        AdRegistry.listener?.onAdShown(oid, adId)
        listeners.toList().forEach { it.onAdShown(oid, adId) }
    }

    override fun onAdClicked(oid: String, adId: AdId) {
        AdRegistry.listener?.onAdClicked(oid, adId)
        listeners.toList().forEach { it.onAdClicked(oid, adId) }
    }

    override fun onRewardEarned(oid: String, adId: AdId) {
        AdRegistry.listener?.onRewardEarned(oid, adId)
        listeners.toList().forEach { it.onRewarded(oid, adId) }
    }

    override fun onAdClosed(oid: String) {
        val model = shownAd ?: return
        shownAd = null
        AdEventHolder.currentUnitId = null
        AdRegistry.listener?.onAdClosed(oid)
        listeners.toList().forEach {
            it.onAdClosed(oid)
            it.onAdDismissed(oid, model.adId)
        }
        if (refill) load()
    }

    /** Places the oldest loaded native ad or banner in [parent]; null when none is loaded. */
    override fun createView(parent: ViewGroup, renderer: NativeAdRenderer?): AdContainer? {
        val model = loader ?: return null
        ads.remove(model)
        val container = model.createAdView(parent, renderer, this)
        if (refill) load()
        return container
    }

    override fun addListener(listener: AdLoadListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: AdLoadListener) {
        listeners.remove(listener)
    }

    /** Stops loading and drops the loaded ads and the listeners. */
    override fun clear() {
        scope.coroutineContext.cancelChildren()
        waiters.clear()
        listeners.clear()
        AdRegistry.cache.remove(oid)
    }

    override fun toString(): String = "AdPosition(oid='$oid', count=$count, refill=$refill)"

    private companion object {
        private var watchingActivities = false

        /** A finished task of the same params when one is kept, else a new one. */
        fun obtain(params: AdLoadTask.AdParam): AdLoadTask {
            ActivityRegistry.tasksByActivity.values.forEach { tasks ->
                tasks.firstOrNull { it.params == params }?.let {
                    tasks.remove(it)
                    return it
                }
            }
            return AdLoadTask(params)
        }

        /** Keeps [task] for reuse while [activity] lives. */
        fun recycle(activity: Activity, task: AdLoadTask) {
            if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) return
            ActivityRegistry.tasksByActivity.getOrPut(activity) { ArrayList() }.add(task)
            if (!watchingActivities) {
                watchingActivities = true
                activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {
                        ActivityRegistry.tasksByActivity.remove(activity)
                    }
                })
            }
        }
    }
}
