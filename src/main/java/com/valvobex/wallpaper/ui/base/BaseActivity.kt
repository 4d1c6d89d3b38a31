/*
 * A base activity whose onCreate sets the content view, adds the activity to ActivityStack, and
 * then calls initView and initObserves, in that order. Subclasses supply only the view and those
 * two steps. It also offers lifecycle-state checks and a helper that fills a ViewGroup with a
 * native ad. Each such container is recorded in nativeAdList, so onDestroy can release them all as
 * the activity leaves ActivityStack.
 */
package com.valvobex.wallpaper.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import ad.placements.NativeAdSlot
import listeners.AdLoadListener
import common.ActivityStack
import ads.AdAvailability
import nativead.NativeAdUtils
import java.lang.ref.WeakReference

abstract class BaseActivity : AppCompatActivity() {

    lateinit var mContext: Context

    val TAG: String = javaClass.simpleName
    val nativeAdList = mutableListOf<ViewGroup>()

    abstract fun getContentView(): View?
    abstract fun initView()
    abstract fun initObserves()

    open fun isAtLeast(state: Lifecycle.State): Boolean {
        return lifecycle.currentState.isAtLeast(state)
    }

    fun isAtCreate() = isAtLeast(Lifecycle.State.CREATED)

    fun isAtStart() = isAtLeast(Lifecycle.State.STARTED)

    fun isAtResume() = isAtLeast(Lifecycle.State.RESUMED)

    /**
     * DESTROYED is the only Lifecycle.State below INITIALIZED, so this is true once the activity
     * has been destroyed.
     */
    fun isAtDestroy() = !isAtLeast(Lifecycle.State.INITIALIZED)

    fun <N : NativeAdSlot> loadNativeAdToViewGroup(
        nativeAd: N,
        parent: ViewGroup,
        complete: () -> Unit = {}
    ) {
        // complete runs when ads are disabled, when the container already has children, when a
        // ready ad is shown, when loading fails, or when nativeAd has no slot.
        if (AdAvailability.isAdsDisabled()) {
            complete()
            return
        }
        nativeAdList.add(parent)
        // A container that already has children is left as it is, except in
        // WallpaperDetailTestActivity. There the tracked containers are released first and this
        // one is added again.
        if (parent.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
            complete()
            return
        }
        if (TAG == "WallpaperDetailTestActivity") {
            NativeAdUtils.release(nativeAdList)
            nativeAdList.add(parent)
        }
        if (nativeAd.isReady()) {
            updateView()
            nativeAd.loadInto(lifecycle, parent)
            complete()
        } else {
            val lifecycleRef = WeakReference<Lifecycle>(lifecycle)
            nativeAd.addListener(object : AdLoadListener() {
                override fun onAdLoadFailed(oid: String, errorMsg: String) {
                    super.onAdLoadFailed(oid, errorMsg)
                    nativeAd.preload()
                    complete()
                }

                override fun onAdLoaded(oid: String) {
                    lifecycleRef.get()?.let {
                        // If the ad finishes loading after the activity has left RESUMED, nothing
                        // is shown and complete is not called from here.
                        if (isAtResume()) {
                            updateView()
                            nativeAd.loadInto(it, parent)
                            nativeAd.preload()
                            complete()
                        }
                    }
                }
            }, lifecycle)
            if (!nativeAd.hasSlot()) {
                complete()
            }
        }
    }

    fun lifeFinishing(block: () -> Unit) {
        if (isFinishing) {
            return
        }
        block()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        ActivityStack.activities.add(this)
        mContext = applicationContext
        initView()
        initObserves()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.activities.remove(this)
        NativeAdUtils.release(nativeAdList)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    open fun updateView() {
    }

    override fun onStop() {
        super.onStop()
    }
}
