/*
 * Drives one ExoPlayer for a live wallpaper preview and moves it between whichever player, artwork
 * and loading views are current. The views are held only through weak references, so a null or
 * collected view makes each call on it a no-op. Lifecycle callbacks add the playback listener on
 * create, attach or detach the player on start and stop, and toggle playback on resume and pause.
 * The player is released on destroy. swapPlayerView sets the target views, and prepare loads media
 * into the player.
 */
package com.valvobex.wallpaper.ui.video

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import extensions.hide
import extensions.show
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class LiveWpControllerImpl(private val exoPlayer: ExoPlayer) :
    LiveWpController {

    private var playerViewRef: Reference<PlayerView?>? = null
    private var artworkViewRef: Reference<ImageView?>? = null
    private var loadingViewRef: Reference<View?>? = null

    private fun preparePlayer(uri: Uri) {
        val mediaItem: MediaItem = MediaItem.fromUri(uri)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        playerViewRef?.get()?.player = exoPlayer
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        playerViewRef?.get()?.player = null
    }

    override fun prepare(uri: String) {
        // Hides the current artwork right away. The state listener shows it again for any state
        // other than ready.
        artworkViewRef?.get()?.hide()
        preparePlayer(Uri.parse(uri))
    }

    override fun swapPlayerView(playerView: PlayerView?, artworkView: ImageView?, loadingView: View?) {
        val player = exoPlayer
        val oldPlayerView = playerViewRef?.get()
        // The new view gets the player before the old one loses it. For example, moving from view
        // A to view B sets B.player to the player, then A.player to null.
        if (oldPlayerView !== playerView) {
            playerView?.player = player
            oldPlayerView?.player = null
        }

        val oldArtworkView = artworkViewRef?.get()
        // Replaced artwork and loading views are hidden but the new ones are not shown here; the
        // playback state listener shows them on its next non-ready state.
        if (oldArtworkView != artworkView) {
            oldArtworkView?.hide()
        }

        val oldLoadingView = loadingViewRef?.get()
        if (oldLoadingView != loadingView) {
            oldLoadingView?.hide()
        }
        // A null argument is still wrapped, so later get() calls return null and the view updates
        // are skipped.
        loadingViewRef = WeakReference(loadingView)
        artworkViewRef = WeakReference(artworkView)
        playerViewRef = WeakReference(playerView)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        with(exoPlayer) {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Ready hides both overlays; idle, buffering and ended all show them.
                    if (state == Player.STATE_READY) {
                        loadingViewRef?.get()?.hide()
                        artworkViewRef?.get()?.hide()
                    } else {
                        loadingViewRef?.get()?.show()
                        artworkViewRef?.get()?.show()
                    }
                }
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // ExoPlayer must not be used after release, so prepare and swapPlayerView must not run
        // after this controller's lifecycle is destroyed.
        exoPlayer.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        exoPlayer.playWhenReady = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        exoPlayer.playWhenReady = true
    }

}
