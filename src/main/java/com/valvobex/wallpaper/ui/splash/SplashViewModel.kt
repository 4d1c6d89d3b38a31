/*
 * Runs the splash screen's one-time ad setup and reports it to observers through adSet. The load
 * task fetches remote config and handles push extras in parallel, then applies the repository's ad
 * config. The delay task races it and applies the config itself once the splash time cap passes.
 * claimAdConfig makes sure only one of the two tasks applies the config. When more than one
 * activity is active, both tasks skip this work, and adSet is posted after a one-second check
 * instead.
 */
package com.valvobex.wallpaper.ui.splash

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.placements.AdSlot
import ad.placements.BannerAdUtils
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.misc.ad.AdConfig
import config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ads.AdAvailability
import tracker.ActivityTracker
import app.billing.BillingClientHolder

class SplashViewModel(application: Application, val wallpapersRepository: WallpapersRepository) :
    AndroidViewModel(application) {
    companion object {
        private const val TAG = "SplashViewModel"
        /**
         * Splash cap in milliseconds, used when the remote value is 0.
         */
        const val SPLASH_DURATION_MAX = 8000L
    }

    private val _adSet = MutableLiveData<Boolean>()
    val adSet: LiveData<Boolean> = _adSet

    private var adConfig: AdConfig? = null

    @Volatile
    private var adConfigSet = false

    @Volatile
    private var timeout = false

    /**
     * Suspend hook that only the load task runs, on its IO coroutine, right after it applies the
     * ad config.
     */
    var blockTask: (suspend () -> Unit)? = null

    /**
     * Atomic test-and-set that returns true for just one caller. Both tasks check adConfigSet
     * without the lock and then fetch the config, so both could get past that first check.
     */
    private fun claimAdConfig(): Boolean = synchronized(this) {
        if (adConfigSet) false else {
            adConfigSet = true
            true
        }
    }

    private suspend fun handlePushExtras(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        val pushType = bundle.getString("push_type")
        bundle.getString("push_data")
        val pushSource = bundle.getString("resource_wallpaper_key")
        // pushType may be null; nothing is forwarded unless the key is non-blank.
        if (pushSource.isNullOrBlank()) {
            return
        }

        wallpapersRepository.onPushDataReceived(pushType, pushSource)
    }

    private fun startDelayTask(time: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            delay(time)
            // Set before the check, so a load task that finishes its awaits after this point skips
            // both ad setup and subscription setup.
            timeout = true
            if (adConfigSet) {
                return@launch
            }
            val adConfig = wallpapersRepository.getAdConfig() ?: return@launch

            if (!claimAdConfig()) {
                return@launch
            }

            AdSlot.updateConfig(adConfig)

            // LiveData.value must be set on the main thread.
            launch(Dispatchers.Main) {
                _adSet.value = true
            }
        }
    }

    private suspend fun initSubs() {
        val subsConfigsList =
            wallpapersRepository.getSubsConfig()?.subs?.map { it.sku } ?: return
        // The mapped list is never null here; an empty SKU list registers nothing.
        if (subsConfigsList.isNullOrEmpty()) {
            return
        }
        BillingClientHolder.get().addSkus(subsConfigsList, "subs")
        AdAvailability.start(subsConfigsList)
    }

    private fun startLoadTask(b: Bundle?): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val tasks = listOf(
                async {
                    // Wait until the remote config fetch has completed
                    suspendCoroutine<Boolean> { continuation ->
                        RemoteConfig.remoteConfig.fetchAndActivate()
                            .addOnCompleteListener { task -> continuation.resume(task.isSuccessful) }
                    }
                },
                async { handlePushExtras(b) }
            )
            // This await has no timeout of its own; the delay task enforces the cap instead.
            tasks.awaitAll()
            // These return from the whole coroutine, so initSubs is skipped as well.
            if (timeout) return@launch
            if (adConfigSet) return@launch

            adConfig = wallpapersRepository.getAdConfig()
            // Losing the claim returns from launch, which skips both blockTask and initSubs. A
            // null config goes straight to initSubs.
            adConfig?.let { adConfig ->
                if (!claimAdConfig()) return@launch
                AdSlot.updateConfig(adConfig)
                launch(Dispatchers.Main) {
                    _adSet.value = true
                }

                blockTask?.invoke()
            }

            initSubs()
        }
    }

    fun start(b: Bundle?) {
        // Example: with two active activities, neither task applies ad config. adSet becomes true
        // after one second only if two or more are still active and the SDK is ready.
        if (ActivityTracker.activeCount > 1) {
            adConfigSet = true
            viewModelScope.launch {
                delay(1000)
                if (ActivityTracker.activeCount > 1 &&
                    BannerAdUtils.isAdSdkReady()
                ) {
                    _adSet.value = true
                }
            }
        }

        // Read before this call's fetchAndActivate finishes. A result of 0 selects 8000 ms; 5000
        // would cap the splash at 5 seconds.
        val maxDuration = RemoteConfig.remoteConfig.getLong("splash_duration_max")
        startDelayTask(
            if (maxDuration == 0L) {
                SPLASH_DURATION_MAX
            } else {
                maxDuration
            }
        )

        startLoadTask(b)
    }
}
