package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Builds the player for wallpaper videos, in previews and in the video wallpaper: a wallpaper video
 * loops and plays without sound.
 */
class PlayerBuilder(private val context: Context) {

    fun build(): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        repeatMode = Player.REPEAT_MODE_ALL
        volume = 0f
    }
}
