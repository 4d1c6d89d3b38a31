/*
 * Keeps a native ad slot shown inside a view group and reloads it on a timer tied to the host
 * activity's lifecycle. initParams must run first: it stores the activity, lifecycle, parent and
 * slot, and registers this object as both lifecycle observer and load listener. Each load attempt
 * is driven by a main-looper handler message. A completed attempt, whether shown or failed,
 * notifies loadCompleteListener and, while AdAvailability reports not available, queues the next
 * attempt. Destroy clears the parent's ad views and drops the references and pending messages.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.placements.NativeAdSlot
import listeners.AdLoadListener
import ads.AdAvailability
import nativead.NativeAdUtils

class UpdateNativeAdControl<N : NativeAdSlot> : LifecycleEventObserver {
    companion object {
        private const val TAG = "UpdateNativeAdControl"
        private const val WHAT_REFRESH_AD_MSG = 0xe
        /**
         * Fallback refresh delay of 10 000 ms, used whenever no positive duration was set.
         */
        private const val DEFAULT_REFRESH_AD_DURATION = 10L * 1000
    }

    private var mAdViewParent: ViewGroup? = null
    private var mNativeAd: N? = null
    private var mActivity: AppCompatActivity? = null
    private var mLifecycle: Lifecycle? = null
    /**
     * Custom refresh delay in ms; zero or a negative value selects the default in getDuration.
     */
    private var duration = 0L

    var loadCompleteListener: (() -> Unit)? = null
    var refreshStopInterceptor: (() -> Boolean)? = null

    /**
     * False before initParams, since the lifecycle is still null.
     */
    private val isAtStart: Boolean
        get() = mLifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    // The interceptor is always consulted, even when the lifecycle is already started.
    private val isShowNativeAd: Boolean
        get() {
            val atStart = isAtStart
            val intercepted = refreshStopInterceptor?.invoke() == true
            return atStart || intercepted
        }

    fun initParams(appCompatActivity: AppCompatActivity, parent: ViewGroup, ad: N) {
        mActivity = appCompatActivity
        mLifecycle = appCompatActivity.lifecycle
        mAdViewParent = parent
        mNativeAd = ad
        // Adding an observer replays lifecycle events up to the current state, so ON_CREATE and
        // ON_START can fire here and queue the first load.
        mLifecycle?.addObserver(this)
        // The first load is queued even at zero delay, so on the main thread this listener is
        // registered before that load runs.
        mNativeAd?.addListener(nativeAdListener)
    }

    private val handle =
        Handler(
            Looper.getMainLooper(),
            Handler.Callback {
                when (it.what) {
                    WHAT_REFRESH_AD_MSG -> {
                        loadNativeAd()
                    }
                }
                // Returning true marks the message as handled, so the handler's own handleMessage
                // is skipped.
                return@Callback true
            },
        )

    fun setRefreshDuration(duration: Long) {
        this.duration = duration
    }

    private val nativeAdListener =
        object : AdLoadListener() {

            // A failed load still counts as complete, so the listener is told and the retry timer
            // keeps going.
            override fun onAdLoadFailed(oid: String, errorMsg: String) {
                super.onAdLoadFailed(oid, errorMsg)
                loadComplete()
            }

            override fun onAdLoaded(oid: String) {
                showNativeAd()
            }
        }

    private fun loadComplete() {
        loadCompleteListener?.invoke()
        // The next refresh is queued only while ads are reported not available; once they are, the
        // timer chain stops.
        if (!AdAvailability.isAvailable()) {
            sendRefreshAdMessage()
        }
    }

    private fun loadNativeAdToViewGroup() {
        // A ready slot is shown now; otherwise show() is called, and a false return ends the
        // attempt at once while a true return reports nothing here.
        if (!AdAvailability.isAvailable()) {
            // A null slot, as after destroy, returns with no completion and no next refresh.
            val ad = mNativeAd ?: return
            if (ad.isReady()) {
                showNativeAd()
            } else if (!ad.show()) {
                loadComplete()
            }
        } else {
            loadComplete()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onCreate() {
        quickRefresh()
    }

    private fun onStart() {
        // Schedules only when nothing is pending, so a restart does not stack a second timer on
        // one already queued.
        if (!handle.hasMessages(WHAT_REFRESH_AD_MSG))
            sendRefreshAdMessage()
    }


    private fun onResume() {
    }

    private fun onPause() {

    }

    private fun onStop() {
    }

    private fun onDestroy() {
        mAdViewParent?.let {
            NativeAdUtils.clear(it)
        }
        mNativeAd = null
        mAdViewParent = null
        mActivity = null
        loadCompleteListener = null
        refreshStopInterceptor = null
        // Drops pending refresh messages so no load runs after destroy.
        handle.removeCallbacksAndMessages(null)

    }

    private fun quickRefresh() {
        // When ads are reported not available, any pending refresh is replaced by one that runs on
        // the next loop pass.
        if (AdAvailability.isAvailable())
            return
        handle.removeMessages(WHAT_REFRESH_AD_MSG)
        sendRefreshAdMessage(0)
    }

    private fun loadNativeAd() {
        loadNativeAdToViewGroup()
    }

    private fun getDuration(): Long {
        // Example: setRefreshDuration(30000) gives 30 s between loads; 0 or -5 gives the 10 s
        // default.
        val duration = if (this.duration > 0) this.duration else DEFAULT_REFRESH_AD_DURATION
        return duration
    }

    private fun showNativeAd() {
        // When this check fails, the loaded ad is not shown and no completion is reported, so
        // nothing is rescheduled here until onStart queues a refresh.
        if (!isShowNativeAd) {
            return
        }

        try {
            val adViewParent = mAdViewParent
            val lifecycle = mLifecycle
            val nativeAd = mNativeAd

            // Any reference cleared by onDestroy ends the attempt silently.
            if (nativeAd == null || lifecycle == null || adViewParent == null) return

            // Old ad views are removed first so the parent holds only the new ad.
            adViewParent.removeAllViews()
            nativeAd.loadInto(lifecycle, adViewParent)
            loadComplete()
        } catch (e: Exception) {
            // If the exception is thrown before loadComplete, no next refresh is queued.
            e.printStackTrace()
        }
    }

    private fun sendRefreshAdMessage(delay: Long = getDuration()) {
        // The default delay is read from getDuration at each call, so a changed duration applies
        // to the next scheduled refresh.
        val msg = Message.obtain(handle, WHAT_REFRESH_AD_MSG)
        handle.sendMessageDelayed(msg, delay)
    }
}
