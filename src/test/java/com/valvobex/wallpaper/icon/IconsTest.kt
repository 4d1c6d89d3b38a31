/*
 * Robolectric tests of the icon-pack screens, run against three launcher activities that setUp
 * registers in the shadow package manager. Each test cold-starts the app and opens the Icons tab.
 * openFirstPack taps the first pack row and builds the detail activity from the Intent that the
 * tap recorded, optionally sending it through a Parcel first. changeIconAdapter then digs the icon
 * list out of that activity. The tests cover the pack count, which icons match installed apps, the
 * path from unlock to pinned shortcut to proxy launch, and which thread the adapter is notified
 * on.
 */
package com.valvobex.wallpaper.icon

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutManager
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.icon.ui.ChangeIconProxyActivity
import com.valvobex.wallpaper.icon.ui.IconDetailActivity
import com.valvobex.wallpaper.icon.ui.adapter.ChangeIconAdapter
import com.valvobex.wallpaper.icon.ui.fragment.ChangeIconFragment
import com.valvobex.wallpaper.icon.ui.fragment.IconsFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.themes.openTab
import com.valvobex.wallpaper.ui.themes.startApp
import com.valvobex.wallpaper.ui.themes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconsTest {

    /**
     * A getter rather than a stored value, so each access returns the Application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Made-up launcher apps: two that the first icon pack has icons for, one that it has not. */
    private val apps = mapOf(
        "com.android.chrome" to "com.google.android.apps.chrome.Main",
        "com.android.settings" to "com.android.settings.Settings",
        "org.example.notes" to "org.example.notes.MainActivity"
    )

    @Before
    fun setUp() {
        startApp()
        val packages = shadowOf(app.packageManager)
        apps.forEach { (pkg, activity) ->
            val component = ComponentName(pkg, activity)
            // addActivityIfNotPresent hands back the ActivityInfo already registered, or a fresh
            // one. The label is the part after the last dot, for example "settings" for
            // "com.android.settings".
            val info = packages.addActivityIfNotPresent(component).apply {
                exported = true
                nonLocalizedLabel = pkg.substringAfterLast('.')
            }
            // Writes the edited ActivityInfo back, so the exported flag and the label are what the
            // package manager reports.
            packages.addOrUpdateActivity(info)
            // A MAIN filter with LAUNCHER and DEFAULT categories makes each made-up app show up
            // wherever launcher entries are queried.
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
    }

    /**
     * Starts the app from the launcher (the splash sets up the ads), opens the Icons tab and
     * returns its list once the server's packs are in.
     */
    private fun openIconsTab(): Pair<MainActivity, RecyclerView> {
        val main = AppStart.coldStart()
        val list = main.openTab<IconsFragment>(R.id.icons_fragment).requireView().findViewById<RecyclerView>(R.id.moreRV)
        // The tip row, then one row a pack.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        return main to list
    }

    /**
     * Opens the first pack's detail. [asOnAPhone] hands the pack over as a phone does, the Intent's
     * extras parcelled: IconBean.isVip is not in the parcel, so it keeps its initializer (true) and
     * the icons are unlocked one by one. Otherwise Robolectric hands over the object Gson built.
     */
    private fun openFirstPack(asOnAPhone: Boolean = false): IconDetailActivity {
        val (host, list) = openIconsTab()
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout the lookup below would stay null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the first pack, because position 0 holds the tip row.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Under Robolectric the click only records the Intent on the shadow. The detail activity
        // is built by hand below.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(IconDetailActivity::class.java.name, intent.component?.className)
        if (asOnAPhone) {
            val parcel = Parcel.obtain()
            intent.writeToParcel(parcel, 0)
            // Rewinds the parcel so createFromParcel reads from the start.
            parcel.setDataPosition(0)
            // The extras are unparcelled later, so they need IconBean's class loader set here to
            // rebuild the pack object.
            val delivered = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(IconBean::class.java.classLoader) }
            parcel.recycle()
            return Robolectric.buildActivity(IconDetailActivity::class.java, delivered).setup().get()
        }
        // Without the flag, the same Intent object is used, and its extras still hold the IconBean
        // instance.
        return Robolectric.buildActivity(IconDetailActivity::class.java, intent).setup().get()
    }

    private fun IconDetailActivity.changeIconAdapter(): ChangeIconAdapter {
        // Throws NoSuchElementException if the ChangeIconFragment is not attached yet.
        val fragment = supportFragmentManager.fragments.first { it is ChangeIconFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvIcons)
        // Waits for at least one icon, because the list is still empty when setup returns.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return list.adapter as ChangeIconAdapter
    }

    @Test
    fun iconsTabListsTheServersIconPacks() {
        val (_, list) = openIconsTab()
        // One tip row plus the content server's three packs.
        assertEquals(1 + 3, list.adapter!!.itemCount)
    }

    @Test
    fun aPacksDetailMapsItsIconsToInstalledApps() {
        val adapter = openFirstPack().changeIconAdapter()
        // Maps each icon's package name to the package of the app it resolved to, or null when
        // there is none. A repeated key keeps its last value.
        val byTarget = adapter.iconList.associate { icon ->
            icon.pkgName to icon.appInfo?.activityInfo?.packageName
        }
        assertEquals("com.android.chrome", byTarget["com.android.chrome"])
        assertEquals("com.android.settings", byTarget["com.android.settings"])
        // No made-up app answers the pack's YouTube and Gmail icons.
        assertNull(byTarget["com.google.android.youtube"])
        assertNull(byTarget["com.google.android.gm"])
        // Icons with an app come first.
        assertEquals(setOf("com.android.chrome", "com.android.settings"), adapter.iconList.take(2).map { it.pkgName }.toSet())
    }

    @Test
    fun anIconUnlockedByTheRewardAdInstallsAShortcutThatStartsItsAppThroughTheProxy() {
        // A parcelled pack leaves isVip at true, so the icons start locked and the row shows
        // Unlock.
        val detail = openFirstPack(asOnAPhone = true)
        val adapter = detail.changeIconAdapter()
        val chrome = adapter.iconList.first { it.pkgName == "com.android.chrome" }
        val fragment = detail.supportFragmentManager.fragments.first { it is ChangeIconFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvIcons)
        val position = adapter.iconList.indexOf(chrome)
        // Lays out again on every lookup, because clicks rebind the row and its holder can change.
        fun row(id: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
        }
        // The pack's icons are locked; the row's Unlock plays the reward ad.
        val unlock = row(R.id.btnUnlock)
        assertEquals(View.VISIBLE, unlock.visibility)
        unlock.performClick()
        // loadingAdPos goes back to NO_POSITION once the reward ad flow for that row has ended.
        waitFor { adapter.loadingAdPos == RecyclerView.NO_POSITION }
        val install = row(R.id.tvInstallAll)
        assertEquals(View.VISIBLE, install.visibility)
        install.performClick()

        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitFor { shortcuts.pinnedShortcuts.isNotEmpty() }
        // single also checks that exactly one shortcut was pinned.
        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals(ComponentName(app, ChangeIconProxyActivity::class.java), shortcut.activity)
        val intent = shortcut.intent!!
        assertEquals("app", intent.data?.scheme)
        assertEquals("icon.wallpaper.example", intent.data?.host)

        // The launcher starts the shortcut's intent: it resolves to the proxy, which starts the app.
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(ChangeIconProxyActivity::class.java.name, resolved.name)
        // Only create runs, and the started Intent below shows that the proxy launches the target
        // app during it.
        val proxy = Robolectric.buildActivity(ChangeIconProxyActivity::class.java, intent).create().get()
        val started = shadowOf(proxy).nextStartedActivity
        assertEquals(ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"), started.component)
    }

    @Test
    fun selectRebindsTheRowsOnTheMainThread() {
        val detail = openFirstPack()
        val adapter = detail.changeIconAdapter()
        // Off the main thread the rows' rebinding throws CalledFromWrongThreadException.
        var notifiedOn: Thread? = null
        // onChanged is the callback for whole-list notifications such as notifyDataSetChanged.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifiedOn = Thread.currentThread()
            }
        })
        detail.findViewById<View>(R.id.tvSelect).performClick()
        waitFor { notifiedOn != null }
        // The main looper's thread is the only thread allowed to touch the rows' views.
        assertEquals(Looper.getMainLooper().thread, notifiedOn)
    }
}
