/*
 * Hosts the app's navigation graph behind a toolbar, a side drawer and a bottom navigation bar,
 * and manages a bottom native ad banner. initObserves connects the nav controller to the toolbar
 * and bottom bar, and stores appBarConfiguration, which onSupportNavigateUp and the destination
 * listener later read. The destination listener swaps the toolbar icon and locks or unlocks the
 * drawer. onBackPressed steps through open drawer, exit toast, then finish. onResume either fills
 * the ad container at once or waits on an AdLoadListener, and onDestroy empties the shared ad
 * registries and the wallpapers repository.
 */
package com.valvobex.wallpaper.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import ad.config.AdRegistry
import ad.loader.AdLoadTask.ActivityRegistry
import analytics.Analytics
import ads.AdAvailability
import app.debug.DebugFlags
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ActivityMainBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import app.wallpaper.AppScope
import app.wallpaper.IdleUtils
import di.AppContainer
import kotlinx.coroutines.launch
import listener.BaseAdListener
import nativead.resetAdList
import app.notification.SubscribeTopicChecker
import ad.placements.ThemeBottomNativeBannerPlacement
import app.report.initCrashCustomKey
import app.util.StatusBarUtils
import extensions.setHeightFromDimen
import java.lang.ref.WeakReference

class MainActivity : BaseBindActivity<ActivityMainBinding>() {
    /**
     * Back-press counter for the top-level screens: 0 means the next back press with the drawer
     * open shows the exit toast, and 1 means it finishes the activity.
     */
    private var backPressOnDrawerOpen = 0
    /**
     * Set only in initObserves, so onSupportNavigateUp or the destination listener would throw
     * UninitializedPropertyAccessException if they ran first.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun getViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initObserves() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        val navController = navHostFragment.navController
        val topLevelDestinations = setOf(
            R.id.privacy_policy_dest,
            R.id.main_fragment,
            R.id.themes_fragment,
            R.id.icons_fragment,
            R.id.continuous_check_in_dialog,
            R.id.theme_guide
        )
        appBarConfiguration =
            AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(binding.drawerLayout)
                .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        NavigationUI.setupWithNavController(binding.bottomNavView, navController)
        // This replaces the item listener that setupWithNavController installed, and it only
        // navigates when the tapped item differs from the current destination, so reselecting the
        // current tab pushes no duplicate entry. Returning true marks the item as selected.
        binding.bottomNavView.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.navigate(item.itemId)
            }
            return@setOnItemSelectedListener true
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (appBarConfiguration.topLevelDestinations.contains(destination.id)) {
                //Top level destination will show drawer without back
                binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
                // This keeps the bottom bar in sync when main is reached by back navigation.
                // Setting selectedItemId fires the listener above, which then sees main is already
                // current and does not navigate.
                if (destination.id == R.id.main_fragment && binding.bottomNavView.selectedItemId != R.id.main_fragment) {
                    //Select main icon in bottom navigation
                    binding.bottomNavView.selectedItemId = R.id.main_fragment
                }
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.ic_wallpaper_detail_back)
            }
            if (destination.id == R.id.main_fragment || destination.id == R.id.icons_fragment || destination.id == R.id.themes_fragment) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            // Inside this callback currentDestination normally already equals destination, so
            // navigate only fires when the two differ.
            if (navController.currentDestination?.id != destination.id) navController.navigate(
                destination.id
            )
        }

        // Crash custom keys are set on AppScope, and the topic subscription check waits until the
        // main thread is idle.
        AppScope.launch {
            initCrashCustomKey()
        }
        IdleUtils.runWhenIdle(SubscribeTopicChecker)
    }

    override fun initView() {
        // Removing the extra means later reads of this same intent return the default false.
        intent?.also {
            if (it.getBooleanExtra(SHOW_INTER, false)) {
                it.removeExtra(SHOW_INTER)
            }
        }
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Worked trace on main with the drawer closed: the first press opens the drawer and resets the
     * counter to 0, the second shows the toast and sets it to 1, and the third finishes. If the
     * drawer is closed in between, the cycle starts again at 0.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        val navController = navHostFragment.navController
        val topLevelDestinations = setOf(
            R.id.main_fragment, R.id.icons_fragment, R.id.themes_fragment
        )
        if (topLevelDestinations.contains(navController.currentDestination?.id)) {
            if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                backPressOnDrawerOpen = 0
                binding.drawerLayout.openDrawer(Gravity.START)
            } else if (backPressOnDrawerOpen == 0) {
                backPressOnDrawerOpen = 1
                Toast.makeText(applicationContext, R.string.exit_app_toast, Toast.LENGTH_SHORT)
                    .show()
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The like-reward config is looked up and loaded before the forEach clears every config and
     * empties the list. trimToSize then releases the backing arrays.
     */
    override fun onDestroy() {
        Analytics.cache.clear()
        ThemeBottomNativeBannerPlacement.preload()
        AdRegistry.configs.firstOrNull { it.oid == "wallpaper_like_reward" }?.load()
        AdRegistry.configs.forEach { it.clear() }
        AdRegistry.configs.clear()
        AdRegistry.configs.trimToSize()
        AdRegistry.adIds.clear()
        AdRegistry.adIds.trimToSize()
        AdRegistry.cache.clear()
        ActivityRegistry.Recycler.recycledAdLoaders.clear()
        if (DebugFlags.adLogEnabled) {
            Log.v("AdLib", "recycledAdLoaders cleared")
        }
        AppContainer.wallpapersRepository?.destroy()
        AppContainer.wallpapersRepository = null
        AdAvailability.currentAd = null
        AdAvailability.timer?.cancel()
        super.onDestroy()
    }

    /**
     * Only the "destination" extra is copied onto the existing intent, so the launch intent's
     * other extras stay. A missing extra is stored as null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val destination = intent?.getStringExtra("destination")
        this.intent.putExtra("destination", destination)
        setIntent(this.intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Any fragment can close the drawer by posting a result under DRAWER_CLOSE, and the
        // listener is bound to this activity's lifecycle.
        binding.drawerLayout.also {
            it.isFocusableInTouchMode = false
            supportFragmentManager.setFragmentResultListener(
                DRAWER_CLOSE,
                this
            ) { _, _ -> it.close() }
        }

        with(binding) {
            //fitsStatusBar
            val view = fakeStatusBar
            // The status bar is made transparent and the drawer and its children stop fitting
            // system windows, so content draws beneath the bar. fakeStatusBar is sized to the bar
            // height to fill that strip.
            window?.let {
                StatusBarUtils.setStatusBarColor(it, Color.TRANSPARENT)
                drawerLayout.fitsSystemWindows = false
                drawerLayout.children.forEach { child -> child.fitsSystemWindows = false }
                view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams.height = StatusBarUtils.getStatusBarHeight()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = (supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment).navController
        // With appBarConfiguration, up on a top-level destination opens the drawer instead of
        // popping the back stack.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
        if (!AdAvailability.isAvailable()) {
            val adLayout = binding.adLayout
            if (AdAvailability.isAvailable()) {
                lifeFinishing(NativeAdHeightAction(this))
                return
            }
            nativeAdList.add(adLayout)
            if (adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                lifeFinishing(NativeAdHeightAction(this))
                return
            }
            // For the named TAG the shared ad list is reset, so adLayout is the only entry.
            if (TAG == "WallpaperDetailTestActivity") {
                nativeAdList.resetAdList()
                nativeAdList.add(adLayout)
            }
            // When the banner is ready it loads straight into adLayout. Otherwise a listener
            // finishes the work later, and a true result from show() returns here without queuing
            // the height action.
            if (ThemeBottomNativeBannerPlacement.isReady()) {
                updateView()
                ThemeBottomNativeBannerPlacement.loadInto(lifecycle, adLayout)
                lifeFinishing(NativeAdHeightAction(this))
            } else {
                val ref = WeakReference(lifecycle)
                ThemeBottomNativeBannerPlacement.addListener(
                    AdLoadListener(
                        ref, this, adLayout, this
                    ), lifecycle
                )
                if (ThemeBottomNativeBannerPlacement.show()) {
                    return
                }
                lifeFinishing(NativeAdHeightAction(this))
            }
        } else {
            // When isAvailable() is true, the container is hidden if it is showing.
            binding.adLayout.takeIf { it.visibility == View.VISIBLE }?.apply {
                binding.adLayout.visibility = View.GONE
            }
        }
    }

    /**
     * onResume passes the same activity as both activity and mainActivity. The lifecycle is held
     * weakly, so once it is collected, onLoaded does nothing.
     */
    class AdLoadListener(
        private val ref: WeakReference<Lifecycle>,
        private val activity: BaseActivity,
        private val group: ViewGroup,
        private val mainActivity: MainActivity
    ) : BaseAdListener() {
        override fun onLoaded(oid: String) {
            val lifecycle = ref.get() ?: return
            // A load that arrives while the activity is not resumed is dropped. It does not fill
            // the container and does not preload again.
            if (activity.isAtResume()) {
                activity.updateView()
                ThemeBottomNativeBannerPlacement.loadInto(lifecycle, group)
                ThemeBottomNativeBannerPlacement.preload()
                mainActivity.lifeFinishing(NativeAdHeightAction(mainActivity))
            }
        }

        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            // On error the next banner is preloaded and the height action is still queued, so the
            // container gets its size even with no ad.
            ThemeBottomNativeBannerPlacement.preload()
            mainActivity.lifeFinishing(NativeAdHeightAction(mainActivity))
        }

    }

    /**
     * As a () -> Unit it can be handed to lifeFinishing and sets the ad container height from the
     * dimen resource when invoked.
     */
    class NativeAdHeightAction(private val mainActivity: MainActivity) : () -> Unit {
        override fun invoke() {
            mainActivity.binding.adLayout.setHeightFromDimen(R.dimen.diy_action_native_ad_height)
        }
    }

    companion object {
        /**
         * Intent extra key that initView strips from the launch intent.
         */
        const val SHOW_INTER = "show_inter"
        /**
         * Fragment result key that closes the drawer, as registered in onPostCreate.
         */
        const val DRAWER_CLOSE = "drawer_close"
    }
}
