/*
 * Plays a stored video as a live wallpaper. onCreate reads the saved URI and builds three things:
 * an OpenGL renderer, a GLSurfaceView that draws onto the engine's surface, and an ExoPlayer that
 * feeds the renderer. It then publishes the non-preview engine in WallpaperRegistry. Visibility
 * changes toggle playback and rendering, and surface destruction releases the player and stops the
 * GL thread. Later callbacks guard against onCreate having returned early.
 */
package com.valvobex.videowallpaper

import android.content.Context
import android.net.Uri
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.util.Collections
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import player.PlayerBuilder
import wallpaper.VideoRenderer
import wallpaper.VideoUriListener
import wallpaper.WallpaperRegistry

class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): WallpaperService.Engine {
        return WallpaperEngine(context = this)
    }

    inner class WallpaperEngine(
        private val context: Context
    ) : Engine(), VideoUriListener {

        /**
         * Assigned only in onCreate, and only when a video path is saved, so other callbacks check
         * isInitialized before use.
         */
        private lateinit var glView: WallpaperGlSurfaceView
        private lateinit var renderer: VideoRenderer
        private var player: ExoPlayer? = null

        /**
         * Swaps the playlist for the single new URI and prepares it; with no player this does
         * nothing.
         */
        override fun onVideoUriChanged(videoUri: Uri) {
            player?.apply {
                val mediaItems = Collections.singletonList(MediaItem.fromUri(videoUri))
                setMediaItems(mediaItems)
                prepare()
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            onSurfaceCreated(surfaceHolder)

            // Without a saved path, onCreate returns here: nothing is built and the engine is not
            // published.
            val uri =
                context.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
                    .getString("video_path", null)?.let { Uri.parse(it) } ?: return

            // 初始化渲染器
            renderer = VideoRenderer(context)
            // 初始化 OpenGL视图
            glView = WallpaperGlSurfaceView(context).apply {
                setEGLContextClientVersion(2)
                setPreserveEGLContextOnPause(true)
                setRenderer(renderer)
                renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            }

            // 初始化播放器
            player = PlayerBuilder(this@VideoWallpaperService).build().apply {
                pauseAtEndOfMediaItems = false
                renderer.attachPlayer(this)
                setMediaItems(Collections.singletonList(MediaItem.fromUri(uri)))
                prepare()
            }

            // Only the real wallpaper, not the preview, is published in the registry.
            if (!isPreview) WallpaperRegistry.wallpaperEngine = this
        }

        override fun onDestroy() {
            // The identity check keeps this engine from clearing a newer engine that has already
            // taken the slot.
            if (!isPreview && WallpaperRegistry.wallpaperEngine === this) WallpaperRegistry.wallpaperEngine = null
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int,
        ) {
            super.onSurfaceChanged(holder, format, width, height)

            // Skips when onCreate stopped early or the size is unchanged; a rotation from
            // 1080x2340 to 2340x1080 updates both fields and recomputes the texture size.
            if (!::renderer.isInitialized || (renderer.surfaceWidth == width && renderer.surfaceHeight == height)) return
            renderer.surfaceWidth = width
            renderer.surfaceHeight = height
            renderer.calculateTextureSize()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)

            // stop runs only while playing, but release always runs; nulling the field turns later
            // visibility and URI callbacks into no-ops.
            player?.apply {
                if (playWhenReady) {
                    playWhenReady = false
                    stop()
                }
                release()
            }
            player = null
            if (::glView.isInitialized) glView.detachView()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            if (!::renderer.isInitialized) return
            if (visible) {
                player?.playWhenReady = true
                glView.onResume()
            } else {
                player?.playWhenReady = false
                glView.onPause()
            }
        }

        inner class WallpaperGlSurfaceView(context: Context) : GLSurfaceView(context) {

            /**
             * Hands GLSurfaceView the engine's holder so the GL thread draws onto the wallpaper
             * surface.
             */
            override fun getHolder(): SurfaceHolder = getSurfaceHolder()

            // 手动调用 onDetachedFromWindow，以停止 GLSurfaceView 的渲染线程
            fun detachView() {
                onDetachedFromWindow()
            }
        }
    }
}
