/*
 * Shows one video wallpaper: Glide loads a preview image while a live-wallpaper controller
 * prepares the video in the same layout. onCreate builds the player and controller, onCreateView
 * inflates the binding, and onViewCreated wires observers, so both exist before any wallpaper
 * arrives. Each currentWallpaper emission reruns initView. The mystery overlay follows view model
 * events: state changes are applied, a dismiss fades it out, and unlock taps are forwarded back.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentVideoDetailBinding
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

class VideoDetailFragment : SecureFragment() {

    /**
     * Internal so the fade-out end action can reach mysteryView; assigned in onCreateView, and
     * reading it earlier throws.
     */
    internal lateinit var binding: FragmentVideoDetailBinding

    /**
     * Activity-scoped, so this instance and its events are shared with the activity's other
     * fragments.
     */
    internal val sharedViewModel: SharedDetailViewModel by activityViewModels()

    private lateinit var liveWpController: LiveWpController

    /**
     * Must run after onCreateView sets binding; viewLifecycleOwner stops the observers when the
     * view is destroyed.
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
            MysteryWallpaperView.fadeOut(binding.mysteryView, VideoDetailMysteryAnimEnd(this))
        })

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Non-video wallpapers return here, leaving the views as they were.
        val video = wallpaper as? VideoWallpaper ?: return
        val ctx = requireContext()
        val isLowMemory = isLowMemory(ctx)
        // Low memory: no transition and no memory cache
        val transitionOptions = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition<Drawable>()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }
        // The fixed color placeholder shows until the image arrives; with isLowMemory true,
        // skipMemoryCache(true) keeps the image out of Glide's memory cache.
        Glide.with(binding.imageView)
            .asDrawable()
            .load(video.imageUrl)
            .placeholder(ColorDrawable(Color.parseColor("#FFFFF3F7")))
            .transition(transitionOptions)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)

        val url = video.videoUrl

        // The player, image and loading views go to the controller before prepare(url) is called
        // with the new URL.
        liveWpController.swapPlayerView(
            binding.playerView,
            binding.imageView,
            binding.loadingBar
        )

        liveWpController.prepare(url)

        // Visibility is reset on every emission, so a plain wallpaper after a mystery one hides
        // the overlay.
        if (video.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else {
            binding.mysteryView.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One player per fragment instance, built in onCreate rather than per view, so it survives
        // view recreation.
        val exoPlayer = PlayerBuilder(requireContext()).build()
        liveWpController = LiveWpControllerImpl(exoPlayer)
        // Registered on the fragment lifecycle, not viewLifecycleOwner, matching where the player
        // was built.
        lifecycle.addObserver(liveWpController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
}
