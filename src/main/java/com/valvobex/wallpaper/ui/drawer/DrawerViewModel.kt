/*
 * Builds the navigation drawer's entry list on a background dispatcher and publishes it through
 * drawerItems. Each entry's click lambda calls a private handler. Every handler first posts
 * closeDrawerEvent, then either posts a destination-specific Event for the UI to act on or
 * launches an external screen itself. drawerItems emits nothing until refreshDrawerItems has been
 * called.
 */
package com.valvobex.wallpaper.ui.drawer

import app.wallpaper.model.AppHelper.logLayoutEvent
import app.wallpaper.model.AppHelper.logNaviClick
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.AdAvailability
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import drawer.DividerItem
import drawer.DrawerAboutItem
import drawer.DrawerDividerItem
import drawer.DrawerEntryItem
import drawer.DrawerItem
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.IntentUtils

class DrawerViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LINK_PRIVACY_POLICY = "https://policies.example/privacy_policy.html"
    }

    /**
     * Each handler sets this before its own event. LiveData's setValue delivers to active
     * observers synchronously, so observers see the drawer close before they see the follow-up
     * event.
     */
    private val _closeDrawerEvent = MutableLiveData<Event<Unit>>()
    val closeDrawerEvent: LiveData<Event<Unit>> = _closeDrawerEvent

    private val _getCoinsEvent = MutableLiveData<Event<Unit>>()
    val getCoinsEvent: LiveData<Event<Unit>> = _getCoinsEvent

    private val _showHistoryEvent = MutableLiveData<Event<Unit>>()
    val showHistoryEvent: LiveData<Event<Unit>> = _showHistoryEvent

    private val _rateUsEvent = MutableLiveData<Event<Unit>>()
    val rateUsEvent: LiveData<Event<Unit>> = _rateUsEvent

    private val _toParallaxWallpapersEvent = MutableLiveData<Event<Unit>>()
    val toParallaxWallpapersEvent: LiveData<Event<Unit>> = _toParallaxWallpapersEvent

    private val _toVideoWallpapersEvent = MutableLiveData<Event<Unit>>()
    val toVideoWallpapersEvent: LiveData<Event<Unit>> = _toVideoWallpapersEvent

    private val _toGravityWallpapersEvent = MutableLiveData<Event<Unit>>()
    val toGravityWallpapersEvent: LiveData<Event<Unit>> = _toGravityWallpapersEvent

    private val _toDiyWallpaperEvent = MutableLiveData<Event<Unit>>()
    val toDiyWallpaperEvent: LiveData<Event<Unit>> = _toDiyWallpaperEvent

    /**
     * Unlike the Unit events, this carries the result of AdAvailability.isAvailable() at the
     * moment of the click.
     */
    private val _subscribeEvent = MutableLiveData<Event<Boolean>>()
    val subscribeEvent: LiveData<Event<Boolean>> = _subscribeEvent

    /**
     * Has no initial value, so it stays null until the first refreshDrawerItems build finishes.
     */
    private val _drawerItems = MutableLiveData<List<DrawerItem>>()
    val drawerItems: LiveData<List<DrawerItem>> = _drawerItems

    /**
     * Reachable only from the entry that buildDrawerItems adds when ads were unavailable at build
     * time.
     */
    private fun getCoins() {
        _closeDrawerEvent.value = Event(Unit)

        _getCoinsEvent.value = Event(Unit)

        logNaviClick("get_coins_click")
    }

    /**
     * Availability is read again here, so it can differ from the value that shaped the list.
     */
    private fun goingSubscribe() {
        _closeDrawerEvent.value = Event(Unit)

        _subscribeEvent.value = Event(AdAvailability.isAvailable())
    }

    private fun openPrivacyPolicy(context: Context) {
        _closeDrawerEvent.value = Event(Unit)

        IntentUtils.openUrl(context, LINK_PRIVACY_POLICY)
    }

    private fun rateUs() {
        _closeDrawerEvent.value = Event(Unit)

        _rateUsEvent.value = Event(Unit)

        logNaviClick("rate_click")
    }

    private fun showHistory() {
        _closeDrawerEvent.value = Event(Unit)

        _showHistoryEvent.value = Event(Unit)

        logNaviClick("history_click")
    }

    private fun toDiyWallpaper() {
        _closeDrawerEvent.value = Event(Unit)

        _toDiyWallpaperEvent.value = Event(Unit)

        // Logged through logLayoutEvent under the "navi" category, while the history, coins and
        // rate handlers use logNaviClick. The video, parallax and gravity handlers log nothing.
        logLayoutEvent("navi", "diy_click")
    }

    private fun toGravityWallpapers() {
        _closeDrawerEvent.value = Event(Unit)

        _toGravityWallpapersEvent.value = Event(Unit)
    }

    private fun toParallaxWallpapers() {
        _closeDrawerEvent.value = Event(Unit)

        _toParallaxWallpapersEvent.value = Event(Unit)
    }

    private fun toVideoWallpapers() {
        _closeDrawerEvent.value = Event(Unit)

        _toVideoWallpapersEvent.value = Event(Unit)
    }

    /**
     * Opens the store listing for a fixed package id. If openPlayStore reports false, a long toast
     * is shown on the application context.
     */
    private fun updateApp(context: Context) {
        _closeDrawerEvent.value = Event(Unit)

        if (!IntentUtils.openPlayStore(context, "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex", null)) {
            Toast.makeText(
                context.applicationContext,
                R.string.cannot_find_play_store,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Returns null when ContextCompat cannot load the resource, and the entry is built with that
     * null icon.
     */
    private fun toDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(getApplication(), id)
    }

    /**
     * The cast throws ClassCastException if the Application is not a WallpaperApplication.
     */
    private fun toText(@StringRes id: Int): CharSequence {
        return (getApplication() as WallpaperApplication).getString(id)
    }

    /**
     * The coroutine runs on viewModelScope's main dispatcher, so the assignment after the
     * Default-dispatcher build is a main-thread setValue. The coroutine is cancelled when the
     * ViewModel is cleared. Calling this twice starts two builds, and whichever finishes last sets
     * the list.
     */
    fun refreshDrawerItems() {
        viewModelScope.launch {
            _drawerItems.value = buildDrawerItems()
        }
    }

    /**
     * List order is the on-screen order. With ads unavailable the list has 16 items; with ads
     * available the coins entry is left out, leaving 15. Availability is read once per build, so
     * the list only changes on the next refresh.
     */
    private suspend fun buildDrawerItems(): List<DrawerItem> =
        withContext(Dispatchers.Default) {
            buildList {
                add(DividerItem)

                add(DrawerDividerItem)

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_subscribe),
                    toText(R.string.subscribe_nav),
                ) { goingSubscribe() })

                // Evaluated at build time, not at click time.
                if (!AdAvailability.isAvailable()) {
                    add(DrawerEntryItem(
                        toDrawable(R.drawable.ic_nav_get_coins),
                        toText(R.string.get_coins),
                    ) { getCoins() })
                }

                add(DrawerDividerItem)

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_history),
                    toText(R.string.my_wallpaper_label),
                ) { showHistory() })

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_diy),
                    toText(R.string.diy_action_title),
                ) { toDiyWallpaper() })

                add(DrawerDividerItem)

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_rate_us),
                    toText(R.string.rate_us),
                ) { rateUs() })

                // Uses the context passed into the click lambda, because the handler needs a
                // Context to start the store intent.
                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_update),
                    toText(R.string.update),
                ) { updateApp(it.context) })

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_privacy_policy),
                    toText(R.string.privacy_policy),
                ) { openPrivacyPolicy(it.context) })

                // Fills the about_version format string with a hard-coded version literal, not one
                // read from the package.
                add(DrawerAboutItem(
                    (getApplication() as WallpaperApplication).getString(
                        R.string.about_version,
                        "1.9.17",
                    )
                ))

                // The video, parallax and gravity entries come after this divider, below the about
                // line.
                add(DrawerDividerItem)

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_video),
                    toText(R.string.title_nav_video_wallpapers),
                ) { toVideoWallpapers() })

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_parallax),
                    toText(R.string.title_nav_parallax_wallpapers),
                ) { toParallaxWallpapers() })

                add(DrawerEntryItem(
                    toDrawable(R.drawable.ic_nav_gravity),
                    toText(R.string.title_nav_gravity_wallpapers),
                ) { toGravityWallpapers() })
            }
        }
}
