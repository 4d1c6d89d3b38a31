/*
 * Shows one still wallpaper image taken from the activity-scoped shared detail view model, with a
 * mystery overlay on top. onCreateView inflates the binding, onViewCreated wires the observers,
 * and every wallpaper the model emits reruns initView. That method loads the image with Glide and
 * sets whether the overlay is visible. Overlay unlock taps and content clicks go to the shared
 * model, and the model's state and dismiss events come back to the overlay. Unlike the parallax
 * fragment, it accepts any Wallpaper type and keeps no state apart from the binding.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentPhotoDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import app.util.MemoryUtils.isLowMemory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import extensions.hide
import extensions.show

class PhotoDetailFragment : SecureFragment() {

    /**
     * Activity scope lets this fragment share wallpaper and mystery state with the hosting
     * activity and other detail fragments.
     */
    internal val sharedViewModel: SharedDetailViewModel by createViewModelLazy(
        SharedDetailViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Assigned in onCreateView; reading it before then throws the lateinit uninitialized error.
     */
    internal lateinit var binding: FragmentPhotoDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        // Observed with the view lifecycle, so callbacks stop with the view and a recreated view
        // gets the latest wallpaper again.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it)
        }
        sharedViewModel.mysteryChangeStateEvent.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                binding.mysteryView.applyState(state)
            })
        sharedViewModel.onDismissMysteryEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The overlay fades out, and an end action created with this fragment is passed to
                // the fade.
                MysteryWallpaperView.fadeOut(binding.mysteryView, PhotoDetailMysteryAnimEnd(this))
            })
        // Unlock attempts are not handled here; they are forwarded to the shared model.
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    /**
     * Runs on every emission, so each new wallpaper starts a fresh Glide request into the same
     * image view.
     */
    private fun initView(wallpaper: Wallpaper) {
        // On low-memory devices skip the transition and the memory cache
        val isLowMemory = isLowMemory(requireContext())
        val transitionFactory: TransitionOptions<*, Drawable> =
            if (isLowMemory) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }
        // Bound to the image view, so the request follows the lifecycle of the fragment
        // hosting it rather than the activity's.
        Glide.with(binding.imageView)
            .load(wallpaper.imageUrl)
            .placeholder(ColorDrawable(Color.parseColor("#FFFFF3F7")))
            .transition(transitionFactory)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)
        // Visibility is reset for each wallpaper, so an overlay shown for an earlier wallpaper
        // does not stay visible for one without the flag.
        if (wallpaper.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else {
            binding.mysteryView.hide()
        }
    }

}
