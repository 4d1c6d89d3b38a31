/*
 * Binds one video wallpaper page in a RecyclerView pager: the full image via Glide, the author
 * watermark, the coin price badge, clickability and the mystery overlay. Callers create it with
 * from, then call bind each time a wallpaper is shown. bind also records the item's video URL for
 * code holding the holder. As a mystery-state listener it forwards state changes to mysteryView
 * and hides the overlay once its closing animation ends.
 */
package com.valvobex.wallpaper.ui.detail

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.util.isLowRamDevice
import extensions.hide
import extensions.show
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.databinding.VideoWallpaperPagerItemBinding
import com.valvobex.wallpaper.ui.feed.OnMysteryStateChangeListener

internal class VideoWallpaperViewHolder private constructor(
    val binding: VideoWallpaperPagerItemBinding,
) : RecyclerView.ViewHolder(binding.root), OnMysteryStateChangeListener {
    /**
     * Overwritten on every bind, so it belongs to the most recently bound wallpaper; null before
     * the first bind.
     */
    internal var videoUrl: String? = null

    companion object {
        fun from(parent: ViewGroup): VideoWallpaperViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = VideoWallpaperPagerItemBinding.inflate(layoutInflater, parent, false)
            return VideoWallpaperViewHolder(binding)
        }
    }

    fun bind(viewModel: WallpaperDetailViewModel, wallpaper: VideoWallpaper, size: Size) {
        binding.viewModel = viewModel
        binding.wallpaper = wallpaper
        // Applies the viewModel and wallpaper variables right away, so the layout shows this item
        // before the holder is drawn or reused.
        binding.executePendingBindings()
        binding.mysteryView.bind(viewModel, wallpaper, size)
        val context = binding.root.context
        val lowRamDevice = context.isLowRamDevice
        // Blurred micro thumbnail shown while the full image loads; skipped on low-RAM devices
        val microThumb = wallpaper.microThumb
        val requestBuilder = if (!lowRamDevice && !microThumb.isNullOrEmpty()) {
            Glide.with(binding.imageView.context)
                .load(TinyThumb(microThumb))
                .centerCrop()
                .skipMemoryCache(true)
        } else null
        // Low-RAM devices get no transition; others cross-fade into the full image.
        val options: TransitionOptions<*, in Drawable> = if (lowRamDevice) GenericTransitionOptions.withNoTransition()
        else DrawableTransitionOptions.withCrossFade()
        // With a null requestBuilder no thumbnail is shown; the decoded size is fixed to size, and
        // the memory cache is bypassed only on low-RAM devices.
        Glide.with(binding.imageView.context)
            .load(wallpaper.imageUrl)
            .thumbnail(requestBuilder)
            .transition(options)
            .skipMemoryCache(lowRamDevice)
            .override(size.width, size.height)
            .into(binding.imageView)
        // Uses the app name when the author or its name is null.
        binding.authorTV.text = context.getString(R.string.watermark_author,(wallpaper.author?.name ?: context.getText(R.string.app_name)))
        if (wallpaper.lockedByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else binding.valueLayout.hide()
        // The page takes clicks only if the wallpaper is already unlocked or can be unlocked with
        // coins.
        binding.root.isClickable = wallpaper.unlocked || wallpaper.unlockByCoin
        videoUrl = wallpaper.videoUrl
        if (wallpaper.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else binding.mysteryView.hide()
    }

    override fun onDismissMysteryView() {
        // Hiding runs in the animation's completion callback, so the overlay stays visible while
        // it closes.
        binding.mysteryView.startCloseAnim {
            binding.mysteryView.hide()
        }
    }

    override fun onMysteryChangeState(newState: Int) {
        binding.mysteryView.setChangeState(newState)
    }
}
