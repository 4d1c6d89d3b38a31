/*
 * Shows the screen reached after setting a wallpaper: a six-column grid of feed items from
 * SetWpSuccessViewModel, plus back, history and wallpaper-click paths that each show an
 * interstitial ad before navigating. initView builds the adapter and the span lookup. initObserves
 * connects view model LiveData to the adapter and to native ad loading. onResume preloads the
 * interstitials that those click paths later show. A native ad listener is registered when the
 * view model asks for one, and scrolling swaps placeholder items near the visible range for feed
 * native ads.
 */
package com.valvobex.wallpaper.ui.setas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.ad.listener.AdListener
import com.valvobex.view.hideActionBar
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentSetWpSuccessBinding
import com.valvobex.wallpaper.misc.ad.DetailEnterInterAd
import com.valvobex.wallpaper.misc.ad.ExitSetWallpaperSuccessAd
import com.valvobex.wallpaper.misc.ad.MainActionEnterHistoryAd
import com.valvobex.wallpaper.misc.ad.NativeAdViewDestroyer
import com.valvobex.wallpaper.misc.ad.SetWpSuccessNativeAd
import com.valvobex.wallpaper.misc.ad.WallpaperFeedNativeAd
import config.RemoteConfig
import com.valvobex.wallpaper.misc.report.reportSetWpSuccessClickHistory
import com.valvobex.wallpaper.misc.report.reportSetWpSuccessClickMore
import com.valvobex.wallpaper.misc.report.reportSetWpSuccessClose
import com.valvobex.wallpaper.misc.report.reportSetWpSuccessShow
import extensions.autoCleared
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.detail.SharedWallpapersViewModel
import com.valvobex.wallpaper.ui.main.MainFragmentDirections

class SetWallpaperSuccessFragment : BaseBindFragment<FragmentSetWpSuccessBinding>() {

    private val viewModel by viewModels<SetWpSuccessViewModel> { getViewModelFactory() }

    /**
     * Assigned in initView. The observers, span lookup and scroll listener all read it, and they
     * only run after that assignment.
     */
    private var listAdapter by autoCleared<SetWpSuccessListAdapter>()

    /**
     * Handed to the list adapter, and held for the fragment's whole life rather than just its
     * view's.
     */
    private val nativeAdviewDestroyer = NativeAdViewDestroyer()

    private val sharedWallpapersViewModel: SharedWallpapersViewModel by activityViewModels()

    private val args: SetWallpaperSuccessFragmentArgs by navArgs()

    private var wallpaper: Wallpaper? = null

    /**
     * Inserts the ad only while the fragment is added and resumed, then unregisters itself so
     * later loads don't insert again. A load that finishes while the fragment is paused is
     * ignored, and the listener stays registered.
     */
    private val setWpSuccessNativeAdListener = object : AdListener {
        override fun onAdLoaded(oid: String) {
            if (isAdded && isResumed) {
                viewModel.insertSetWpSuccessNativeAd()
                removeNativeAdListener()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears every listener on SetWpSuccessNativeAd, including the one above, once the view is
        // gone.
        SetWpSuccessNativeAd.removeAdListeners()
    }

    override fun onResume() {
        super.onResume()
        hideActionBar()
        // Runs on every resume so the exit, detail and history interstitials are loaded before
        // their click paths call show.
        prepareLoadAd()
    }

    /**
     * Used by both the system back callback and the back icon. Source ("back" or "icon") tells the
     * close report which one was used.
     */
    private fun exitCurrentPager(source: String) {
        ExitSetWallpaperSuccessAd.show(requireActivity())
        reportSetWpSuccessClose(args.wallpaper, source)
        findNavController().navigate(SetWallpaperSuccessFragmentDirections.toMainFragment())
    }

    /**
     * Lets openWallpaperDetail ignore a click once the nav controller has already moved off this
     * destination.
     */
    private fun isCurrentPage(): Boolean {
        return findNavController().currentDestination?.id == R.id.set_wp_success_dest
    }

    private fun openWallpaperDetail(target: Wallpaper) {
        val navCtrl = findNavController()
        if (!isCurrentPage()) return
        DetailEnterInterAd.show(requireActivity())
        // Pops this screen before navigating with MainFragmentDirections, so the detail action is
        // taken from the destination beneath it.
        navCtrl.popBackStack()
        // With the remote flag "single_wallpaper_detail" equal to "1", detail gets only the tapped
        // wallpaper. Otherwise it gets every Wallpaper in the current list, and items of other
        // types, such as native ads and placeholders, are filtered out.
        val list = if (RemoteConfig.getString("single_wallpaper_detail") == "1") {
            listOf(target)
        } else {
            listAdapter.currentList.filterIsInstance<Wallpaper>()
        }
        // The activity-scoped shared state is replaced before navigate, so it is already set when
        // the detail destination starts.
        sharedWallpapersViewModel.setInitialWallpaper(target)
        sharedWallpapersViewModel.wallpapers.clear()
        sharedWallpapersViewModel.wallpapers.addAll(list)
        navCtrl.navigate(MainFragmentDirections.toWallpaperDetail("set_success"))
        reportSetWpSuccessClickMore(target, "set_success")
    }

    private fun prepareLoadAd() {
        // With no activity attached, nothing is loaded.
        val activity = lifecycleActivity ?: return
        ExitSetWallpaperSuccessAd.load(activity)
        DetailEnterInterAd.load(activity)
        MainActionEnterHistoryAd.load(activity)
    }

    private fun removeNativeAdListener() {
        SetWpSuccessNativeAd.removeAdListener(setWpSuccessNativeAdListener)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSetWpSuccessBinding {
        return FragmentSetWpSuccessBinding.inflate(inflater, container, false)
    }

    override fun initObserves() {
        viewModel.feedItems.observe(viewLifecycleOwner) {
            listAdapter.submitList(it)
        }
        viewModel.onItemClickWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            openWallpaperDetail(it)
        })
        // Each event resets the listener set to just this one before loading, so repeated events
        // don't stack duplicates.
        viewModel.loadSetWpSuccessNativeAdEvent.observe(viewLifecycleOwner) {
            SetWpSuccessNativeAd.run {
                removeAdListeners()
                addAdListener(setWpSuccessNativeAdListener)
                load(requireActivity())
            }
        }

        // Bound to viewLifecycleOwner, so the callback goes away with the view. While it is
        // active, back runs the exit ad and report instead of the default handling.
        lifecycleActivity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            exitCurrentPager("back")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        wallpaper = args.wallpaper
        reportSetWpSuccessShow(args.wallpaper, args.source)
        binding.ivBackPage.setOnClickListener { exitCurrentPager("icon") }

        binding.btnHistory.setOnClickListener {
            MainActionEnterHistoryAd.show(requireActivity())
            reportSetWpSuccessClickHistory(args.wallpaper, args.source)
            findNavController().navigate(
                NavGraphDirections.toMyWallpaperMain(
                    "set_success"
                )
            )
        }

        listAdapter = SetWpSuccessListAdapter(viewModel, nativeAdviewDestroyer)
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
        }

        (binding.recyclerList.layoutManager as? GridLayoutManager)?.apply {
            spanCount = SPAN_COUNT
            // With SPAN_COUNT 6, a wallpaper whose effectGrid is 3 spans 2 columns (three per
            // row), and effectGrid 2 spans 3. Every non-wallpaper item fills the whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (val item = listAdapter.getItem(position)) {
                        is Wallpaper -> spanCount / item.sectionItem.effectGrid
                        else -> spanCount
                    }
                }
            }
        }

        setupScrollListener()
    }

    /**
     *  replace placeholders near the visible range with loaded native ads
     */
    internal fun replacePlaceholderWithAd(recyclerView: RecyclerView) {
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid set in
        // initView.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        // Widens the visible range by AD_PRE_INFLATE_OFFSET each way: visible 20..25 checks
        // 10..35. Indices outside the list are dropped by the bounds check below.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() - AD_PRE_INFLATE_OFFSET
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() + AD_PRE_INFLATE_OFFSET

        for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (index in 0 until listAdapter.itemCount &&
                listAdapter.getItem(index) is NativeItemPlaceholder
            ) {
                // Each placeholder asks getAd for its own ad. If the result is not a NativeAd, the
                // placeholder stays and is checked again on the next scroll.
                val nativeAd = WallpaperFeedNativeAd.getAd()
                if (nativeAd is NativeAd) {
                    viewModel.replace(index, NativeItem(nativeAd))
                }
            }
        }
    }

    private fun setupScrollListener() {
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                replacePlaceholderWithAd(recyclerView)
            }
        })
    }

    companion object {
        /**
         * Columns per row. A wallpaper's span is this value divided by its effectGrid, using
         * integer division.
         */
        private const val SPAN_COUNT = 6
        private const val AD_PRE_INFLATE_OFFSET = 10
    }
}
