/*
 * Hosts the three-tab screen of DIY, saved and liked wallpapers. initView reads the launch
 * arguments, loads or releases an ad and builds the pager with its tab titles. initObserves turns
 * MyMainViewModel events into analytics logs and activity starts. Values for the next screen are
 * put into ActivityArgs before each launch. The source field is read later by the page factory and
 * by the DIY preview observer, so both see the value that initView set.
 */
package com.valvobex.wallpaper.ui.my

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2

import ad.placements.DiyPageExitInterstitial
import ad.placements.MyHistoryAd

import ad.config.AdRegistry

import app.wallpaper.model.AppHelper

import app.report.AnalyticsLogger

import app.util.ActivityStarter
import app.util.StatusBarUtils

import app.launcher.ActivityLauncher

import com.google.android.material.tabs.TabLayoutMediator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityMyMainBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.diy.MyDiyListFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedFragment
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedFragment

import tracker.ActivityTracker

import tools.ViewDimensionUtils

import analytics.Analytics as ActivityArgs

import app.wallpaper.launchSafely

import app.ads.ViewVisibilityUtils

class MyWallpaperActivity : BaseBindActivity<ActivityMyMainBinding>() {

    private val viewModel: MyMainViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }
    private lateinit var pagerAdapter: MyMainPagerAdapter
    private var mediator: TabLayoutMediator? = null
    /**
     * Empty when the launch arguments carry no source; it is handed to every page and to the DIY
     * preview.
     */
    private var source: String = ""
    /**
     * Any value other than the three handled at the end of initView leaves the pager on its first
     * page.
     */
    private var selectTab = "Diy"

    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { result ->
            if (result == 2) {
                // Only result 2 loads the exit interstitial. It loads against the activity now in
                // front when that is a ComponentActivity, and otherwise against this one.
                val activity = ActivityTracker.AppSession.currentActivity()
                if (activity is ComponentActivity) {
                    DiyPageExitInterstitial.loadAd(activity, false)
                } else {
                    DiyPageExitInterstitial.loadAd(this, false)
                }
            }
        }
    private val openWallpaperDetailLauncher = registerForActivityResult(
        StartActivityShowExitAdContract()
    ) { _ -> }

    private fun openWallpaperDetail(openDetailsData: OpenDetailsData) {
        val wallpaper = openDetailsData.currentWallpaper
        val useType = openDetailsData.useType
        // useType 1 gives "liked" and every other value gives "history". The same label serves as
        // the detail source and as the analytics screen name.
        val from = if (useType == 1) {
            "liked"
        } else {
            "history"
        }
        val intent = ActivityLauncher.createDetailIntent(
            this,
            from,
            wallpaper
        )
        openWallpaperDetailLauncher.launchSafely(intent)
        AnalyticsLogger.logEvent(from, "w_click", ViewVisibilityUtils.wallpaperBundle(wallpaper, from, null))
    }

    private fun toWallpapersFeed(position: Int) {
        // Position 0 logs under "history" and 1 under "liked", and any other position logs as
        // "unknown".
        val startFrom = when (position) {
            0 -> "history"
            1 -> "liked"
            else -> "unknown"
        }
        AnalyticsLogger.logEvent(startFrom, "start_button_click", null)
        ActivityStarter.start(
            this,
            Intent(this, MainActivity::class.java)
        )
        // This screen closes after starting the main feed, so back does not return here.
        finish()
    }

    override fun initObserves() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        viewModel.openWallpaperFeedEvent.observe(this, EventObserver {
            toWallpapersFeed(it)
        })
        viewModel.openWallpaperDetailsEvent.observe(this, EventObserver {
            openWallpaperDetail(it)
        })
        viewModel.openDiyActionEvent.observe(this, EventObserver {
            val intent = Intent(this, DiyActionActivity::class.java)
            // The source is put into ActivityArgs before the start, not into the Intent, so it
            // must be set before calling start.
            ActivityArgs.put("source", "my")
            ActivityStarter.start(this, intent)
            AnalyticsLogger.logEvent("diy", "start_button_click", null)
            finish()
        })
        viewModel.openDiyDetailsEvent.observe(this, EventObserver { wallpaper ->
            val diyType = ViewDimensionUtils.getDiyType(wallpaper)
            val intent = Intent(this, DiyPreviewActivity::class.java)
            // The wallpaper, its DIY type and preview mode 2 go into ActivityArgs. Launching
            // through openDiyPreviewLauncher lets the callback above react to the result.
            ActivityArgs.put("source", source)
            ActivityArgs.put("diy_type", diyType)
            ActivityArgs.put("diy_wallpaper", wallpaper)
            ActivityArgs.put("diy_preview_mode", 2)
            openDiyPreviewLauncher.launchSafely(intent)
        })
    }

    override fun initView() {
        // A missing args object falls back to an empty source and the "Diy" tab.
        val wpArgs = ActivityArgs.get<MyWallpaperArgs>("my_wallpaper_args")
        source = wpArgs?.source ?: ""
        selectTab = wpArgs?.select ?: "Diy"
        StatusBarUtils.makeStatusBarTransparent(this)
        // With the "diy_page_enter_i" placement disabled, the ad is released instead of loaded.
        if (!AdRegistry.isAdEnabled("diy_page_enter_i")) {
            MyHistoryAd.release()
        } else {
            val activity = ActivityTracker.AppSession.currentActivity()
            if (activity is ComponentActivity) {
                MyHistoryAd.loadAd(activity, false)
            } else {
                MyHistoryAd.loadAd(this, false)
            }
        }
        // Position 0 gets the DIY list, 1 the saved page, and any other index the liked page. Each
        // page gets the current source in its arguments.
        pagerAdapter = MyMainPagerAdapter(this) {
            when (it) {
                0 -> {
                    MyDiyListFragment().apply { arguments = bundleOf("source" to source) }
                }
                1 -> {
                    WallpaperSavedFragment().apply { arguments = bundleOf("source" to source) }
                }
                else -> {
                    WallpaperLikedFragment().apply { arguments = bundleOf("source" to source) }
                }
            }
        }
        with(binding.viewPager) {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = pagerAdapter
        }
        // Tab titles come from the adapter, so its title order must match the page order in the
        // factory above.
        mediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = pagerAdapter.getTabText(position)
            }
        mediator?.attach()
        // The pager opens on the tab asked for: 0 DIY, 1 saved, 2 liked.
        when (selectTab) {
            "Saved" -> binding.viewPager.setCurrentItem(1, false)
            "Liked" -> binding.viewPager.setCurrentItem(2, false)
            "Diy" -> binding.viewPager.setCurrentItem(0, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching unlinks the tab layout from the pager, and clearing the field keeps a
        // destroyed activity from reusing the mediator.
        mediator?.detach()
        mediator = null
    }

    override fun getViewBinding() = ActivityMyMainBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        ViewDimensionUtils.refresh()
    }
}
