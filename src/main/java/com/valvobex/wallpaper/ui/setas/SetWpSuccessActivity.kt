/*
 * Shows the screen reached after a wallpaper is set. It reads the wallpaper args and a rate
 * follow-up type from Analytics, logs show, close and click events, and renders the view model's
 * feedItems in a six-span grid of more wallpapers and ad items. When scrolling stops, placeholders
 * near the visible rows are swapped for a loaded feed native ad, and scrolling near the end asks
 * the view model for more items. If the enter interstitial shows, the rate follow-up waits until
 * onPause, and each onResume preloads the exit, detail and history ads.
 */
package com.valvobex.wallpaper.ui.setas

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivitySetWpSuccessBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity

import ad.config.AdRegistry
import ad.placements.AdContainerRegistry
import ad.placements.DetailBottomNativeBannerSlot
import ad.placements.DetailEnterInterstitial
import ad.placements.MyHistoryAd
import ad.placements.SetSuccessEnterInterstitial
import ad.placements.SetSuccessExitInterstitial

import app.launcher.ActivityLauncher
import app.report.AnalyticsLogger
import app.ads.ViewVisibilityUtils.wallpaperBundle as buildLogBundle
import app.util.ActivityStarter
import app.util.IntentUtils
import app.util.StatusBarUtils
import app.wallpaper.AndroidUtils
import app.wallpaper.IdleUtils

import ads.AdContainer

import analytics.Analytics

import ads.AdAvailability

import di.AppContainer

import adlistener.AdLoadListener

import app.wallpaper.model.AppHelper.getViewModelFactory as provideViewModelFactory

class SetWpSuccessActivity : BaseBindActivity<ActivitySetWpSuccessBinding>() {

    /**
     * Created lazily on first access, using the factory built from this activity.
     */
    private val viewModel : SetWpSuccessViewModel by viewModels { provideViewModelFactory(this) }

    private lateinit var listAdapter : SetWpSuccessListAdapter
    /**
     * The same registry instance is handed to the list adapter.
     */
    private val nativeAdviewDestroyer = AdContainerRegistry()

    private var args: WallpaperArgs? = null
    private var wallpaper : Wallpaper? = null
    private var source : String = ""
    private var followType : String = ""
    /**
     * Set only when the enter interstitial reports it was shown, which defers the rate follow-up
     * to onPause.
     */
    private var isStartShowAd = false
    /**
     * Set by handlerFollowUpForRate and never reset, so onPause runs the follow-up at most once
     * per activity instance.
     */
    private var hasHandlerRateFollow = false
    override fun getViewBinding() = ActivitySetWpSuccessBinding.inflate(layoutInflater, null, false)

    /**
     * The result callback is empty, so nothing happens when the detail screen returns.
     */
    private val openWallpaperDetailLauncher = registerForActivityResult(
        StartActivityShowExitAdContract()
    ) { }

    override fun initObserves() {

        viewModel.feedItems.observe(this) {
            listAdapter.submitList(it)
        }

        viewModel.onItemClickWallpaperEvent.observe(this, EventObserver {
            openWallpaperDetail(it)
        })

        // Each event drops any ad held by the slot, re-registers the listener and preloads. The
        // listener then inserts the ad into the list and unregisters itself.
        viewModel.loadSetWpSuccessNativeAdEvent.observe(this) {
            DetailBottomNativeBannerSlot.destroy()
            DetailBottomNativeBannerSlot.addListener(setWpSuccessNativeAdNewListener)
            DetailBottomNativeBannerSlot.preload()
        }

    }

    override fun initView() {
        val args = Analytics.get<WallpaperArgs>("wallpaper_args")
        this.args = args
        followType = Analytics.getString("rate_follow_type", "")
        source = args?.source.orEmpty()
        wallpaper = args?.wallpaper

        StatusBarUtils.makeStatusBarTransparent(this)
        // A true result means the interstitial was shown.
        if (SetSuccessEnterInterstitial.tryShow(this, false)) {
            // the rate follow-up is handled in onPause once the ad is on screen
            isStartShowAd = true
        } else {
            handlerFollowUpForRate()
        }

        val shownWallpaper = args?.wallpaper
        // unlock reason derived from the wallpaper's lock type
        val reason = when (shownWallpaper?.lock?.type) {
            2 -> "coin"
            4 -> "gift"
            1 -> "reward"
            else -> "none"
        }
        // Without a wallpaper, the show event is logged with an empty bundle and no reason.
        val showBundle = if (shownWallpaper != null) {
            buildLogBundle(shownWallpaper, source, null).apply {
                putString("reason", reason)
            }
        } else {
            AndroidUtils.createEmptyBundle()
        }
        AnalyticsLogger.logEvent("set_success", "show", showBundle)

        binding.toolbar.setNavigationOnClickListener { exitCurrentPager("icon") }
        binding.btnHistory.setOnClickListener {
            val clickedWallpaper = args?.wallpaper
            AnalyticsLogger.logEvent(
                "set_success",
                "history_click",
                if (clickedWallpaper != null) buildLogBundle(clickedWallpaper, source, null) else Bundle.EMPTY
            )
            val intent = Intent(this, MyWallpaperActivity::class.java)
            // The history screen's args are stored under a key before launching, the same way this
            // screen reads "wallpaper_args".
            Analytics.put(
                "my_wallpaper_args", MyWallpaperArgs(
                    "set_success",
                    "Diy"
                )
            )
            ActivityStarter.start(this, intent)
        }
        listAdapter = SetWpSuccessListAdapter(viewModel, nativeAdviewDestroyer)
        val recyclerList = binding.recyclerList
        recyclerList.layoutManager = GridLayoutManager(mContext, SPAN_COUNT)
        recyclerList.adapter = listAdapter
        // The manager was just set to a GridLayoutManager, so this check passes.
        val layoutManager = binding.recyclerList.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = SPAN_COUNT
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = listAdapter.getItem(position)
                    return if (item is Wallpaper) {
                        // Example: with 6 spans, effectGrid 3 gives a span of 2, so three
                        // wallpapers share a row; effectGrid 2 gives 3. Non-wallpaper items such
                        // as ads span the whole row.
                        layoutManager.spanCount / item.sectionItem.effectGrid
                    } else {
                        layoutManager.spanCount
                    }
                }
            }
        }
        setupScrollListener()
    }

    private fun prepareLoadAd() {
        SetSuccessExitInterstitial.preload()
        DetailEnterInterstitial.preload()
        MyHistoryAd.preload()
    }

    private fun checkRateFollowHandle() {
        if (isStartShowAd && !hasHandlerRateFollow) {
            handlerFollowUpForRate()
        }
    }

    override fun onBackPressed() {
        // super runs first, then the close event is logged with reason "back" and finish is
        // called.
        super.onBackPressed()
        exitCurrentPager("back")
    }

    private fun exitCurrentPager(reason: String) {
        AnalyticsLogger.logEvent(
            "set_success", "close", args?.wallpaper?.run {
                buildLogBundle(this, reason, null)
            } ?: Bundle.EMPTY
        )
        // Runs before finish, while the activity is still alive.
        AppContainer.onExit(this)
        finish()
    }

    private fun handlerFollowUpForRate() {
        // The flag is set first, so an unrecognized followType still counts as handled.
        hasHandlerRateFollow = true
        if (followType == "rate_follow_play") {
            IntentUtils.openPlayStore(this, "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex", null)
        } else if (followType == "rate_follow_feed_back") {
            // When sendEmail returns false, a long toast is shown instead.
            if (!IntentUtils.sendEmail(
                    this,
                    getString(R.string.feedback_email),
                    getString(R.string.feedback_subject)
                )
            ) {
                Toast.makeText(
                    this,
                    R.string.no_email_app,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun openWallpaperDetail(wallpaper : Wallpaper) {
        val detailIntent = ActivityLauncher.createDetailIntent(this, "set_success", wallpaper)
        // The intent goes through the result launcher whose contract is
        // StartActivityShowExitAdContract.
        AndroidUtils.launchSafely(openWallpaperDetailLauncher, detailIntent)
        val bundle = buildLogBundle(wallpaper, "set_success", null)
        bundle.putString("section", wallpaper.sectionItem?.key)
        AnalyticsLogger.logEvent("more", "w_click", bundle)
    }

    override fun onDestroy() {
        // The slot ad and adapter resources are released before super.onDestroy.
        DetailBottomNativeBannerSlot.destroy()
        listAdapter.finish()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Runs the deferred rate follow-up only if the enter interstitial was shown and the
        // follow-up has not yet run.
        checkRateFollowHandle()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        prepareLoadAd()
    }

    fun replacePlaceholderWithAd(recyclerView: RecyclerView) {
        // 获取当前可见项的范围
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The window is widened on both sides. Example: visible positions 20..25 become 10..35,
        // and out-of-range positions are skipped below.
        val firstVisible = layoutManager.findFirstVisibleItemPosition() - AD_PRE_INFLATE_OFFSET
        val lastVisible = layoutManager.findLastVisibleItemPosition() + AD_PRE_INFLATE_OFFSET
        for (position in firstVisible..lastVisible) {
            if (position < 0 || position >= listAdapter.itemCount) continue
            if (listAdapter.getItem(position) !is NativeItemPlaceholder) continue
            // The config with oid "wallpaper_feed_native" is looked up for each placeholder. Its
            // ad is used only when the loader reports it is available.
            val config = AdRegistry.configs.firstOrNull { it.oid == "wallpaper_feed_native" }
            val loader = config?.loader
            val ad = if (loader != null && loader.isAvailable()) loader.ad else null
            // 替换为实际广告数据
            when(ad) {
                is NativeAd -> {
                    viewModel.replace(position,NativeItem(ad))
                }
                is AdContainer.AdEntry -> {
                    viewModel.replace(position,MaxNativeItem(ad))
                }
            }
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerList.layoutManager as GridLayoutManager
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Placeholders are replaced only once scrolling settles and ads are not blocked.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (AdAvailability.isBlocked()) return
                lifeFinishing {
                    replacePlaceholderWithAd(recyclerView)
                    IdleUtils.runWhenIdle { }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Example: last visible position 40, 12 children and 50 items gives 52 ≥ 50, so
                // loadMore is called. This check runs on every onScrolled callback while the
                // condition holds.
                if (lastVisibleItem + layoutManager.childCount >= totalItemCount) {
                    viewModel.loadMore()
                }
            }
        })
    }

    /**
     * Inserts the slot's native ad into the list and then removes itself, so one preload leads to
     * at most one insertion.
     */
    private val setWpSuccessNativeAdNewListener = object : AdLoadListener {
        override fun onAdLoaded(oid: String) {
            lifeFinishing {
                viewModel.insertSetWpSuccessNativeAd()
                removeNewAdListener()
            }
        }
    }

    private fun removeNewAdListener() {
        DetailBottomNativeBannerSlot.removeListener(setWpSuccessNativeAdNewListener)
    }

    companion object {
        /**
         * The grid width in spans; wallpaper items divide it by their effectGrid.
         */
        private const val SPAN_COUNT = 6
        /**
         * How many positions beyond each edge of the visible range are scanned for placeholders.
         */
        private const val AD_PRE_INFLATE_OFFSET = 10
    }
}
