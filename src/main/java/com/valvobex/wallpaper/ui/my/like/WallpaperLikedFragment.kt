/*
 * Shows the user's liked wallpapers in a three-column grid, or an empty layout with a start button
 * and a native ad when there are none. Each onStart asks the view model for the list. The
 * observers set up in initObserves then switch between the loading bar, the list and the empty
 * layout, and log a liked/show event when asked to. Native ads come from MyNativeSlot, either into
 * the empty layout's container or as an item the view model inserts into the list. Taps go through
 * the activity-scoped MyMainViewModel, and onDestroy releases the ad views tracked in the shared
 * AdContainerRegistry.
 */
package com.valvobex.wallpaper.ui.my.like

import ad.config.AdRegistry
import ad.placements.AdContainerRegistry
import ad.placements.MyNativeSlot
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.OpenDetailsData
import config.RemoteConfig
import extensions.gone
import extensions.show
import com.valvobex.wallpaper.getViewModelFactory
import adlistener.AdLoadListener
import app.report.AnalyticsLogger
import nativead.NativeAdUtils

class WallpaperLikedFragment : BaseBindFragment<LayoutWallpaperListBinding>() {

    private val viewModel: WallpaperLikedViewModel by viewModels { getViewModelFactory() }
    private val mainViewModel: MyMainViewModel by activityViewModels()
    /**
     * The adapter receives this same registry, so ad views it creates can be destroyed together in
     * onDestroy.
     */
    private val nativeAdviewDestroyer = AdContainerRegistry()
    private val listAdapter =
        MyWallpaperListAdapter(1, nativeAdviewDestroyer)
    /**
     * Set from the "source" argument in initView, or empty when that argument is absent; it is
     * sent with the liked/show analytics event.
     */
    private var source: String = ""

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutWallpaperListBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        source = arguments?.getString("source") ?: ""
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
        }
        val layoutManager = binding.recyclerList.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Items other than wallpapers take the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A Wallpaper fills one of the three columns, and any other item returns
                    // SPAN_COUNT. For [w1, w2, ad], w1 and w2 share a row, and the ad cannot fit
                    // in the one column left, so it wraps to its own full row.
                    return if (listAdapter.getItem(position) is Wallpaper) {
                        1
                    } else {
                        SPAN_COUNT
                    }
                }
            }
        }
    }

    override fun initObserves() {
        binding.emptyLayout.setStartClick {
            mainViewModel.toWallpaperFeed(1)
        }
        // A ready slot is rendered into the empty layout at once; otherwise a listener renders it
        // into the same parent after it loads.
        binding.emptyLayout.setAddNativeAdCallBack { parent ->
            if (MyNativeSlot.isReady()) {
                MyNativeSlot.loadInto(viewLifecycleOwner.lifecycle, parent)
            } else {
                loadMyWallpaperNativeAd(parent)
            }
        }
        // Bound to the view lifecycle, not the fragment lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(binding.emptyLayout)
        listAdapter.onItemClick = { wallpaper ->
            openWallpaperDetail(wallpaper)
        }
        viewModel.dataLoading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
        }
        viewModel.emptyListEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            binding.loadingBar.gone()
            binding.recyclerList.gone()
            binding.emptyLayout.show()
        })
        // The pair holds the list and a flag saying whether this emission should be logged.
        viewModel.likedListEvent.observe(viewLifecycleOwner) { (list, needLog) ->
            listAdapter.submitList(list)
            binding.emptyLayout.gone()
            binding.recyclerList.show()
            if (needLog) {
                val count = list.size
                AnalyticsLogger.logEvent("liked", "show",
                    Bundle().apply {
                        putString("cnt", count.toString())
                        putString("source", source)
                    })
            }
        }
        viewModel.loadMyWallpaperNativeAdEvent.observe(
            viewLifecycleOwner,
            EventObserver<Unit> {
                // A null container makes the loaded ad go into the list through the view model
                // rather than into a view.
                loadMyWallpaperNativeAd(null)
            })
    }

    private fun loadMyWallpaperNativeAd(listContainer: ViewGroup?) {
        // The listener is registered before show() is called, so a load reported during show() is
        // still received. The callback runs through runSafely with this fragment, and loadInto is
        // tied to the view lifecycle.
        MyNativeSlot.addListener(object : AdLoadListener {
            override fun onAdLoaded(oid: String) {
                NativeAdUtils.runSafely(this@WallpaperLikedFragment) {
                    if (listContainer == null) {
                        viewModel.insertMyWallpaperNativeAd()
                    } else {
                        MyNativeSlot.loadInto(viewLifecycleOwner.lifecycle, listContainer)
                    }
                }
            }
        })
        MyNativeSlot.show()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the list is requested again each time the fragment becomes
        // visible.
        viewModel.getLikedWallpaper()
    }

    override fun onDestroy() {
        // This calls load() on the config whose oid is "my_native". If no config has that oid,
        // nothing is loaded.
        AdRegistry.configs
            .firstOrNull { it.oid == "my_native" }
            ?.load()
        nativeAdviewDestroyer.destroyAll()
        super.onDestroy()
    }

    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        // When the remote value is "1", details get only the tapped wallpaper. Otherwise they get
        // the Wallpaper items of the current list in order, skipping other items; [w1, ad, w2]
        // yields [w1, w2].
        val list = if (RemoteConfig.getString("single_wallpaper_detail") == "1") {
            NativeAdUtils.wrapInList(wallpaper)
        } else {
            val l = arrayListOf<Wallpaper>()
            (binding.recyclerList.adapter as MyWallpaperListAdapter).currentList.forEach { i ->
                if (i is Wallpaper) {
                    l += i
                }
            }
            l
        }
        mainViewModel.openDetails(
            OpenDetailsData(1, wallpaper, list)
        )
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
