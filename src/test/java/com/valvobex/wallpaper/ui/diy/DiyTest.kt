/*
 * Robolectric walkthroughs of the DIY flow: the type list, the background grid, the gravity or
 * parallax editor with its crop screen, the preview and the complete page, and then My wallpapers,
 * the preview's Apply sheet and the live wallpaper picker. Robolectric does not start activities
 * itself, so each step takes the intent the previous activity started through started() and builds
 * the next activity from it with open(). Picker and crop results go back with receiveResult on the
 * intent that requested them. The file's shadow, ShadowCanvasSurfaceView, lets DiyMakeView draw so
 * that layers get added. Saved DIYs are read back through DiyResources.queryAll. setUp clears the
 * shared state and grants media permissions before each test.
 */
package com.valvobex.wallpaper.ui.diy

import ad.config.AdRegistry
import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diy.resource.DiyResources
import app.sensor.RotationSensorListener
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.coins.CoinsTestEnv
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.apply.DiyApplyDialogFragment
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.list.DiyWallpaperListAdapter
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.videowallpaper.VideoWallpaperService
import kotlinx.coroutines.runBlocking
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.my.diy.MyDiyListFragment
import com.valvobex.gwp.GravityWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The DIY screens as the app opens them, from the DIY type list on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCanvasSurfaceView::class])
class DiyTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.reset()
        // Cleared before each test, because one test adds a gyroscope and another expects the 4D
        // row to refuse without one.
        RotationSensorListener.sEnabled = null
        // Granted up front, so the album and video rows go straight to their pickers, as
        // started(…, null) expects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Remote Config holds no values: the built-in backgrounds are the app's shipped fallback lists.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    private fun waitFor(what: String, condition: () -> Boolean) = AppStart.waitFor(what, condition)

    /**
     * nextStartedActivity removes the intent it returns, so each call takes the next start in
     * order. A null target is used for system pickers, whose class is not checked, and otherwise
     * the started component must match the target.
     */
    private fun started(from: Activity, target: Class<out Activity>?): Intent {
        var intent: Intent? = null
        waitFor(target?.simpleName ?: "a picker") { intent = shadowOf(from).nextStartedActivity; intent != null }
        target?.let { assertEquals(it.name, intent!!.component?.className) }
        return intent!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Measures and lays out the list at 1080x1920 on each poll, so rows for data that arrived
     * since the last pass get view holders. Without a layout pass findViewHolderForAdapterPosition
     * stays null.
     */
    private fun tap(list: RecyclerView, position: Int) {
        waitFor("row $position") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun picture(name: String, width: Int = 60, height: Int = 80): File =
        File(app.filesDir, name).apply {
            // Writes a blank ARGB PNG of the given size, 60x80 by default, for the gallery and
            // crop steps to read.
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

    /** [button] picks [picture] from the gallery and crops it with the crop screen's default preset. */
    private fun addPicture(editor: Activity, button: Int, picture: File): File {
        // A lambda, so the layer count is read fresh both before the pick and while waiting for
        // the new layer.
        val layers = { editor.findViewById<DiyMakeView>(R.id.make_view).getLayerList().size }
        val before = layers()
        editor.findViewById<View>(button).performClick()
        // The first start is the gallery pick. Its result goes back with the picture's file URI,
        // and then the editor starts the crop screen.
        val pick = started(editor, null)
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropIntent = started(editor, CropActivity::class.java)
        val crop = open(CropActivity::class.java, cropIntent)
        // The crop screen's control button accepts the default preset and finishes with its
        // result.
        crop.findViewById<View>(R.id.tv_diy_control).performClick()
        waitFor("the crop") { crop.isFinishing }
        val result = shadowOf(crop).resultIntent
        // error_message from the crop result is the assertion message, so a failed crop shows its
        // reason.
        assertEquals(result.getStringExtra("error_message"), Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The result must go back to the exact intent the editor started, or the editor does not
        // match it to its request.
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, result)
        waitFor("the new layer") { layers() == before + 1 }
        // Returns the crop output file named by output_uri, which the gravity test checks is not
        // empty.
        return File(result.getParcelableExtra<Uri>("output_uri")!!.path!!)
    }

    /** The editor's preview saves the DIY and opens the complete page. */
    private fun saveFrom(editor: Activity) {
        editor.findViewById<View>(R.id.tv_diy_control).performClick()
        save(open(DiyPreviewActivity::class.java, started(editor, DiyPreviewActivity::class.java)))
    }

    /**
     * queryAll suspends, so it runs blocking, and the tests take the first entry it returns as the
     * DIY they just saved.
     */
    private fun newest() = runBlocking { DiyResources.queryAll() }.first()

    private fun save(preview: DiyPreviewActivity) {
        preview.findViewById<View>(R.id.tv_positive).performClick()
        // Saving is only confirmed by the complete page being started.
        started(preview, DiyCompleteActivity::class.java)
    }

    /** My wallpapers lists the DIY just saved first; its preview's Apply -> "wallpaper". */
    private fun applyFromMyWallpapers(): DiyPreviewActivity {
        val my = Robolectric.buildActivity(MyWallpaperActivity::class.java).setup().get()
        // Both lambdas re-read the fragment, its list and the adapter on each call, since the list
        // fills in after the activity is set up.
        val list = { my.supportFragmentManager.fragments.filterIsInstance<MyDiyListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerList) }
        val saved = { (list()?.adapter as? DiyWallpaperListAdapter)?.currentList?.filterIsInstance<DiyWallpaper>() }
        waitFor("the DIY list") { !saved().isNullOrEmpty() }
        // The adapter's list can hold other items, so the row is found by the index of the first
        // DiyWallpaper in currentList.
        tap(list()!!, (list()!!.adapter as DiyWallpaperListAdapter).currentList.indexOf(saved()!!.first()))
        val preview = open(DiyPreviewActivity::class.java, started(my, DiyPreviewActivity::class.java))
        preview.findViewById<View>(R.id.tv_apply).performClick()
        waitFor("the apply sheet") { preview.supportFragmentManager.fragments.any { it is DiyApplyDialogFragment && it.view != null } }
        // single() also checks that just one apply sheet is open before its set-as-wallpaper row
        // is tapped.
        preview.supportFragmentManager.fragments.filterIsInstance<DiyApplyDialogFragment>().single()
            .requireView().findViewById<View>(R.id.setAsWallpaperTV).performClick()
        return preview
    }

    private fun assertLiveWallpaperPicked(preview: Activity, service: Class<*>) {
        val picker = started(preview, null)
        // Live DIYs are applied through the system's live wallpaper chooser. The chooser intent
        // must carry the component of the expected service.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(service.name,
            picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)?.className)
    }

    /** The DIY type list's row [row] (1 photo, 3 parallax, 4 gravity) opens the background grid. */
    private fun choseBackground(row: Int): DiyChoseBgActivity {
        // Opens a new type list on each call, so every caller starts from the top of the flow.
        val action = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        tap(action.findViewById(R.id.recycler_list), row)
        val chose = open(DiyChoseBgActivity::class.java, started(action, DiyChoseBgActivity::class.java))
        // Cell 0 is the album, cell 1 the first built-in background.
        tap(chose.findViewById(R.id.recycler_list), 1)
        return chose
    }

    @Test
    fun aBuiltInBackgroundIsPreviewedSavedAndCompleted() {
        // Row 1 is the photo DIY. A built-in background goes straight to the preview, with no
        // editor step.
        val chose = choseBackground(1)
        save(open(DiyPreviewActivity::class.java, started(chose, DiyPreviewActivity::class.java)))
        assertTrue(newest().imgUrl.contains("diy/photo/img_"))
        // A static DIY is applied through WallpaperManager.
        applyFromMyWallpapers()
        // The shadow WallpaperManager records the bitmap set for FLAG_SYSTEM, and the apply writes
        // it asynchronously.
        waitFor("the wallpaper") { shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
    }

    @Test
    fun aClosedPreviewLeavesNoListenerOfItOnTheBannerPlacement() {
        // The ad config from res/raw, as the splash sets it.
        CoinsTestEnv.start()
        val chose = choseBackground(1)
        // Takes the preview through pause, stop and destroy, as closing it would.
        Robolectric.buildActivity(DiyPreviewActivity::class.java, started(chose, DiyPreviewActivity::class.java)).setup()
            .pause().stop().destroy()
        val config = AdRegistry.configs.first { it.oid == "diy_bottom_native_banner" }
        // Reads the config's private listeners list by reflection. getDeclaredField searches only
        // the config's own class, not inherited fields.
        val listeners = config.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(config) as List<*>
        // After destroy, none of the preview's ad listeners may still be registered on the banner
        // placement.
        assertTrue(listeners.none { it is DiyPreviewActivity.PreviewAdListener })
    }

    @Test
    fun twoElementsMakeAGravityDiyWhoseApplyReachesTheGravityService() {
        // Row 4 of the type list leads, through the background grid, to the gravity editor.
        val gravity = open(DiyGravityActivity::class.java, started(choseBackground(4), DiyGravityActivity::class.java))
        // The crop screen returns its output file.
        assertTrue(addPicture(gravity, R.id.add_element, picture("ball.png")).length() > 0)
        addPicture(gravity, R.id.add_element, picture("star.png"))
        saveFrom(gravity)
        // Two added pictures make two elements in the saved gravity DIY.
        assertEquals(2, (newest() as DiyGravityWallpaper).elements.size)
        assertLiveWallpaperPicked(applyFromMyWallpapers(), GravityWallpaperService::class.java)
    }

    @Test
    fun aBackgroundAndALayerMakeAParallaxDiyWhoseApplyReachesTheParallaxService() {
        // 4D needs a gyroscope.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        // Row 3 is the parallax editor, reachable only because the gyroscope was added just above.
        val parallax = open(DiyParallaxActivity::class.java, started(choseBackground(3), DiyParallaxActivity::class.java))
        addPicture(parallax, R.id.add_layer, picture("cloud.png"))
        saveFrom(parallax)
        // The background is the still bottom layer.
        assertEquals(2, (newest() as DiyParallaxWallpaper).layers.size)
        assertLiveWallpaperPicked(applyFromMyWallpapers(), ParallaxWallpaperService::class.java)
    }

    @Test
    fun aPickedVideoIsSavedAndAppliedThroughTheVideoService() {
        val action = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        // Row 2 is the video DIY. It opens the video picker, with no background grid.
        tap(action.findViewById(R.id.recycler_list), 2)
        val clip = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        // The picked clip only has to be a readable file with content for the save to copy.
        shadowOf(action).receiveResult(started(action, null), Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        save(open(DiyPreviewActivity::class.java, started(action, DiyPreviewActivity::class.java)))
        // The saved DIY points to its own video.mp4, not to the picked clip.mp4.
        assertTrue((newest() as DiyVideoWallpaper).videoUrl!!.endsWith("video.mp4"))
        assertLiveWallpaperPicked(applyFromMyWallpapers(), VideoWallpaperService::class.java)
    }

    @Test
    fun theAlbumAndVideoPickersAskTheMediaStore() {
        val action = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        tap(action.findViewById(R.id.recycler_list), 1)
        val chose = open(DiyChoseBgActivity::class.java, started(action, DiyChoseBgActivity::class.java))
        // Cell 0 of the background grid is the album, which opens the system image picker.
        tap(chose.findViewById(R.id.recycler_list), 0)
        val album = started(chose, null)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.data)
        assertEquals("image/*", album.type)

        // The type list is still alive, so its video row can be tapped after the album check.
        tap(action.findViewById(R.id.recycler_list), 2)
        val video = started(action, null)
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.data)
        assertEquals("video/*", video.type)
    }

    @Test
    fun theEditorsRules() {
        // 4D needs a gyroscope: without one its row only says so.
        val action = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        tap(action.findViewById(R.id.recycler_list), 3)
        // Nothing is started without a gyroscope. The row only shows this toast.
        assertEquals(app.getString(R.string.diy_not_support_parallax), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(action).nextStartedActivity)

        // A gravity DIY needs an element before its preview.
        val gravity = open(DiyGravityActivity::class.java, started(choseBackground(4), DiyGravityActivity::class.java))
        gravity.findViewById<View>(R.id.tv_diy_control).performClick()
        // The toast is posted, so the main looper is drained before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.diy_gravity_not_add_element_hint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(gravity).nextStartedActivity)

        // Leaving the crop screen deletes its output and cancels.
        gravity.findViewById<View>(R.id.add_element).performClick()
        shadowOf(gravity).receiveResult(started(gravity, null), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("moon.png"))))
        val crop = open(CropActivity::class.java, started(gravity, CropActivity::class.java))
        // The crop screen publishes its output URI through Analytics. Writing to that path makes a
        // file that leaving the screen must remove.
        val output = File((Analytics.getValue("output_uri") as Uri).path!!).apply { writeText("unsaved") }
        crop.findViewById<View>(R.id.iv_back).performClick()
        // Back from the crop screen reports a cancel and deletes the output file checked next.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).resultCode)
        assertFalse(output.exists())
    }
}
