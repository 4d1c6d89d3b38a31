/*
 * Shows a wallpaper preview whose content layer depends on the wallpaper's runtime type: a video
 * player view, a parallax surface or a physics box renderer, with only a still image for other
 * types. initPreviewLayout must be called first. It stores the lifecycle and wallpaper, inflates
 * the matching layer into flContent, and wires load callbacks that toggle the shared imageView and
 * loadingBar. Only after that does it register itself as a lifecycle observer. Lifecycle events
 * then resume, pause and release the parallax and gravity views, while video playback is driven by
 * a separate LiveWpController observer. Exceptions from setup and from event handling are logged,
 * not thrown.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.exoplayer2.ui.PlayerView
import com.valvobex.jbox2d.BoxRendererView
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toBoxElements
import com.valvobex.wallpaper.databinding.LayoutWallpaperGravityBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperParallaxBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperPreviewBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperVideoBinding
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl
import extensions.gone
import extensions.hide
import extensions.logException
import extensions.visible
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import player.PlayerBuilder

class WallpaperPreviewLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), LifecycleEventObserver {

    /**
     * Inflated and attached at construction, so imageView, loadingBar and flContent exist before
     * initPreviewLayout runs.
     */
    private val binding: LayoutWallpaperPreviewBinding =
        LayoutWallpaperPreviewBinding.inflate(LayoutInflater.from(mContext), this, true)
    private var videoPlayer: VideoPlayer? = null
    /**
     * Assigned only for video wallpapers.
     */
    private lateinit var liveWpController: LiveWpController
    /**
     * Read by every lifecycle handler, which is safe only because the observer is registered after
     * this is set.
     */
    private lateinit var wallpaper: Wallpaper

    /**
     * At most one of these three views is set by initDiyContentView; the others stay null, so the
     * safe calls on them are skipped.
     */
    private var playerView: PlayerView? = null
    private var parallaxView: ParallaxPreviewSurfaceView? = null
    private var boxView: BoxRendererView? = null
    private var mLifecycle: Lifecycle? = null

    fun initPreviewLayout(lifecycle: Lifecycle, wallpaper: Wallpaper) {
        try {
            this.mLifecycle = lifecycle
            this.wallpaper = wallpaper
            // Must come after the wallpaper assignment, because it branches on that field.
            initDiyContentView()

            val imgUrl = wallpaper.imageUrl
            when (wallpaper) {
                is VideoWallpaper -> initVideoWallpaperViewSettings(lifecycle)
                is ParallaxWallpaper -> initParallaxViewSettings()
                is GravityWallpaper -> {
                    // The still image covers the box scene while it loads, and the load callbacks
                    // then hide it.
                    loadUriToImage(imgUrl)
                    initGravityWallpaperViewSettings()
                }
                else -> loadUriToImage(imgUrl)
            }
            // Added last: it replays the events the lifecycle has passed, and onResume reads the
            // wallpaper and the views set up above.
            lifecycle.addObserver(this)
        } catch (e: Exception) {
            // If setup throws before addObserver, the layout is never registered and receives no
            // lifecycle events.
            logException(e)
        }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            dispatchStateEvent(event)
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * ON_ANY and any other event fall into the empty branch.
     */
    private fun dispatchStateEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {
            }
        }
    }

    private fun initDiyContentView() {
        val inflater = LayoutInflater.from(mContext)
        when (wallpaper) {
            is VideoWallpaper -> {
                // Attached into flContent, so the type-specific view sits inside the preview's
                // content frame.
                val diyContentBinding = LayoutWallpaperVideoBinding.inflate(
                    inflater, this.binding.flContent, true
                )
                playerView = diyContentBinding.playerView
            }
            is ParallaxWallpaper -> {
                val diyContentBinding = LayoutWallpaperParallaxBinding.inflate(
                    inflater, this.binding.flContent, true
                )
                parallaxView = diyContentBinding.parallaxView
            }
            is GravityWallpaper -> {
                val diyContentBinding = LayoutWallpaperGravityBinding.inflate(
                    inflater, this.binding.flContent, true
                )
                boxView = diyContentBinding.boxView
            }
            else -> {
                // Other wallpaper types collapse the content frame and leave only imageView
                // showing.
                binding.flContent.gone()
            }
        }
    }

    private fun initVideoWallpaperViewSettings(lifecycle: Lifecycle) {
        videoPlayer = PlayerBuilder(mContext).build()
        liveWpController = LiveWpControllerImpl(requireNotNull(videoPlayer))
        // Registered before this layout's own observer; video playback follows the lifecycle
        // through this controller, while this layout's handlers have no video branch.
        lifecycle.addObserver(liveWpController)
        (wallpaper as VideoWallpaper).apply {
            loadUriToImage(videoUrl)
            // playerView was set by initDiyContentView; the controller also receives the image
            // view and loading bar.
            liveWpController.swapPlayerView(playerView, binding.imageView, binding.loadingBar)
            liveWpController.prepare(videoUrl)
        }
    }

    private fun initParallaxViewSettings() {
        // A parallax error hides both the image and the loading bar, unlike the gravity case,
        // where the image stays visible.
        parallaxView?.apply {
            onParallaxLoadStart = {
                binding.imageView.visible()
                binding.loadingBar.visible()
            }
            onParallaxLoadEnd = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            onParallaxLoadError = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
        }
    }

    private fun initGravityWallpaperViewSettings() {
        (wallpaper as? GravityWallpaper)?.apply gravityWallpaper@{
            boxView?.apply {
                setOnLoadStart {
                    binding.imageView.visible()
                    binding.loadingBar.visible()
                }
                setOnLoadEnd {
                    binding.imageView.hide()
                    binding.loadingBar.hide()
                }
                setOnLoadError {
                    // On error the still image stays as a fallback while the spinner goes away.
                    binding.imageView.visible()
                    binding.loadingBar.hide()
                }
                // The label is needed because, inside boxView.apply, this refers to the
                // BoxRendererView, not the wallpaper.
                setBoxElements(this@gravityWallpaper.gravityImage.toBoxElements())
                // Started here and started again on every ON_RESUME.
                start()
            }
        }
    }

    private fun onCreate() {

    }

    private fun onStart() {

    }

    private fun onResume() {
        when (wallpaper) {
            is ParallaxWallpaper -> {
                // A mutable property cannot be smart-cast, so the wallpaper is cast again; inside
                // this branch the cast succeeds.
                val pw = wallpaper as? ParallaxWallpaper ?: return
                // The parallax image is set on each resume rather than during setup.
                parallaxView?.setParallaxImage(pw.parallaxImage)
                parallaxView?.resume()
            }
            is GravityWallpaper -> {
                boxView?.start()
            }
        }
    }

    private fun onPause() {

    }


    /**
     * The views are paused on ON_STOP, not ON_PAUSE, so they keep running while the screen is only
     * partly covered.
     */
    private fun onStop() {
        when (wallpaper) {
            is ParallaxWallpaper -> {
                parallaxView?.pause()
            }
            is GravityWallpaper -> {
                boxView?.pause()
            }
        }
    }

    private fun onDestroy() {
        when (wallpaper) {
            is ParallaxWallpaper -> {
                parallaxView?.reset()
            }
            is GravityWallpaper -> {
                boxView?.apply {
                    // Callbacks are cleared before release so the renderer no longer holds lambdas
                    // that reference this layout's views.
                    setOnLoadEnd(null)
                    setOnLoadError(null)
                    setOnLoadStart(null)
                    release()
                }
            }
        }
    }

    private fun loadUriToImage(url: String) {
        // Shows the primary colour until the image loads and bypasses Glide's memory cache.
        Glide.with(mContext).load(url).placeholder(R.color.color_primary).skipMemoryCache(true).into(binding.imageView)
    }

    companion object {

        private const val TAG = "WallpaperPreviewLayout"
    }
}
