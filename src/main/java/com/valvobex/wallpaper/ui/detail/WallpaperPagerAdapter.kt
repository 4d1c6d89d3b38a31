/*
 * Feeds a pager of wallpapers and chooses one of four holder kinds by each item's runtime model
 * class. Every holder is bound with the shared view model and one fixed Size. Parallax and gravity
 * holders are destroyed when detached and tracked in detachedHolders, so a later attach rebinds
 * them before use. Only the holder at currentPosition is resumed. Video playback requested through
 * the view model's waitingToPlayVideo flag starts when a video holder binds.
 */
package com.valvobex.wallpaper.ui.detail

import android.util.Size
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.WallpaperDiffCallback

class WallpaperPagerAdapter(
  private val viewModel: WallpaperDetailViewModel,
  private val size: Size
) : ListAdapter<Wallpaper, RecyclerView.ViewHolder>(WallpaperDiffCallback) {

  /**
   * Page index compared with bindingAdapterPosition on attach to decide which parallax or gravity
   * holder resumes.
   */
  internal var currentPosition = 0

  /**
   * Holders destroyed on detach but not yet recycled; being in this set means the holder must be
   * rebound before it is shown again.
   */
  private val detachedHolders = mutableSetOf<RecyclerView.ViewHolder>()

  override fun getItemViewType(position: Int): Int {
    // Any model that is not one of the three subclasses is shown as a static wallpaper.
    return when (getItem(position)) {
      is VideoWallpaper -> VIDEO_WALLPAPER
      is ParallaxWallpaper -> PARALLAX_WALLPAPER
      is GravityWallpaper -> GRAVITY_WALLPAPER
      else -> STATIC_WALLPAPER
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIDEO_WALLPAPER -> VideoWallpaperViewHolder.from(parent)
      PARALLAX_WALLPAPER -> ParallaxWallpaperViewHolder.from(parent)
      GRAVITY_WALLPAPER -> GravityWallpaperViewHolder.from(parent)
      else -> WallpaperViewHolder.from(parent)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    when (holder) {
      is WallpaperViewHolder -> holder.bind(viewModel, item, size)
      is VideoWallpaperViewHolder -> {
        // The cast relies on the view-type mapping: a VideoWallpaperViewHolder is created only for
        // VideoWallpaper items.
        holder.bind(viewModel, item as VideoWallpaper, size)
        // The flag is cleared before playVideo, so one pending request starts playback once, on
        // the first video bind after it was set.
        if (viewModel.waitingToPlayVideo) {
          viewModel.waitingToPlayVideo = false
          viewModel.playVideo()
        }
      }
      is ParallaxWallpaperViewHolder -> holder.bind(viewModel, item as ParallaxWallpaper, size)
      is GravityWallpaperViewHolder -> holder.bind(viewModel, item as GravityWallpaper, size)
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    // remove returns true only for holders destroyed on detach, so plain first-time attaches are
    // not bound twice.
    if (detachedHolders.remove(holder)) {
      onBindViewHolder(holder, holder.bindingAdapterPosition)
    }
    // Holders for other pages stay attached but paused.
    if (holder is ParallaxWallpaperViewHolder && holder.bindingAdapterPosition == currentPosition) {
      holder.resume()
    } else if (holder is GravityWallpaperViewHolder && holder.bindingAdapterPosition == currentPosition) {
      holder.resume()
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    if (holder is ParallaxWallpaperViewHolder) {
      holder.destroy()
      detachedHolders.add(holder)
    } else if (holder is GravityWallpaperViewHolder) {
      holder.destroy()
      detachedHolders.add(holder)
    }
  }

  /**
   * Dropping the holder from the set prevents a stale rebind if it is reused; destroy is called
   * again for holders that were never detached.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    detachedHolders.remove(holder)
    if (holder is ParallaxWallpaperViewHolder) {
      holder.destroy()
    } else if (holder is GravityWallpaperViewHolder) {
      holder.destroy()
    }
  }

  companion object {
    private const val STATIC_WALLPAPER = 0
    private const val VIDEO_WALLPAPER = 1
    private const val PARALLAX_WALLPAPER = 2
    private const val GRAVITY_WALLPAPER = 3
  }

}
