/*
 * Previews a DIY wallpaper by inflating a kind-specific view (video player, parallax surface or
 * physics box) into flContent, with imageView and loadingBar acting as placeholder and progress
 * indicator. initPreviewLayout is the single entry point. It stores the lifecycle and wallpaper,
 * inflates the content and, in upload mode, changes how the image or video is sized. It then wires
 * the per-kind loading callbacks and finally registers this layout as a lifecycle observer. After
 * that, onResume, onStop and onDestroy resume, pause and release the parallax and gravity views.
 * Video playback is handed to a LiveWpController that observes the lifecycle itself. In upload
 * mode, onMeasure forces the screen ratio onto whichever dimension is not exact.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import extensions.gone
import extensions.hide
import extensions.logException
import extensions.show
import player.PlayerBuilder
import app.util.ScreenUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.valvobex.jbox2d.BoxRendererView
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.LayoutDiyPreviewBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperGravityBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperParallaxBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperVideoBinding
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl
import com.google.android.exoplayer2.ExoPlayer

class DiyPreviewLayout @JvmOverloads constructor(
    private val mContext: Context, private val attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    mContext, attributeSet, defStyle
), LifecycleEventObserver {

    private var mLifecycle: Lifecycle? = null
    private val binding = LayoutDiyPreviewBinding.inflate(LayoutInflater.from(mContext), this, true)
    /**
     * Set only by initPreviewLayout. The lifecycle callbacks read it, and they run only after that
     * method has registered this layout as an observer.
     */
    private lateinit var diyWallpaper: DiyWallpaper
    private lateinit var liveWpController: LiveWpController
    private var videoPlayer: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var parallaxView: ParallaxPreviewSurfaceView? = null
    private var boxView: BoxRendererView? = null
    /**
     * Used as width divided by height in onMeasure. A value of 0 disables the ratio sizing.
     */
    private var ratio: Float = 0f
    var previewType: Int = TYPE_PREVIEW

    init {
        ratio = ScreenUtils.getScreenRatio(mContext)
        initAttr()
    }

    private fun initAttr() {
        val ta = mContext.obtainStyledAttributes(attributeSet, R.styleable.DiyPreviewLayout)
        // A missing layout_type attribute means plain preview sizing.
        previewType =
            if (ta.hasValue(R.styleable.DiyPreviewLayout_layout_type)) ta.getInt(
                R.styleable.DiyPreviewLayout_layout_type, TYPE_PREVIEW
            ) else TYPE_PREVIEW
        ta.recycle()
    }

    private fun initDiyContentView() {
        val inflater = LayoutInflater.from(mContext)
        when (diyWallpaper) {
            is DiyVideoWallpaper -> {
                // Inside this initializer `binding` still refers to the layout's own binding,
                // because the local of the same name is not yet in scope. The new view is attached
                // to flContent at once.
                val binding = LayoutWallpaperVideoBinding.inflate(
                    inflater,
                    binding.flContent,
                    true
                )
                playerView = binding.playerView
            }
            is DiyParallaxWallpaper -> {
                val binding = LayoutWallpaperParallaxBinding.inflate(
                    inflater,
                    binding.flContent,
                    true
                )
                parallaxView = binding.parallaxView
            }
            is DiyGravityWallpaper -> {
                val binding = LayoutWallpaperGravityBinding.inflate(
                    inflater,
                    binding.flContent,
                    true
                )
                boxView = binding.boxView
            }
            else -> binding.flContent.gone()
        }
    }

    private fun initGravityWallpaperViewSettings() {
        val box = diyWallpaper as? DiyGravityWallpaper ?: return
        boxView?.apply {
            // The still image stays visible while the box view loads and is hidden once it ends.
            // On error the image is kept but the spinner hides.
            setOnLoadStart {
                binding.imageView.show()
                binding.loadingBar.show()
            }
            setOnLoadEnd {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            setOnLoadError {
                binding.imageView.show()
                binding.loadingBar.hide()
            }
            setBoxElements(box.toBoxElements())
            start()
        }
    }

    private fun initParallaxViewSettings() {
        parallaxView?.apply {
            onParallaxLoadStart = {
                binding.imageView.show()
                binding.loadingBar.show()
            }
            onParallaxLoadEnd = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            // Unlike the gravity case, an error here hides the still image as well as the spinner.
            onParallaxLoadError = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
        }
    }

    private fun initUploadModeAttributeView() {
        if (diyWallpaper is DiyVideoWallpaper) {
            // The player fills the available height, and its width follows the video's aspect.
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        } else {
            val imageView = binding.imageView
            // With wrap width, full height and adjustViewBounds, the image's width follows its own
            // aspect at the parent's height. The cast requires the imageView to sit in a
            // ConstraintLayout. Otherwise the exception is caught in initPreviewLayout.
            imageView.adjustViewBounds = true
            (imageView.layoutParams as ConstraintLayout.LayoutParams).also {
                it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            }.let { imageView.layoutParams = it }
        }
    }

    private fun initVideoWallpaperViewSettings(lifecycle: Lifecycle) {
        // The player is built and the controller starts observing the lifecycle before the URL is
        // checked, so they exist even when videoUrl is null.
        videoPlayer = PlayerBuilder(mContext).build()
        liveWpController = LiveWpControllerImpl(videoPlayer!!)
        lifecycle.addObserver(liveWpController)
        val videoUrl = (diyWallpaper as DiyVideoWallpaper).videoUrl ?: return
        // The video URL itself is passed to Glide for imageView before the controller takes over
        // the player view, image and loading bar.
        loadUriToImage(videoUrl)
        liveWpController.swapPlayerView(playerView, binding.imageView, binding.loadingBar)
        liveWpController.prepare(videoUrl)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Exceptions from any view are logged rather than thrown back into lifecycle dispatch.
        try {
            dispatchStateEvent(event)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun dispatchStateEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            Lifecycle.Event.ON_ANY -> {}
        }
    }

    private fun onCreate() {}

    private fun onStart() {

    }

    private fun onResume() {
        // Copying to a local allows the smart cast that a lateinit var property does not. The
        // parallax image is set again on every resume, just before resume().
        when (val diyWallpaper = diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.setParallaxImage(diyWallpaper.toParallaxImage())
                parallaxView?.resume()
            }
            is DiyGravityWallpaper -> {
                boxView?.start()
            }
            else -> {}
        }
    }

    private fun onPause() {

    }

    /**
     * Video is not handled here or in onDestroy, because its controller observes the lifecycle
     * directly.
     */
    private fun onStop() {
        when (diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.pause()
            }
            is DiyGravityWallpaper -> {
                boxView?.pause()
            }
            else -> {}
        }
    }

    private fun onDestroy() {
        when (diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.reset()
            }
            is DiyGravityWallpaper -> {
                boxView?.apply {
                    // The load callbacks capture this layout's views and are cleared before the
                    // box view is released.
                    setOnLoadEnd(null)
                    setOnLoadError(null)
                    setOnLoadStart(null)
                    release()
                }
            }
            else -> {}
        }
    }

    fun initPreviewLayout(lifecycle: Lifecycle, wallpaper: DiyWallpaper) {
        try {
            mLifecycle = lifecycle
            diyWallpaper = wallpaper
            initDiyContentView()
            when (previewType) {
                TYPE_UPLOAD -> {
                    initUploadModeAttributeView()
                }
            }
            // A null imgUrl is passed to Glide as an empty string. The parallax branch never loads
            // it, because its image is set in onResume.
            val imgUrl = diyWallpaper.imgUrl ?: ""
            when (wallpaper) {
                is DiyVideoWallpaper -> {
                    initVideoWallpaperViewSettings(lifecycle)
                }
                is DiyParallaxWallpaper -> {
                    initParallaxViewSettings()
                }
                is DiyGravityWallpaper -> {
                    loadUriToImage(imgUrl)
                    initGravityWallpaperViewSettings()
                }
                else -> {
                    loadUriToImage(imgUrl)
                }
            }
            // Added last: it replays the events the lifecycle has passed, and onResume reads the
            // wallpaper and the views set up above.
            lifecycle.addObserver(this)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun loadUriToImage(url: String) {
        Glide.with(mContext)
            .load(url)
            .skipMemoryCache(true)
            .into(binding.imageView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (previewType == TYPE_PREVIEW) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var mWidthMeasureSpec = widthMeasureSpec
        var mHeightMeasureSpec = heightMeasureSpec
        val widthMode = MeasureSpec.getMode(mWidthMeasureSpec)
        val heightMode = MeasureSpec.getMode(mHeightMeasureSpec)
        // Padding is removed here and added back to the target, so the ratio applies to the
        // content area only.
        val parentWidth = MeasureSpec.getSize(mWidthMeasureSpec) - paddingLeft - paddingRight
        val parentHeight = MeasureSpec.getSize(mHeightMeasureSpec) - paddingTop - paddingBottom
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0f) {
            // Example: ratio 0.5, an exact width of 540 with no padding, and a non-exact height
            // give 540 / 0.5 + 0.5 = 1080.5, which truncates to an exact height of 1080. The +0.5f
            // rounds to the nearest pixel.
            val targetHeight = (parentWidth / ratio + 0.5f).toInt() + paddingTop + paddingBottom
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0f) {
            val targetWidth = (parentHeight * ratio + 0.5f).toInt() + paddingLeft + paddingRight
            mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY)
        }
        // When both dimensions are exact, or neither is, the incoming specs pass through
        // unchanged.
        super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec)
    }

    companion object {
        private const val TAG = "DiyPreviewLayout"
        /**
         * Values read from the layout_type attribute by initAttr. TYPE_UPLOAD enables the ratio
         * measuring and the upload sizing of the image or player.
         */
        const val TYPE_PREVIEW = 1
        const val TYPE_UPLOAD = 2
    }
}
