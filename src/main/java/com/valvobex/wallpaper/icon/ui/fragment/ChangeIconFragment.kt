/*
 * Fills three fields from either its argument or the activity's theme pack, builds the list
 * adapter from them, then wires the adapter, the two view models and the buttons together through
 * flows that live as long as the view. readPack must run before the adapter is built and before
 * loadData, because both use title, isVip and icons. initView has to come before initObserves,
 * since the collectors use the lateinit adapter. User actions go out as adapter flows (install,
 * edit) or button clicks into ChangeIconViewModel. Results come back as flows (icons,
 * downloadIcon, installSuccess, showIconPermission) that update the adapter's lists and rows.
 */
package com.valvobex.wallpaper.icon.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.wallpaper.model.AppHelper
import ads.AdAvailability
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.FragmentChangeIconBinding
import com.valvobex.wallpaper.icon.model.Icon
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.icon.ui.IconHelpActivity
import com.valvobex.wallpaper.icon.ui.IconSuccessActivity
import com.valvobex.wallpaper.icon.ui.adapter.ChangeIconAdapter
import com.valvobex.wallpaper.icon.ui.dialog.AlertDialogFragment
import com.valvobex.wallpaper.icon.ui.viewmodel.AppListViewModel
import com.valvobex.wallpaper.icon.ui.viewmodel.ChangeIconViewModel
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.valvobex.wallpaper.ui.themes.ThemePackDetailViewModel
import kotlinx.coroutines.launch

/**
 * Installs the icons of an icon pack as home-screen shortcuts of the installed apps they match.
 * Hosted by IconDetailActivity, with the pack in the [ICON] argument, and as the Icons tab of
 * ThemePackDetailActivity, without arguments, where the theme pack's icons are used.
 *
 * Each icon is matched to a launcher app by its target package; the user may pick another app for
 * a row, select rows, and install one icon or all selected ones. The icons of a paid pack are
 * unlocked one by one with a rewarded ad, unless the user is a subscriber.
 */
class ChangeIconFragment : BaseBindFragment<FragmentChangeIconBinding>() {

    /**
     * Scoped to this fragment and built with the application context, so the view model keeps no
     * reference to the fragment's context; the activity is handed over separately in initView.
     */
    val viewModel: ChangeIconViewModel by viewModels {
        ChangeIconViewModel.ChangeIconViewModelFactory(requireContext().applicationContext)
    }

    /**
     * Also fragment-scoped; it shows the app picker and returns the choice through chooseAppInfo
     * together with the row position it was opened for.
     */
    private val appListViewModel: AppListViewModel by viewModels {
        AppListViewModel.ApplistViewModelFactory(requireContext().applicationContext)
    }

    /** Prefix of this screen's events: "" for an icon pack, "t_" for a theme pack's icons. */
    var eventPrefix = ""

    /**
     * Set by readPack; null when the theme pack item has no title.
     */
    private var title: String? = null

    private var isVip = false

    /**
     * Null when the theme pack item or its icon content is missing; loadData then receives null.
     */
    private var icons: List<Icon>? = null

    /**
     * Assigned in initView, which runs before initObserves and onDestroyView, both of which use
     * it.
     */
    private lateinit var adapter: ChangeIconAdapter

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangeIconBinding {
        return FragmentChangeIconBinding.inflate(inflater, container, false)
    }

    /**
     * With an IconBean under ICON the pack comes from the argument; otherwise it is read from the
     * activity-scoped ThemePackDetailViewModel.
     */
    private fun readPack() {
        val bean = arguments?.getParcelable<IconBean>(ICON)
        if (bean != null) {
            eventPrefix = ""
            title = bean.title
            isVip = bean.isVip
            icons = bean.iconContent.iconConfigs
        } else {
            val item = activityViewModels<ThemePackDetailViewModel>().value.themePackItem
            eventPrefix = "t_"
            title = item?.title
            // A lock of type 0, or no lock at all, counts as free; for example a null item gives
            // 0, so isVip is false.
            isVip = (item?.lock?.type ?: 0) != 0
            icons = item?.iconContent?.iconConfigs
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        readPack()
        // The activity is set before initAdState and before any install call that may need it.
        viewModel.activity = requireActivity()
        viewModel.initAdState()
        adapter = ChangeIconAdapter(title).also {
            it.viewModel = viewModel
            it.eventPrefix = eventPrefix
            it.isVip = isVip
        }
        binding.rvIcons.adapter = adapter
        // Subscribers select and install freely; others install a paid pack's icons one by one
        // after unlocking them, and are offered the subscription for all of them.
        val selectable = AdAvailability.isAvailable() || !isVip
        // Example: a free pack is always selectable. A paid pack with isAvailable() false hides
        // Select and Install all and shows getAll instead.
        binding.tvSelect.visibility = if (selectable) View.VISIBLE else View.GONE
        binding.tvInstallAll.visibility = if (selectable) View.VISIBLE else View.GONE
        binding.getAll.visibility = if (selectable) View.GONE else View.VISIBLE

        binding.ivHelp.setOnClickListener {
            AppHelper.logLayoutEvent(eventPrefix + "icon_detail", "help")
            startActivity(Intent(requireContext(), IconHelpActivity::class.java))
        }
        binding.getAll.setOnClickListener {
            AppHelper.logLayoutEvent(eventPrefix + "icon_detail", "get_all")
            SubscribeActivity.start(requireActivity(), eventPrefix + "icon")
        }
        binding.tvSelect.setOnClickListener {
            // The selected state is kept by the selectIcons collector, so a click clears the
            // selection when every selectable row is already selected, and selects all rows
            // otherwise.
            if (binding.tvSelect.isSelected) {
                adapter.clearSelectIconList()
            } else {
                adapter.selectAllIcon()
            }
        }
        binding.tvInstallAll.setOnClickListener {
            // An empty selection only shows a toast; nothing is logged or installed.
            if (adapter.selectIconList.isEmpty()) {
                Toast.makeText(requireContext(), R.string.select_app, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            AppHelper.logLayoutEvent(eventPrefix + "icon_detail", "install_all")
            // The copy hands over a snapshot, so the downloadIcon collector can remove rows from
            // selectIconList while the install is still running.
            viewModel.installAllShortCut(requireContext(), adapter.selectIconList.toMutableList())
        }
    }

    override fun initObserves() {
        // Tied to the view's lifecycle, so every collector and the load below are cancelled in
        // onDestroyView.
        val scope = viewLifecycleOwner.lifecycleScope
        // The flows do not replay, so every collector starts before the list is loaded.
        scope.launch {
            viewModel.icons.collect {
                binding.loading.visibility = View.GONE
                adapter.setList(it)
            }
        }
        scope.launch {
            adapter.selectIcons.collect { selected ->
                val selectable = adapter.iconList.count { it.appInfo != null && !adapter.downloadList.contains(it) }
                // Example: 5 rows, 4 with a matched app, 1 of those already installed, gives 3
                // selectable rows; 3 selected rows mark Select as selected. With 0 selectable rows
                // it is never selected.
                binding.tvSelect.isSelected = selectable > 0 && selected.size >= selectable
                binding.tvInstallAll.isSelected = selected.isNotEmpty()
            }
        }
        scope.launch {
            adapter.installIcon.collect { (data, _) ->
                AppHelper.logLayoutEvent(eventPrefix + "icon_detail", "install")
                viewModel.installShortCut(requireContext(), data)
            }
        }
        scope.launch {
            adapter.editIcon.collect { position ->
                appListViewModel.showAppListDialog(context, position)
            }
        }
        scope.launch {
            appListViewModel.chooseAppInfo.collect { (appInfo, position) ->
                val data = adapter.iconList.getOrNull(position) ?: return@collect
                // Picking another app also takes the row out of downloadList, so the icon can be
                // installed again for the new app.
                data.appInfo = appInfo
                adapter.downloadList.remove(data)
                adapter.notifyItemChanged(position)
            }
        }
        scope.launch {
            viewModel.downloadIcon.collect { data ->
                adapter.downloadList.add(data)
                adapter.selectIconList.remove(data)
                // The row may have left the list in the meantime; indexOf then returns -1 and no
                // row is refreshed.
                val position = adapter.iconList.indexOf(data)
                if (position >= 0) adapter.notifyItemChanged(position)
            }
        }
        scope.launch {
            viewModel.installSuccess.collect {
                // Skipped when the fragment is no longer attached to an activity.
                val activity = activity ?: return@collect
                startActivity(
                    Intent(activity, IconSuccessActivity::class.java).putExtra("eventPrefix", eventPrefix)
                )
            }
        }
        scope.launch {
            viewModel.showIconPermission.collect { show ->
                if (show && isAdded) {
                    // Only shown while the fragment is added, because getString and
                    // childFragmentManager need an attached fragment.
                    AlertDialogFragment.show(
                        getString(R.string.permission_error),
                        getString(R.string.settings),
                        PermissionGuideClickListener(this@ChangeIconFragment),
                        childFragmentManager,
                        "icon_permission"
                    )
                }
            }
        }
        viewModel.reward.observe(viewLifecycleOwner, EventObserver {
            // Unlock results from rewarded ads are passed on to the adapter, which updates the row
            // state.
            adapter.updateUnlockState(it)
        })

        // The spinner shows until the first icons emission hides it.
        binding.loading.visibility = View.VISIBLE
        scope.launch {
            // Started last, after every collector, in the same view scope.
            viewModel.loadData(icons, isVip)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(requireContext())
        // The view model is told when the page is visible and when it is not, together with the
        // resume and pause calls.
        viewModel.setPageVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        viewModel.setPageVisibility(false)
    }

    override fun onDestroyView() {
        // The adapter is released before the view is torn down.
        adapter.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument key for the IconBean parcelable that readPack looks for.
         */
        const val ICON = "icon"
    }
}
