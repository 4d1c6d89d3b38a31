/*
 * Shows one icon in a ChangeIconFragment built from the IconBean passed under the "icon" extra,
 * with a native banner at the bottom and interstitials on entry and exit. onCreate attaches the
 * fragment. initView hooks up the back button and runs the ad step. onResume fills the ad
 * container directly when the banner placement is ready, or later through an
 * IconDetailLoadCallback. finish reuses the same ad step, and onDestroy releases the banner
 * placement and removes the fragment.
 */
package com.valvobex.wallpaper.icon.ui

import ad.config.AdRegistry
import ad.placements.DetailEnterInterstitial
import ad.placements.DetailExitInterstitial
import ad.placements.ThemeBottomNativeBannerPlacement
import ads.AdAvailability
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.IconDetailActivityBinding
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.icon.ui.fragment.ChangeIconFragment
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import extensions.setHeightFromDimen
import java.lang.ref.WeakReference
import kotlin.random.Random
import nativead.NativeAdUtils
import config.RemoteConfig
import tracker.ActivityTracker
import app.util.StatusBarUtils

class IconDetailActivity : BaseBindActivity<IconDetailActivityBinding>() {

    private var mChangeIconFragment: ChangeIconFragment? = null

    private fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by its class-name tag and reused instead of adding a second copy.
        savedInstanceState?.let {
            mChangeIconFragment =
                supportFragmentManager.findFragmentByTag(ChangeIconFragment::class.java.name) as ChangeIconFragment?
        }
        // Without an IconBean extra the activity finishes right away, and no fragment is shown.
        intent?.let { int ->
            int.getParcelableExtra<IconBean>(ICON)?.also { data ->
                if (mChangeIconFragment == null) {
                    mChangeIconFragment = ChangeIconFragment().apply {
                        val bundle = Bundle()
                        bundle.putParcelable(ChangeIconFragment.ICON, data)
                        this.arguments = bundle
                    }
                }
                mChangeIconFragment?.let {
                    showFragment(it)
                }
            } ?: finish()
        }
    }

    private fun showFragment(fragment: Fragment) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            // An already added fragment is only shown, never added twice; a new one is tagged with
            // its class name, which is the tag initFragment searches for.
            if (fragment.isAdded) {
                ft.show(fragment)
            } else {
                ft.add(R.id.fragmentContainer, fragment, fragment.javaClass.name).show(fragment)
            }
            // commitAllowingStateLoss lets this run after state is saved, and
            // executePendingTransactions applies it at once; any exception is swallowed.
            ft.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
        }
    }

    private fun showOrLoadAd() {
        if (!AdAvailability.isAdFree()) {
            if (AdRegistry.isDetailExitEnabled()) {
                // nextInt(100) gives 0..99, so "inter_ad_show" acts as a percentage: with "30",
                // draws 0..29 show the ad, about 30 percent of the time. An empty value becomes
                // "0" and never shows it.
                val random = Random.nextInt(100)
                val probability =
                    RemoteConfig.getString("inter_ad_show")
                        .ifEmpty { "0" }
                if (random < probability.toInt()) {
                    val activity = ActivityTracker.currentActivity()
                    // The interstitial is shown on the foreground activity when that is a
                    // ComponentActivity, since this one is finishing; otherwise it is shown on
                    // this activity.
                    val context = if (activity is ComponentActivity) activity else this
                    DetailExitInterstitial.show(context, false)
                }
            } else {
                DetailEnterInterstitial.preload()
            }
        }
    }

    /**
     * The ad step runs after super.finish(), so both the back button and a missing icon extra pass
     * through it.
     */
    override fun finish() {
        super.finish()
        showOrLoadAd()
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        binding.ivBack.setOnClickListener { onBackPressed() }
        showOrLoadAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment(savedInstanceState)
    }

    /**
     * Placement release with fragment removal and view cleanup sit in separate try blocks, so a
     * failure in one still lets the other run, and super.onDestroy always runs last.
     */
    override fun onDestroy() {
        try {
            ThemeBottomNativeBannerPlacement.release()
            mChangeIconFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
        }

        try {
            mChangeIconFragment = null
            binding.fragmentContainer.removeAllViews()
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!AdAvailability.isAdFree()) {
            val adContainer = binding.adLayout
            val func: () -> Unit = if (AdAvailability.isAdFree()) {
                this::updateAdLayoutHeight
            } else {
                nativeAdList.add(adContainer)
                // A container that already holds a child keeps its ad and only gets its height
                // set. When TAG is "WallpaperDetailTestActivity", the tracked ads are cleared and
                // the ad is loaded again.
                if (adContainer.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                    this::updateAdLayoutHeight
                } else {
                    if (TAG == "WallpaperDetailTestActivity") {
                        NativeAdUtils.clearAds(nativeAdList)
                        nativeAdList.add(adContainer)
                    }
                    if (ThemeBottomNativeBannerPlacement.isReady()) {
                        updateView()
                        val lifecycleRef = lifecycle
                        // The placement is ready, so the ad goes into the container now, tied to
                        // this lifecycle.
                        ThemeBottomNativeBannerPlacement.loadInto(
                            lifecycleRef,
                            adContainer
                        )

                        this::updateAdLayoutHeight
                    } else {
                        // The listener fills the ad container once loading finishes
                        ThemeBottomNativeBannerPlacement.addListener(
                            IconDetailLoadCallback(
                                WeakReference(lifecycle),
                                this,
                                adContainer, this
                            ), lifecycle
                        )
                        // When preload returns true, the method returns before lifeFinishing, and
                        // IconDetailLoadCallback sets the height later; otherwise the height is
                        // set now.
                        if (ThemeBottomNativeBannerPlacement.preload()) {
                            return
                        }
                        this::updateAdLayoutHeight
                    }
                }
            }
            // Every branch that reaches here passes updateAdLayoutHeight to lifeFinishing.
            lifeFinishing(func)
        } else {
            // With ads off, the ad area is hidden so it takes no space.
            if (binding.adLayout.visibility == View.VISIBLE) {
                binding.adLayout.visibility = View.GONE
            }
        }
    }

    override fun getViewBinding(): IconDetailActivityBinding {
        return IconDetailActivityBinding.inflate(layoutInflater)
    }

    override fun initObserves() {

    }

    /**
     * Internal so that IconDetailLoadCallback can pass it to lifeFinishing once an asynchronous
     * load ends.
     */
    internal fun updateAdLayoutHeight() {
        binding.adLayout.setHeightFromDimen(
            R.dimen.diy_action_native_ad_height
        )
    }

    companion object {
        /**
         * Extra key for the IconBean that initFragment reads and forwards to the fragment.
         */
        const val ICON = "icon"
    }
}
