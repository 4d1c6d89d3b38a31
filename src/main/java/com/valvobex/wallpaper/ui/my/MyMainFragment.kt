/*
 * Hosts the "my wallpapers" screen: a ViewPager2 with three tabs built from the navigation
 * arguments, plus handlers that turn MyMainViewModel events into navigation, activity launches and
 * click reports. initView reads args into source and selectTab, builds the pager and tabs, and
 * then switches to the requested tab. initObserves subscribes to four one-shot view-model events.
 * The detail and feed handlers first check the current navigation destination, so an event that
 * arrives after the screen has already navigated away does nothing.
 */
package com.valvobex.wallpaper.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valvobex.view.showActionBar
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.databinding.FragmentMainMyBinding
import com.valvobex.wallpaper.misc.ad.DetailEnterInterAd
import com.valvobex.wallpaper.misc.ad.DiyExitActionAd
import com.valvobex.wallpaper.misc.report.reportMyWallpaperClick
import com.valvobex.wallpaper.misc.report.reportMyWallpaperStartButtonClick
import com.valvobex.wallpaper.ui.Routes
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.base.ShowExitAdState
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.detail.SharedWallpapersViewModel
import com.valvobex.wallpaper.ui.diy.asDiyType
import com.valvobex.wallpaper.ui.diy.prepareLoadDiyAd
import com.valvobex.wallpaper.ui.my.diy.MyDiyListFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedFragment
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedFragment

class MyMainFragment : BaseBindFragment<FragmentMainMyBinding>() {

    /**
     * Fragment-scoped, unlike sharedViewModel, which is activity-scoped and so keeps the wallpaper
     * list alive after navigating to the detail destination.
     */
    private val viewModel: MyMainViewModel by viewModels { getViewModelFactory() }
    private val args: MyMainFragmentArgs by navArgs()
    private val sharedViewModel: SharedWallpapersViewModel by activityViewModels()

    /**
     * Set from args in initView; the DIY-details handler reads it, so that event must not fire
     * before initView runs.
     */
    private lateinit var source: String
    private lateinit var selectTab: String
    private lateinit var pagerAdapter: MyMainPagerAdapter

    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { result ->
            if (ShowExitAdState.hasShowExitAd(result)) {
                DiyExitActionAd.show(requireActivity(), false)
            }
        }

    // True when this screen is no longer the current navigation destination.
    private fun hasCurrentPager(): Boolean {
        val navController = findNavController()
        return navController.currentDestination?.id != R.id.my_wallpaper_main_dest
    }

    /**
     * Copies the clicked wallpaper and its list into the shared view model before navigating; a
     * useType of 1 is reported as "liked", and any other value is reported as "history".
     */
    private fun openWallpaperDetail(data: OpenDetailsData) {
        val useType = data.useType
        val currentWallpaper = data.currentWallpaper
        val wallpaperList = data.wallpaperList
        val navController = findNavController()
        if (hasCurrentPager()) {
            return
        }
        sharedViewModel.apply {
            setInitialWallpaper(currentWallpaper)
            // Clearing first replaces the list rather than appending to one left over from an
            // earlier visit.
            wallpapers.clear()
            wallpapers.addAll(wallpaperList)
        }
        val source = if (useType == 1) "liked" else "history"
        requireActivity().apply {
            DetailEnterInterAd.show(this)
            reportMyWallpaperClick(source, currentWallpaper)
        }
        navController.navigate(NavGraphDirections.toWallpaperDetail(source))
    }

    /**
     * The report is sent only after the navigate call; an early return skips both.
     */
    private fun toWallpapersFeed(useType: Int) {
        val navController = findNavController()
        if (hasCurrentPager()) {
            return
        }
        navController.navigate(
            MyMainFragmentDirections.historyToWallpapers()
        )
        val source = when (useType) {
            0 -> "history"
            1 -> "liked"
            else -> "unknown"
        }
        reportMyWallpaperStartButtonClick(source)
    }

    override fun initObserves() {
        viewModel.openWallpaperFeedEvent.observe(viewLifecycleOwner, EventObserver { useType ->
            toWallpapersFeed(useType)
        })
        viewModel.openWallpaperDetailsEvent.observe(viewLifecycleOwner, EventObserver {
            openWallpaperDetail(it)
        })
        // Starts the DIY activity and then pops this screen off the back stack, so returning from
        // that activity does not land here.
        viewModel.openDiyActionEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().also {
                Routes.goDiyActionActivity(it, "my")
                reportMyWallpaperStartButtonClick("diy")
            }
            findNavController().popBackStack()
        })
        viewModel.openDiyDetailsEvent.observe(viewLifecycleOwner, EventObserver {
            val intent =
                Routes.getDiyPreviewActivityIntent(requireActivity(), source, it, it.asDiyType(), 2)
            openDiyPreviewLauncher.launch(intent)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        source = args.source
        selectTab = args.select
        // Position 0 gives the DIY list, 1 gives the saved list, and any other position gives the
        // liked list.
        pagerAdapter = MyMainPagerAdapter(this) {
            when (it) {
                0 -> MyDiyListFragment.apply(source)
                1 -> WallpaperSavedFragment.apply(source)
                else -> WallpaperLikedFragment.apply(source)
            }
        }
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = pagerAdapter
        }
        // The two true flags are autoRefresh, which re-syncs the tabs when the adapter changes,
        // and smoothScroll, which animates the switch when a tab is tapped.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true,
            true
        ) { tab, position ->
            tab.text = pagerAdapter.getTabText(position)
        }.attach()
        val select = MyWallpapersSelect.toPosition(selectTab)
        // Posted so that the tab is selected after the pager has its adapter and layout; a
        // position outside 0 until itemCount leaves the default tab in place.
        binding.viewPager.post {
            if (select in 0 until pagerAdapter.itemCount) {
                binding.viewPager.currentItem = select
            }
        }
    }

    /**
     * Runs on every resume, so the action bar is shown again and the DIY ad is prepared again
     * after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        showActionBar()
        prepareLoadDiyAd(activity)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainMyBinding =
        FragmentMainMyBinding.inflate(inflater, container, false)
}
