/*
 * Displays one video wallpaper on a test layout: Glide loads a preview image while a
 * live-wallpaper controller prepares the video behind it. onCreate creates the player and
 * controller, onCreateView inflates the binding, and onViewCreated hooks up observers, so both are
 * ready before a wallpaper arrives. Every currentWallpaper emission reruns initView. Mystery
 * overlay events are applied to the view, a dismiss fades it out, and unlock taps return to the
 * view model.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentVideoDetailTestBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl
import extensions.hide
import extensions.show
import player.PlayerBuilder
import app.util.MemoryUtils.isLowMemory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView

class VideoDetailTestFragment : SecureFragment() {

    /**
     * Internal so the fade-out end action can reach mysteryView; set in onCreateView, and reading
     * it before then throws.
     */
    internal lateinit var binding: FragmentVideoDetailTestBinding

    /**
     * Scoped to the activity, so events raised by sibling fragments also reach this one.
     */
    internal val sharedViewModel: SharedDetailViewModel by activityViewModels()

    private lateinit var liveWpController: LiveWpController

    /**
     * Needs binding from onCreateView; observers bound to viewLifecycleOwner stop when the view is
     * torn down.
     */
    private fun initObserver() {
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it)
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }

        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver {
            binding.mysteryView.applyState(it)
        })

        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            MysteryWallpaperView.fadeOut(binding.mysteryView, VideoDetailTestMysteryAnimEnd(this))
        })

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Any wallpaper that is not a VideoWallpaper ends the call here, changing nothing.
        val video = wallpaper as? VideoWallpaper ?: return
        val ctx = requireContext()
        val isLowMemory = isLowMemory(ctx)
        // Low memory: no transition and no memory cache
        val transitionOptions = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition<Drawable>()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }
        // The placeholder is given as a resource id; with isLowMemory true, skipMemoryCache(true)
        // keeps the image out of Glide's memory cache.
        Glide.with(binding.imageView)
            .asDrawable()
            .load(video.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transitionOptions)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)

        val url = video.videoUrl

        // Views are handed to the controller first, and only then is the video URL passed to
        // prepare.
        liveWpController.swapPlayerView(
            binding.playerView,
            binding.imageView,
            binding.loadingBar
        )

        liveWpController.prepare(url)

        // Reset on each emission, so moving from a mystery wallpaper to a plain one hides the
        // overlay.
        if (video.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else {
            binding.mysteryView.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance in onCreate, so the player outlives any recreation of
        // the view.
        val exoPlayer = PlayerBuilder(requireContext()).build()
        liveWpController = LiveWpControllerImpl(exoPlayer)
        // Tied to the fragment lifecycle rather than the view's, matching where the player is
        // created.
        lifecycle.addObserver(liveWpController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVideoDetailTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
}
