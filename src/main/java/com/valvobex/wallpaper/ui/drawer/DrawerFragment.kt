/*
 * Fragment that shows the navigation drawer list and turns the view model's one-off events into
 * navigation. onCreateView binds the view model into the data-binding layout. onViewCreated then
 * creates the adapter and registers one observer per event. Events either start an activity, show
 * the rate dialog, or post a fragment result that the host screen listens for. The two result keys
 * are "drawer_close" and "to_page"; "to_page" carries a page_name. The drawer items are rebuilt on
 * every resume.
 */
package com.valvobex.wallpaper.ui.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import analytics.Analytics
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.DrawerFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import extensions.autoCleared
import extensions.showAllowingLoss
import app.launcher.ActivityLauncher
import app.util.ActivityStarter

class DrawerFragment : LogLifecycleFragment() {

    companion object {
        private const val TAG = "DrawerFragment"
    }

    private val viewModel: DrawerViewModel by viewModels()

    private var binding: DrawerFragmentBinding by autoCleared()

    private var adapter: DrawerAdapter by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = DrawerFragmentBinding.inflate(inflater, container, false).let {
        // Uses the view lifecycle so LiveData bindings in the layout stop updating once the view
        // is destroyed, even if the fragment object survives.
        it.viewmodel = viewModel
        it.lifecycleOwner = viewLifecycleOwner
        binding = it
        binding.root
    }

    override fun onResume() {
        super.onResume()
        // Items are rebuilt each time the fragment resumes, including on return from the
        // activities started below.
        viewModel.refreshDrawerItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is already set when the adapter is attached.
        adapter = DrawerAdapter()
        binding.drawerRV.adapter = adapter
        viewModel.run {
            // Observers are tied to viewLifecycleOwner, so they are dropped with the view and
            // registered again when the view is recreated.
            getCoinsEvent.observe(viewLifecycleOwner, EventObserver {
                ActivityLauncher.openCoinsCenter(requireActivity(), "navi", null)
            })
            showHistoryEvent.observe(viewLifecycleOwner, EventObserver {
                // The apply block only stores MyWallpaperArgs through Analytics.put; the Intent
                // itself carries no extras.
                Intent(requireActivity(), MyWallpaperActivity::class.java).apply {
                    Analytics.put(
                        "my_wallpaper_args",
                        MyWallpaperArgs("navi", "Diy")
                    )
                }.let { ActivityStarter.start(requireActivity(), it) }
            })
            rateUsEvent.observe(viewLifecycleOwner, EventObserver {
                // The dialog goes on the child fragment manager. showAllowingLoss is used, so
                // showing it is not limited to the window before state is saved.
                RateUsDialogFragment.newInstance(
                    RateUsDialogFragment.RATE_USE_TYPE_DRAWER,
                    WallpaperArgs("navi", null)
                )
                    .showAllowingLoss(childFragmentManager, TAG)
            })
            closeDrawerEvent.observe(viewLifecycleOwner, EventObserver {
                // The key alone signals the host, so the bundle is empty.
                setFragmentResult("drawer_close", Bundle.EMPTY)
            })
            // This handler and the next two all send "to_page" and differ only in page_name ("4d",
            // "live", "gravity"). A new page needs a matching value in whatever handles that key.
            toParallaxWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
                setFragmentResult(
                    "to_page", bundleOf(
                        "page_name" to "4d"
                    )
                )
            })
            toVideoWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
                setFragmentResult(
                    "to_page", bundleOf(
                        "page_name" to "live"
                    )
                )
            })
            toGravityWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
                setFragmentResult(
                    "to_page", bundleOf(
                        "page_name" to "gravity"
                    )
                )
            })
            subscribeEvent.observe(viewLifecycleOwner, EventObserver {
                SubscribeActivity.start(requireActivity(), "navi")
            })
            toDiyWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
                // As with the history screen, the source is recorded through Analytics.put rather
                // than as an Intent extra.
                Intent(requireActivity(), DiyActionActivity::class.java)
                    .apply {
                        Analytics.put("source", "navi")
                    }
                    .let {
                        ActivityStarter.start(requireActivity(), it)
                    }
            })
        }
    }
}
