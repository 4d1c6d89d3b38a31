package com.valvobex.wallpaper.misc.util

import android.app.Activity
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Short sound effects of a screen. A raw sound is loaded the first time it is played and plays as
 * soon as it is loaded; the pool is released when the screen is destroyed.
 */
class SoundPoolCompat(
    private val activity: Activity,
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {

    private var soundPool: SoundPool? = null

    /** Sound id of each raw resource loaded so far. */
    private val soundIds = HashMap<Int, Int>()

    /** Sound ids whose load has finished. */
    private val loadedIds = HashSet<Int>()

    /** Sound ids to play once their load has finished. */
    private val pendingIds = HashSet<Int>()

    override fun onCreate(owner: LifecycleOwner) {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build().apply {
            setOnLoadCompleteListener { pool, sampleId, status ->
                if (status != 0) return@setOnLoadCompleteListener
                loadedIds.add(sampleId)
                if (pendingIds.remove(sampleId)) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                }
            }
        }
    }

    fun play(@RawRes rawResId: Int) {
        val pool = soundPool ?: return
        scope.launch(Dispatchers.Main) {
            val soundId = soundIds[rawResId]
            if (soundId == null) {
                val newId = pool.load(activity, rawResId, 1)
                soundIds[rawResId] = newId
                pendingIds.add(newId)
            } else if (loadedIds.contains(soundId)) {
                pool.play(soundId, 1f, 1f, 1, 0, 1f)
            } else {
                pendingIds.add(soundId)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        loadedIds.clear()
        pendingIds.clear()
    }

    companion object {
        private const val MAX_STREAMS = 4
    }
}
