/*
 * Forwards every config operation to another AdConfig and re-sends its callbacks under this
 * object's own oid. tryShow registers the private loadListener on the delegate and then starts the
 * delegate. load and clear detach that listener and drop all outside listeners. show takes the
 * delegate's loaded model and displays it full screen with showListener. On success it records the
 * unit id in AdEventHolder and keeps the activity weakly, so that after the ad is shown or closed
 * the delegate's tryShow is called again.
 */
package ad.loader

import ad.config.AbstractAdConfig
import ad.config.AdConfig
import app.debug.DebugFlags
import extensions.AdEvents
import ad.listener.AdEventListener
import adlistener.AdLoadListener
import ad.core.NativeAdRenderer
import ads.AdContainer
import ad.model.AdId
import flags.AdEventHolder
import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 把加载和展示委托给另一个广告配置，并以自身的 oid 转发其事件。
 */
class CachedAdDelegate(
    oid: String,
    private val delegate: AdConfig
) : AbstractAdConfig(oid) {

    override val oid: String = oid

    override val loader: AdModel?
        get() = delegate.loader

    override val isLoaded
        get() = delegate.isLoaded

    override val isEnabled: Boolean
        get() = delegate.isEnabled

    // 保持对 Activity 的弱引用
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Outside listeners; each callback from the delegate or the shown ad is re-sent to every one
     * of them with this object's oid in place of the delegate's.
     */
    private val loadListeners = mutableListOf<AdLoadListener>()

    // 监听存储的 delegate 的事件
    private val loadListener = object : AdLoadListener {
        // The list is copied before iterating, so a listener may add or remove itself while it is
        // being notified.
        override fun onAdLoadFailed(oid: String, errorMsg: String) {
            // 遍历多个监听器
            loadListeners.toList().forEach {
                it.onAdLoadFailed(this@CachedAdDelegate.oid, errorMsg)
            }
        }

        override fun onAdLoaded(oid: String) {
            loadListeners.toList().forEach {
                it.onAdLoaded(this@CachedAdDelegate.oid)
            }
        }
    }

    private val showListener = object : AdEventListener {
        // Ready and show-failed events are dropped and reach no listener.
        override fun onAdReady(oid: String, model: AdModel?) {}

        override fun onAdClicked(oid: String, adId: AdId) {
            loadListeners.forEach {
                it.onAdClicked(this@CachedAdDelegate.oid, adId)
            }
        }

        override fun onAdShowFailed(oid: String, adId: AdId, errorMsg: String) {
        }

        override fun onAdClosed(oid: String) {
            // currentUnitId 复位
            AdEventHolder.currentUnitId = null

            loadListeners.forEach {
                it.onAdClosed(this@CachedAdDelegate.oid)
            }

            // 加载下一个广告
            activityRef?.get()?.let {
                // This only happens after a successful show stored the activity, and nothing
                // happens if that activity has already been collected.
                delegate.tryShow(it)
            }
        }

        override fun onAdShown(oid: String, adId: AdId) {
            // currentUnitId 已经在 show() 处赋值

            // 回调展示
            loadListeners.forEach {
                it.onAdShown(this@CachedAdDelegate.oid, adId)
            }

            // 加载下一个广告
            activityRef?.get()?.let {
                delegate.tryShow(it)
            }
        }
    }

    /**
     * Returns false without showing when the delegate has no loaded model, reporting a no-cache
     * event; otherwise it returns the model's own showFullScreen result.
     */
    override fun show(activity: Activity): Boolean {
        val ad = loader
        if (ad == null) {
            if (DebugFlags.adLogEnabled) {
                Log.e("AdLib", "$oid failed to show: no shared cache from ${delegate.oid}")
            }
            AdEvents.reportNoCache(oid)
            return false
        }
        val adId = ad.adId
        // state 小于 10 时没有 MAX 缓存
        if (adId.state < 10) {
            // States -2 and 0 are also reported as a bad case; this check only reports and logs
            // and never stops the show.
            if (adId.state == -2
                || adId.state == 0
                || adId.state == 10
            ) {
                AdEvents.reportBadCase(oid)
            }
            if (DebugFlags.adLogEnabled) {
                Log.e("AdLib", "$oid no MAX cache from ${delegate.oid}")
            }
        }
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "$oid show delegating to ${delegate.oid}")
        }
        val isShown =
            ad.showFullScreen(activity, showListener)
        if (isShown) {
            // Reset to null again in showListener's onAdClosed.
            AdEventHolder.currentUnitId = adId.unitId
            if (DebugFlags.adLogEnabled) {
                Log.d("AdLib", "$oid show priority ${adId.priority}")
            }

            // 保存 Activity，广告关闭或展示后用于加载下一个广告
            activityRef = WeakReference(activity)
        }
        return isShown
    }

    override fun tryShow(activity: Activity): Boolean {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "$oid load delegating to ${delegate.oid}")
        }
        // Removed before being added again, so repeated tryShow calls leave one registration
        // rather than piling up copies.
        delegate.removeListener(loadListener)
        delegate.addListener(loadListener)

        return delegate.tryShow(activity)
    }

    override fun createView(container: ViewGroup, renderer: NativeAdRenderer?): AdContainer? {
        // Returns null when the delegate has nothing loaded; unlike show, no no-cache event is
        // reported here.
        val ad = delegate.loader ?: return null
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "$oid show delegating to ${delegate.oid}")
        }
        return ad.createAdView(container, renderer, null)
    }

    override fun clear() {
        // Clearing reuses load, which here only detaches and empties listeners.
        load()
    }

    override fun load() {
        if (DebugFlags.adLogEnabled) {
            Log.v("AdLib", "$oid removeAdLoadListeners")
        }
        delegate.removeListener(loadListener)
        // After this, an ad that is already showing still calls showListener, but there are no
        // listeners left to forward to.
        loadListeners.clear()
    }

    override fun addListener(listener: AdLoadListener) {
        if (DebugFlags.adLogEnabled) {
            Log.v("AdLib", "$oid addAdLoadListener $listener")
        }
        loadListeners.add(listener)
    }

    override fun removeListener(listener: AdLoadListener) {
        if (DebugFlags.adLogEnabled) {
            Log.v("AdLib", "$oid removeAdLoadListener $listener")
        }
        loadListeners.remove(listener)
    }
}
