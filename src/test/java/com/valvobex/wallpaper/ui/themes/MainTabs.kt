package com.valvobex.wallpaper.ui.themes

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.main.MainActivity
import org.robolectric.Robolectric

/** The content server stand-in and a user past the first-run dialogs, as the app finds them at start. */
fun startApp() = AppStart.reset()

/** The main screen, started as the splash starts it. */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The fragment the main screen's navigation host shows. */
val MainActivity.shown: Fragment?
    get() = (supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/** Selects a bottom-navigation tab of the main screen and returns its fragment once it has a view. */
inline fun <reified T : Fragment> MainActivity.openTab(tab: Int): T {
    findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = tab
    waitFor { (shown as? T)?.view != null }
    return shown as T
}

/** Runs the main looper (and its clock) until [done] holds; the server answers on other threads. */
fun waitFor(done: () -> Boolean) = AppStart.waitFor("the screen", done)
