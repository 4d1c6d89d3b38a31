/*
 * Runs a live wallpaper that plays a Lottie animation. Each engine creates a virtual display that
 * renders into the wallpaper surface and shows a Presentation on it, with a LottieAnimationView as
 * its content. The config comes from the in-memory settings value, and non-preview engines fall
 * back to the stored JSON. Non-preview engines register as the settings listener, so saved changes
 * update the running animation in place. Visibility changes pause and resume the animation, and
 * onDestroy releases the display, the presentation and the listener.
 */
package com.valvobex.animwallpaper

import android.app.Presentation
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.service.wallpaper.WallpaperService
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class AnimWallpaperService : WallpaperService() {

    /**
     * Each call returns a new engine with its own display, presentation, view and config state.
     */
    override fun onCreateEngine(): Engine = WallpaperEngine()

    inner class WallpaperEngine : Engine(), PreferenceStore.Listener<AnimWallpaperConfig> {

        private var presentation: Presentation? = null
        private var lottieView: LottieAnimationView? = null
        private var virtualDisplay: VirtualDisplay? = null
        private var config: AnimWallpaperConfig? = null

        init {
            // With both turned off, the engine receives no scroll-offset or touch callbacks.
            setOffsetNotificationsEnabled(false)
            setTouchEventsEnabled(false)
        }

        // Shows the Lottie view on a presentation bound to a virtual display that renders into the wallpaper surface.
        private fun setupDisplay(width: Int, height: Int) {
            // A zero or negative size cannot back a virtual display, so setup waits for a later
            // call with real dimensions.
            if (width <= 0 || height <= 0) {
                return
            }
            // Preview engines use only the in-memory value. Other engines read the stored JSON
            // when that value is null, for example in a new process where nothing has set it yet.
            val config = if (isPreview) {
                AnimWallpaperSettings.settings.value
            } else {
                val settings = AnimWallpaperSettings.settings
                settings.value ?: this@AnimWallpaperService
                    .getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
                    .getString(settings.prefsKey, null)
                    ?.let { settings.converter.convert(it) }
            }

            // With no config nothing is shown. A later onChanged or visibility change calls setup
            // again.
            if (config == null) {
                return
            }

            this.config = config
            val manager = applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // The previous display is released before a new one is created for the new size, so
            // only one display renders into the surface.
            virtualDisplay?.release()
            virtualDisplay = manager.createVirtualDisplay(
                "ANIM_DISPLAY",
                width,
                height,
                Resources.getSystem().displayMetrics.densityDpi,
                surfaceHolder.surface,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
            )

            // The old presentation is dismissed before a new one is bound to the new display.
            presentation?.dismiss()
            presentation = Presentation(this@AnimWallpaperService, virtualDisplay?.display)
            presentation?.window?.setBackgroundDrawable(ColorDrawable(Color.YELLOW))
            // The attributes make the window a private presentation anchored top-left. Assigning
            // flags here replaces every existing flag with hardware acceleration alone.
            presentation?.window?.attributes = presentation?.window?.attributes?.let {
                it.type = WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION
                it.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                it.gravity = Gravity.TOP or Gravity.START
                it.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                it
            }
            presentation?.setCancelable(false)
            presentation?.setCanceledOnTouchOutside(false)
            presentation?.window?.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            presentation?.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val lottieView = LottieAnimationView(applicationContext)
            // An unparseable string falls back to black. A color that parses to fully transparent,
            // such as #00000000, leaves the view with no background of its own.
            val bgOfColor = try {
                Color.parseColor(config.backgroundColor)
            } catch (e: Exception) {
                Color.BLACK
            }
            if (bgOfColor != Color.TRANSPARENT) {
                lottieView.background = ColorDrawable(bgOfColor)
            }
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.scaleType = ImageView.ScaleType.CENTER_CROP
            lottieView.setAnimationFromUrl(config.wallpaperUrl)
            lottieView.playAnimation()

            // -1 is MATCH_PARENT, so the view fills the whole virtual display in both dimensions.
            presentation?.setContentView(lottieView, ViewGroup.LayoutParams(-1, -1))
            this.lottieView = lottieView
            presentation?.show()
        }

        override fun onChanged(value: AnimWallpaperConfig) {
            // Data class equality compares both strings, so an identical config does not reload
            // the animation.
            if (value == config) {
                return
            }
            val lottieView = lottieView
            // If a view already exists, the change is applied in place. Otherwise setup runs again
            // using the current surface frame size.
            if (lottieView != null) {
                config = value
                val bgOfColor = try {
                    Color.parseColor(value.backgroundColor)
                } catch (e: Exception) {
                    Color.BLACK
                }
                // Unlike setupDisplay, this assigns null for a transparent color, so any earlier
                // background is cleared.
                lottieView.background = if (bgOfColor != Color.TRANSPARENT) ColorDrawable(bgOfColor) else null
                lottieView.setAnimationFromUrl(value.wallpaperUrl)
                lottieView.playAnimation()
            } else {
                val frame = surfaceHolder.surfaceFrame
                setupDisplay(frame.width(), frame.height())
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            // The store has a single listener slot, so the most recently created non-preview
            // engine is the only one notified.
            if (!isPreview) {
                AnimWallpaperSettings.settings.listener = this
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            setupDisplay(width, height)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                // A null presentation means setup never completed, for example because no config
                // existed when the surface changed, so setup is tried again.
                if (presentation == null) {
                    val frame = surfaceHolder.surfaceFrame
                    setupDisplay(frame.width(), frame.height())
                } else {
                    lottieView?.resumeAnimation()
                }
            } else {
                lottieView?.pauseAnimation()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // The listener is cleared only if it still points to this engine, so destroying an
            // older engine does not unregister a newer one.
            if (AnimWallpaperSettings.settings.listener === this) {
                AnimWallpaperSettings.settings.listener = null
            }
            lottieView?.cancelAnimation()
            lottieView = null
            virtualDisplay?.release()
            virtualDisplay = null
            presentation?.cancel()
            presentation?.dismiss()
            presentation = null
            config = null
        }
    }
}
