/*
 * Stores each live wallpaper's settings the way the app does, creates that wallpaper's engine from
 * a Robolectric service, and checks that the engine picked the data up and draws it. engine()
 * builds the service, calls onCreateEngine by reflection and attaches a system wrapper allocated
 * by reflection. The tests then call onCreate, the surface callbacks and the renderer methods by
 * hand, in the order the system would. Drawing is checked on bitmaps under native graphics.
 * Asynchronous loading is awaited with waitUntil, which idles the main looper between polls.
 */
package livewallpaper

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.service.wallpaper.WallpaperService
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ExoPlayer
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.kk.parallax.threed.wallpaper.WallpaperSettings
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.sun.net.httpserver.HttpServer
import com.valvobex.animwallpaper.AnimWallpaperConfig
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.animwallpaper.AnimWallpaperSettings
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.gwp.RunnableWallpaperService
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element
import com.valvobex.videowallpaper.VideoWallpaperService
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import render.ParallaxRenderer
import wallpaper.VideoRenderer
import wallpaper.WallpaperRegistry

/**
 * The data the set-as sheet stores reaches each live wallpaper's engine, which draws it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperEnginesTest {

    /**
     * Read on each use from Robolectric's application for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun videoEnginePlaysTheStoredVideoAndTakesANewOne() {
        // A 64-byte file is enough, since only the Uri the player holds is checked.
        val first = File(app.cacheDir, "first.mp4").apply { writeBytes(ByteArray(64)) }.toUri()
        LiveWallpaperHelper.setLiveWallpaper(app, 1, first, 0)
        // setLiveWallpaper stores the Uri's string under video_path in video_wallpaper_setting,
        // where the engine reads it on create.
        assertEquals(first.toString(), prefs("video_wallpaper_setting").getString("video_path", null))

        val engine = engine<VideoWallpaperService>()
        engine.onCreate(engine.surfaceHolder)
        // Creating the engine registers it in WallpaperRegistry, and onDestroy at the end must
        // clear that entry.
        assertSame(engine, WallpaperRegistry.wallpaperEngine)
        // The player is read once and kept, so the check after the second set shows that this same
        // player switched media.
        val player = ReflectionHelpers.getField<ExoPlayer>(engine, "player")
        assertEquals(first, player.currentMediaItem?.localConfiguration?.uri)

        val second = File(app.cacheDir, "second.mp4").apply { writeBytes(ByteArray(64)) }.toUri()
        // Set again while the engine is alive, the new Uri must reach the existing player.
        LiveWallpaperHelper.setLiveWallpaper(app, 1, second, 0)
        assertEquals(second, player.currentMediaItem?.localConfiguration?.uri)

        val renderer = ReflectionHelpers.getField<VideoRenderer>(engine, "renderer")
        // The renderer's GL callbacks are called directly with null GL objects for a 300 by 600
        // surface. The looper is then idled so posted work runs before teardown.
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 300, 600)
        renderer.onDrawFrame(null)
        idle()
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        engine.onDestroy()
        assertNull(WallpaperRegistry.wallpaperEngine)
    }

    @Test
    fun animEngineShowsTheSavedLottieAnimation() {
        // Port 0 lets the server bind any free port, which is read back from server.address to
        // build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/anim.json") { exchange ->
                val body = LOTTIE.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                // The length is sent in the headers before the body is written, and use closes the
                // stream even if the write throws.
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/anim.json"
            // Pairs an opaque green colour with the served animation's URL, and save writes it for
            // the engine to load.
            AnimWallpaperSettings.settings.value = AnimWallpaperConfig("#FF00FF00", url)
            AnimWallpaperSettings.save(app)
            // As after a restart: only the saved copy is left.
            AnimWallpaperSettings.settings.value = null

            val engine = engine<AnimWallpaperService>()
            engine.onCreate(engine.surfaceHolder)
            // The lottieView field is read after onSurfaceChanged and must exist by then.
            engine.onSurfaceChanged(engine.surfaceHolder, 0, 300, 600)
            val view = ReflectionHelpers.getField<LottieAnimationView?>(engine, "lottieView")
            assertNotNull(view)
            // The composition only arrives after the download, so the test polls until it is set.
            waitUntil { view!!.composition != null }
            val frame = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)
            view!!.layout(0, 0, 300, 600)
            view.draw(Canvas(frame))
            // The served composition has no layers, so the green at the centre comes from the
            // configured colour.
            assertEquals(Color.GREEN, frame.getPixel(150, 300))
            engine.onDestroy()
        } finally {
            // Stopping with delay 0 closes the server at once, also after a failed assertion.
            server.stop(0)
        }
    }

    @Test
    fun parallaxEngineDrawsTheSavedLayers() {
        // A 60 by 120 all-green PNG, referenced by its file URI, is the only layer.
        val layer = png("layer.png", 60, 120, Color.GREEN)
        val image = ParallaxImage("#000000", listOf(Layer(0, layer.toURI().toString(), Power(1f, 1f), null)))
        // The engine's renderer must then hold a ParallaxImage equal to the stored one.
        WallpaperSettings.store.saveImage(app, image)

        val engine = engine<ParallaxWallpaperService>()
        engine.onCreate(engine.surfaceHolder)
        val renderer = ReflectionHelpers.getField<ParallaxRenderer>(engine, "renderer")
        assertEquals(image, renderer.image)
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 300, 600)
        // Each poll draws one frame and passes once drawnLayers reaches 1, meaning the single
        // layer has been drawn.
        waitUntil {
            renderer.onDrawFrame(null)
            renderer.drawnLayers == 1
        }
        engine.onDestroy()
    }

    @Test
    fun aNewParallaxImageReachesTheEngineThatReplacedTheOldOne() {
        fun image(name: String, color: Int) =
            ParallaxImage("#000000", listOf(Layer(0, png(name, 60, 120, color).toURI().toString(), Power(1f, 1f), null)))
        WallpaperSettings.store.saveImage(app, image("old.png", Color.GREEN))
        val old = engine<ParallaxWallpaperService>()
        old.onCreate(old.surfaceHolder)
        // The old engine is made visible and only destroyed after the new one is created, so
        // destroying it must not cut the new engine off from later saves.
        old.onVisibilityChanged(true)
        val current = engine<ParallaxWallpaperService>()
        current.onCreate(current.surfaceHolder)
        old.onDestroy()

        val next = image("new.png", Color.RED)
        WallpaperSettings.store.saveImage(app, next)
        // The image saved after the old engine's destruction must reach the remaining engine's
        // renderer.
        assertEquals(next, ReflectionHelpers.getField<ParallaxRenderer>(current, "renderer").image)
        current.onDestroy()
    }

    @Test
    fun gravityEngineDropsTheSavedElementsAndFollowsTheSensor() {
        val element = png("element.png", 40, 40, Color.BLUE)
        // The red background colour is checked at the frame's pixel (2, 2) below.
        GravityWallpaperManager.setBoxElements(
            BoxElements("#FF0000", "file:///no-background.png", listOf(Element(element.toURI().toString(), 1f, 0)))
        )
        // Clearing boxElements after save means the engine must load the elements from the saved
        // copy.
        GravityWallpaperManager.save(app)
        GravityWallpaperManager.boxElements = null
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Adding a shadow accelerometer gives the engine a sensor to listen to, which
        // sendSensorEventToListeners reaches later.
        shadowOf(sensorManager).addSensor(accelerometer)

        val engine = engine<GravityWallpaperService>() as RunnableWallpaperService.WallpaperEngine
        engine.onCreate(engine.surfaceHolder)
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 300, 600)
        // The render path is driven by hand: the renderer is created, installed on the engine,
        // sized to the surface and started.
        val renderer = engine.onCreateRender()!!
        engine.renderer = renderer
        renderer.onSurfaceChanged(300, 600)
        renderer.start()

        val frame = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        // Polls frame by frame until some pure blue pixel appears, that is, the element has been
        // drawn.
        waitUntil {
            renderer.onDrawFrame(canvas)
            blueCentre(frame) != null
        }
        assertEquals(Color.RED, frame.getPixel(2, 2))
        val start = blueCentre(frame)!!
        // Sixty frames later the centre must be more than 20 pixels lower, since y grows downward.
        repeat(60) { renderer.onDrawFrame(canvas) }
        val fallen = blueCentre(frame)!!
        assertTrue("falls: $start -> $fallen", fallen.second > start.second + 20)

        // Tilted to the left: the element slides left.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(9.81f, 9.81f, 0f)).build()
        )
        // After the sensor event, 60 more frames must move the centre more than 20 pixels left of
        // where it fell.
        repeat(60) { renderer.onDrawFrame(canvas) }
        val pushed = blueCentre(frame)!!
        assertTrue("slides left: $fallen -> $pushed", pushed.first < fallen.first - 20)
        engine.onDestroy()
    }

    private inline fun <reified T : WallpaperService> engine(): WallpaperService.Engine {
        // setupService creates the service, and onCreateEngine is called by reflection because
        // nothing here binds the service as the system does.
        val service = Robolectric.setupService(T::class.java)
        val engine = ReflectionHelpers.callInstanceMethod<WallpaperService.Engine>(service, "onCreateEngine")
        attach(engine)
        return engine
    }

    /**
     * Gives the engine what the system gives a wallpaper (not a preview) when it attaches it.
     */
    private fun attach(engine: WallpaperService.Engine) {
        val wrapperClass = Class.forName(
            "android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper", false, engine.javaClass.classLoader
        )
        // allocateInstance builds the wrapper without running a constructor, so only mIsPreview is
        // set and its other fields stay at their defaults.
        val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
        val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
        ReflectionHelpers.setField(wrapper, "mIsPreview", false)
        // With the wrapper stored as mIWallpaperEngine, the engine reads mIsPreview false from it.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper)
    }

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun File.toUri(): Uri = Uri.fromFile(this)

    private fun png(name: String, width: Int, height: Int, color: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // Writes the filled bitmap as a PNG at quality 100 into the cache directory, and use
        // closes the stream.
        return File(app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * The centre of the blue pixels, or null when there are none.
     */
    private fun blueCentre(frame: Bitmap): Pair<Float, Float>? {
        var sumX = 0L
        var sumY = 0L
        var count = 0
        // Scans every pixel for exact Color.BLUE, so blended edge pixels do not count. The sums
        // are Long to hold the coordinate totals.
        for (y in 0 until frame.height) for (x in 0 until frame.width) {
            if (frame.getPixel(x, y) == Color.BLUE) {
                sumX += x
                sumY += y
                count++
            }
        }
        // The mean position. For example, blue pixels at (10, 5) and (20, 7) give (15, 6).
        return if (count == 0) null else sumX.toFloat() / count to sumY.toFloat() / count
    }

    /**
     * Runs everything queued on the main looper now, including callbacks that loaders posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // Sets a 10-second wall-clock deadline. The condition is tried first, so one that already
        // holds returns without sleeping.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Fails with "timed out" past the deadline. Otherwise it sleeps 20 ms for worker
            // threads and idles the main looper before trying again.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    companion object {
        /**
         * A minimal Lottie composition: 100 by 100 at 30 frames per second over 30 frames, with no
         * assets and no layers.
         */
        private const val LOTTIE =
            """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":100,"h":100,"nm":"t","ddd":0,"assets":[],"layers":[]}"""
    }
}
