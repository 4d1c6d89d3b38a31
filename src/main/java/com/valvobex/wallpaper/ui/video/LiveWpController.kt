package com.valvobex.wallpaper.ui.video

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays a video wallpaper in a preview page. The page observes it with its lifecycle, hands over the
 * views to play in ([swapPlayerView]) and then the video to play ([prepare]).
 */
interface LiveWpController : LifecycleObserver {

    fun prepare(uri: String)

    /** The player view, the still picture shown until the video plays, and the loading bar. */
    fun swapPlayerView(playerView: PlayerView?, artworkView: ImageView?, loadingView: View?)
}
