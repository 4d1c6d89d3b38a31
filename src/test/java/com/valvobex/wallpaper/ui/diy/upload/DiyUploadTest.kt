/*
 * Robolectric tests of DIY uploads against the ContentServer stub, which setUp starts before every
 * test. The first tests drive the screens: the DIY and its source go into Analytics, the complete
 * page's Upload starts DiyUploadActivity, the intro dialog is dismissed, and the form is filled
 * and sent. The gravity test calls DiyUploadViewModel directly, with a repository built by hand.
 * Uploads run off the main thread, so the loops sleep and advance the main looper until a result
 * or a dialog appears, up to 20 seconds. Results are checked against the stub's record of uploads
 * and against the file it serves back.
 */
package com.valvobex.wallpaper.ui.diy.upload

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.MessageDialog
import di.AppContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.zip.ZipInputStream

/** From the DIY complete page, Upload sends the wallpaper and its form to the content server. */
@RunWith(RobolectricTestRunner::class)
class DiyUploadTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContentServer.start()
        // Cleared, so the app builds its repository again instead of reusing one from an earlier
        // test.
        AppContainer.wallpapersRepository = null
        // SpUtils is given the app's "wallpaper_sp" preferences directly for code that reads them
        // during the test.
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
    }

    @Test
    fun aPhotoDiyIsUploadedWithItsTitleAndDesigner() {
        val photo = File(app.filesDir, "diy_photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The image and thumbnail are the same local file, whose bytes the upload must send
        // unchanged.
        val diy = DiyWallpaper().apply {
            imgUrl = Uri.fromFile(photo).toString()
            thumbUrl = imgUrl
        }
        // The complete page is built without an intent, so it reads its source, type and DIY from
        // Analytics. diy_type 1 matches the type "1" the upload reports below.
        Analytics.put("source", "diy").put("diy_type", 1).put("diy_wallpaper", diy)

        // The complete page's Upload opens the upload page.
        val complete = Robolectric.buildActivity(DiyCompleteActivity::class.java).setup().get()
        complete.findViewById<View>(R.id.tv_positive).performClick()
        val uploadIntent = shadowOf(app).nextStartedActivity
        assertEquals(DiyUploadActivity::class.java.name, uploadIntent.component?.className)

        val activity = Robolectric.buildActivity(DiyUploadActivity::class.java, uploadIntent).setup().get()
        // Drains the main looper so the intro dialog, added after setup, is in the fragment
        // manager.
        shadowOf(Looper.getMainLooper()).idle()
        // The intro's "upload" keeps the page open for the form.
        val intro = activity.supportFragmentManager.fragments.filterIsInstance<InstructionsDialog>().single()
        intro.requireView().findViewById<View>(R.id.positiveBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intro's positive button only dismisses it, and the page stays open for the form.
        assertFalse(activity.isFinishing)

        val title = activity.findViewById<EditText>(R.id.titleET)
        val designer = activity.findViewById<EditText>(R.id.designerET)
        val upload = activity.findViewById<View>(R.id.uploadBtn)
        designer.setText("Ann")
        // An empty title is refused by the form.
        assertFalse(upload.isEnabled)
        title.setText("Pink sky")
        assertTrue(upload.isEnabled)

        // Counted first, so uploads from earlier tests do not affect the +1 check.
        val before = ContentServer.uploads().size
        upload.performClick()
        val deadline = SystemClock.uptimeMillis() + 20_000
        // The upload runs on another thread. Sleeping lets it progress, and idleFor runs the
        // main-looper callbacks it posts, until the result dialog appears or 20 seconds pass.
        while (activity.supportFragmentManager.fragments.none { it is MessageDialog } && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // single() fails if the loop timed out without a dialog.
        val message = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(app.getString(R.string.upload_successful),
            message.requireView().findViewById<TextView>(R.id.messageTV).text.toString())

        val uploads = ContentServer.uploads()
        assertEquals(before + 1, uploads.size)
        val sent = uploads.last()
        assertEquals("1", sent.type)
        assertEquals("Pink sky", sent.name)
        assertEquals("Ann", sent.author)
        assertEquals("diy_photo.png", sent.fileName)
        // The stub recorded the original file's exact bytes and name.
        assertArrayEquals(photo.readBytes(), sent.bytes)
        // The server holds the file under the key it returned.
        val held = URL(ContentServer.baseUrl() + "uploads/" + sent.resourceKey).openStream().use { it.readBytes() }
        assertArrayEquals(photo.readBytes(), held)

        // A tap outside the message closes it as well as the page.
        assertATapOutsideClosesItAndThePage(activity, message)
    }

    @Test
    fun aTapOutsideTheIntroClosesItAndThePage() {
        val photo = File(app.filesDir, "diy_photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        Analytics.put("source", "diy").put("diy_type", 1).put("diy_wallpaper", DiyWallpaper().apply {
            imgUrl = Uri.fromFile(photo).toString()
            thumbUrl = imgUrl
        })
        val complete = Robolectric.buildActivity(DiyCompleteActivity::class.java).setup().get()
        complete.findViewById<View>(R.id.tv_positive).performClick()
        val uploadIntent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(DiyUploadActivity::class.java, uploadIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intro = activity.supportFragmentManager.fragments.filterIsInstance<InstructionsDialog>().single()
        assertATapOutsideClosesItAndThePage(activity, intro)
    }

    private fun assertATapOutsideClosesItAndThePage(activity: DiyUploadActivity, dialog: DialogFragment) {
        // touch_outside is the Material bottom sheet's area outside the dialog. Clicking it
        // cancels the dialog, and that must finish the page too.
        dialog.requireDialog().findViewById<View>(com.google.android.material.R.id.touch_outside).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The dialog must also have left the activity's fragment manager, not just be hidden.
        assertTrue(dialog !in activity.supportFragmentManager.fragments)
    }

    @Test
    fun aGravityDiyFolderIsSentAsOneZipOfItsFiles() {
        // The gravity DIY is a folder of files. Its image is one file inside that folder.
        val folder = File(app.filesDir, "diy_gravity_1").apply { mkdirs() }
        val bg = File(folder, "bg.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        val diy = DiyGravityWallpaper().apply {
            folderPath = folder.absolutePath
            imgUrl = Uri.fromFile(bg).toString()
        }
        // Built directly with the real local and remote sources, so the view model talks to the
        // stub without going through AppContainer.
        val repository = DefaultWallpapersRepository(WallpapersLocalDataSource(app), WallpapersRemoteDataSource(app))
        val viewModel = DiyUploadViewModel(repository).apply {
            diyWallpaper = diy
            inputTitle = "Falling stars"
            inputDesigner = "Bo"
        }
        var result: Boolean? = null
        // The callback receives whether the upload succeeded. It stays null until then, and that
        // ends the wait loop below.
        viewModel.uploadDiyWallpaper { result = it }
        val deadline = SystemClock.uptimeMillis() + 20_000
        while (result == null && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(true, result)
        val sent = ContentServer.uploads().last()
        // A gravity DIY is reported as type "4" and sent as a single file named 4.zip.
        assertEquals("4", sent.type)
        assertEquals("4.zip", sent.fileName)
        // Reads every zip entry into a map of name to bytes. nextEntry returns null after the last
        // entry, which ends the sequence, and readBytes reads the current entry to its end.
        val entries = ZipInputStream(sent.bytes.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes() }
        }
        assertArrayEquals(bg.readBytes(), entries["bg.png"])
        // The zip also carries a config.json that refers to bg.png by name.
        assertTrue(String(entries.getValue("config.json")).contains("\"bg.png\""))
        // config.json leaves the saved folder again after the upload.
        assertFalse(File(folder, "config.json").exists())
    }
}
