/*
 * Hosts the main screen: a tabbed ViewPager of wallpaper feeds, a coins balance view in the
 * toolbar, and a series of prompts that MainViewModel raises as one-shot events. These prompts
 * cover privacy, the theme guide, check-in, consent, notification permission and pushed
 * wallpapers. initObserves wires the view model's LiveData to navigation, activity launches and
 * alarm scheduling. The view model decides when a prompt is due, and the fragment only shows it if
 * the navigation destination is still a main page. Local broadcasts are forwarded into the view
 * model and come back as handleMainReceiverEvent, so they are handled on the view lifecycle. The
 * destination listener is added in onResume and removed in onPause, and the toolbar views are
 * captured in onPrepareOptionsMenu and cleared in onDestroyView.
 */
package com.valvobex.wallpaper.ui.main

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ad.config.AdRegistry
import ad.placements.DiyPageExitInterstitial
import ad.placements.WallpaperFeedNativeSlot
import app.launcher.ActivityLauncher
import app.report.AnalyticsLogger
import app.util.ActivityStarter
import app.util.NotificationUtils
import app.util.SpUtils
import app.wallpaper.model.AppHelper
import extensions.AdEvents
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.databinding.MainFragmentBinding
import com.valvobex.wallpaper.notification.LocalNotificationAlarmReceiver
import com.valvobex.wallpaper.notification.LocalNotificationScheduler
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.feed.WallpaperPagerAdapter
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment
import analytics.Analytics
import ads.AdAvailability
import event.Event
import extensions.setVisible
import com.bumptech.glide.Glide

class MainFragment : BaseBindFragment<MainFragmentBinding>() {
    private val viewModel by viewModels<MainViewModel> { AppHelper.getViewModelFactory(this) }
    /**
     * Children of the toolbar action view, found in onPrepareOptionsMenu; they stay null until the
     * menu is prepared and are reset in onDestroyView, so observers write to them only through
     * safe calls.
     */
    private var coinsBalanceTV: TextView? = null
    private var redDotView: View? = null

    /**
     * Limits WallpaperFeedNativeSlot.preload to the first wallpaperFeedAdLoadEvent of this
     * fragment instance; otherAdFirst does the same for preloadAds. Both belong to the instance,
     * not the view, so they keep their value across view recreation.
     */
    private var isFirst = true
    private var otherAdFirst = true

    /**
     * Shared by requestPermissions in showNotification and the check in
     * onRequestPermissionsResult.
     */
    private val REQUEST_CODE = 999

    /**
     * Keys for the TO_PAGE fragment result: PAGE_NAME picks a tab by name and PAGE_INDEX is the
     * fallback index.
     */
    companion object {
        const val TO_PAGE = "to_page"
        const val PAGE_INDEX = "page_index"
        const val PAGE_NAME = "page_name"
    }

    /**
     * Runs on each destination change while resumed, and acts only on the main or icons
     * destinations. A "destination" extra of "coin_center" on the activity intent opens the coins
     * center once, because the extra is removed before opening. Otherwise the view model checks
     * which startup dialog is due next.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            if (isMainPage()) {
                val intent = requireActivity().intent
                val destinationDialog = intent.getStringExtra("destination")
                if (destinationDialog != null && destinationDialog == "coin_center") {// 确保只执行一次
                    intent.removeExtra("destination")
                    ActivityLauncher.openCoinsCenter(requireActivity(), "push", null)
                } else {
                    viewModel.checkDialogsShowCondition(requireContext().applicationContext)
                }
            }
        }

    /**
     * Registered with observeForever, so it can fire outside the view lifecycle until
     * onDestroyView removes it; the flag allows one preloadAds call per fragment instance.
     */
    private val preloadAdsObserver = Observer<Event<Unit>> {
        if (otherAdFirst) {
            otherAdFirst = false
            viewModel.preloadAds(requireActivity())
        }
    }

    /**
     * True only on main_fragment itself; isMainPage below also accepts icons_fragment.
     */
    private fun isWallpaperPage(): Boolean {
        val currentDestination = findNavController().currentDestination
        return currentDestination != null && currentDestination.id == R.id.main_fragment
    }

    private fun isMainPage(): Boolean {
        val currentDestination = findNavController().currentDestination
        return currentDestination?.id == R.id.main_fragment || currentDestination?.id == R.id.icons_fragment
    }

    /**
     * Builds the detail intent with source "push" and adds a flag marking it as opened from a
     * pushed wallpaper.
     */
    private fun openWallpaperDetails(wallpaper: Wallpaper) {
        val arg = ActivityLauncher.createDetailIntent(
            requireActivity(),
            "push",
            wallpaper
        )
        arg.putExtra("has_push_wallpaper", true)
        requireActivity().startActivity(arg)
    }

    /**
     * Logs the prompt, asks for POST_NOTIFICATIONS and records in preferences that the prompt was
     * made, whether or not it is granted; the outcome is logged in onRequestPermissionsResult.
     */
    private fun showNotification() {
        AppHelper.logLayoutEvent("push", "show")
        requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_CODE
        )
        SpUtils.putBoolean("android_notification", true)
    }

    /**
     * Does nothing if the fragment is detached or the activity is finishing.
     */
    private fun showUmpDialog() {
        if (isAdded && !requireActivity().isFinishing) {

            val activity = requireActivity()
            // Both the success and the failure path of the consent update end here, so the view
            // model always updates its consent state and moves on to the next dialog; isAdded
            // guards callbacks that arrive after detach.
            val onConsentProcessed = { // 包装回调完成逻辑
                if (isAdded) {
                    viewModel.updateUmpState() // 通知 VM 更新 UMP 状态
                    viewModel.checkDialogsShowCondition(requireContext().applicationContext) // 检查对话框
                }
            }

            // Set before the request, so it is recorded even when the request fails.
            SpUtils.putBoolean("UMP_SHOW", true)
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(
                activity, params,
                {
                    // The form is shown only when the consent library says it is required; the
                    // completion callback runs in either case.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                        onConsentProcessed()
                    }
                },
                {
                    onConsentProcessed()
                })
        }
    }

    /**
     * Passes the wallpaper and source "push" as arguments and shows the dialog in the child
     * fragment manager under TAG, where its result reaches the "request_push_code" listener.
     */
    private fun showWallpaperPushDialog(wallpaper: Wallpaper) {
        val arg = Bundle()
        arg.putString("source", "push")
        arg.putParcelable("wallpaper", wallpaper)
        val wallpaperPush = WallpaperPushDialogFragment()
        wallpaperPush.arguments = arg
        AdEvents.showDialog(
            wallpaperPush,
            childFragmentManager,
            TAG
        )
    }

    /**
     * Registers or unregisters one local receiver for both main-delegate actions; with no context
     * it does nothing and returns null. It is called from onCreate and onDestroy, so the receiver
     * lasts as long as the fragment instance rather than its view.
     */
    private fun handleMainDelegateLocalReceiver(register: Boolean) =
        context?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            if (register) {
                val intentFilter =
                    IntentFilter("action_main_delegate_event").apply {
                        addAction("action_main_delegate_start_my_wallpaper")
                    }
                localBroadcastManager.registerReceiver(mainDelegateBroadcastReceiver, intentFilter)
            } else {
                localBroadcastManager.unregisterReceiver(mainDelegateBroadcastReceiver)
            }
        }

    /**
     * Handles a forwarded broadcast. For the event action, only an "action_show_main_ad" value of
     * 3 acts: it shows the DIY exit interstitial, passing activity and false when
     * "diy_page_enter_i" is enabled and no arguments otherwise. The start action opens My
     * Wallpapers on "select_pager", or "Saved" when that extra is absent.
     */
    private fun handleMainReceiver(intent: Intent?) {
        when (intent?.action) {
            "action_main_delegate_event" -> {
                when (intent?.getIntExtra(
                    "action_show_main_ad",
                    -1
                )) {
                    3 -> {
                        if (AdRegistry.isAdEnabled(
                                "diy_page_enter_i"
                            )
                        ) {
                            activity?.let { DiyPageExitInterstitial.show(it, false) }
                        } else {
                            activity?.let { DiyPageExitInterstitial.show() }
                        }
                    }
                }
            }

            "action_main_delegate_start_my_wallpaper" -> {
                val selectPager = intent?.getStringExtra("select_pager")
                toMyWallpapersPager(selectPager ?: "Saved")
            }
        }
    }

    /**
     * Name logged with the tab_fragment event; positions above 2 report "Undefined".
     */
    private fun tabReportName(tag: Int): String {
        return when (tag) {
            0 -> "home"
            1 -> "video"
            2 -> "parallax"
            else -> "Undefined"
        }
    }

    /**
     * Does not act on the intent itself; it posts it to the view model, which re-emits it as
     * handleMainReceiverEvent on the view lifecycle. Intents without an action are dropped.
     */
    private val mainDelegateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action == null) {
                    return@let
                }
                viewModel.addMainHandleReceiverEvent(it)
            }
        }
    }

    /**
     * The range includes the adapter count itself, so with 5 tabs indices 0 to 5 pass; with no
     * adapter the range is 0..0 and only index 0 passes.
     */
    private fun switchTabLayout(index: Int) {
        if (index in 0..(binding.pager.adapter?.count ?: 0)) {
            // When the fragment is not visible, another destination is showing, so it navigates to
            // main_fragment before selecting the tab.
            if (!isVisible) {
                val navController =
                    Navigation.findNavController(requireActivity(), R.id.host)
                navController.navigate(R.id.main_fragment)
            }
            binding.pager.setCurrentItem(index, true)
        }
    }

    /**
     * The source "main" and the page to open are passed through Analytics.put, not as intent
     * extras. The default page here is "Diy", while the broadcast path defaults to "Saved".
     */
    private fun toMyWallpapersPager(select: String = "Diy") {
        val intent = Intent(requireActivity(), MyWallpaperActivity::class.java)
        val args = MyWallpaperArgs("main", select)
        Analytics.put("my_wallpaper_args", args)
        ActivityStarter.start(requireActivity(), intent)
    }

    override fun initObserves() {
        viewModel.coinsBalance.observe(viewLifecycleOwner) {
            coinsBalanceTV?.text = it
        }
        viewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            ActivityLauncher.openCoinsCenter(requireActivity(), "main", null)
        })

        viewModel.coinsBalance.observe(viewLifecycleOwner) {
            coinsBalanceTV?.text = it
        }

        // Position 4 hides the ad area with INVISIBLE, so its space is kept, and disables the
        // floating action. Other positions enable it and show the ad area only when AdAvailability
        // reports unavailable. Selecting position 1, for example, logs n="video".
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val enableShowFeed = position != 4
                if (position == 4) {
                    binding.adLayout.visibility = View.INVISIBLE
                } else {
                    if (!AdAvailability.isAvailable()) {
                        binding.adLayout.visibility = View.VISIBLE
                    }
                }
                viewModel.toggleMainFloatActionState(enableShowFeed)
                AnalyticsLogger.logEvent(
                    "page",
                    "tab_fragment",
                    bundleOf("n" to tabReportName(position))
                )
            }
        })

        // Registered on the activity's fragment manager, so any fragment in the activity can
        // request a tab switch. A known PAGE_NAME wins, and an unknown or missing name falls back
        // to PAGE_INDEX, default 0. For example, PAGE_NAME "4d" selects tab 2.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            TO_PAGE,
            this
        ) { _, result ->
            val index = when (result.getString(PAGE_NAME)) {
                "home" -> 0
                "live" -> 1
                "4d" -> 2
                "gravity" -> 3
                else -> result.getInt(PAGE_INDEX, 0)
            }
            switchTabLayout(index)
        }

        // Dialog events arriving after the user has left the main pages are not shown by this
        // observer.
        viewModel.openPrivacyDialogEvent.observe(viewLifecycleOwner, EventObserver {
            if (isMainPage()) {
                findNavController().navigate(ActionOnlyNavDirections(R.id.to_privacy_policy))
            }
        })
        viewModel.openThemeGuideDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // The theme guide only opens on the wallpaper page, and the view model is told before
            // navigating.
            if (isWallpaperPage()) {
                viewModel.showThemeDialog()
                findNavController().navigate(ActionOnlyNavDirections(R.id.to_theme_guide))
            }
        })
        viewModel.showNotificationEvent.observe(viewLifecycleOwner, EventObserver {
            showNotification()
        })
        viewModel.showUmpDialogEvent.observe(viewLifecycleOwner, EventObserver {
            showUmpDialog()
        })
        viewModel.openCheckInDialogEvent.observe(viewLifecycleOwner, EventObserver {
            if (isMainPage()) {
                // If navigate throws, for example because the action is not valid from the current
                // destination, continuousCheckInDialogShown is skipped.
                try {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.to_continuous_check_in))
                    viewModel.continuousCheckInDialogShown()
                } catch (e: Exception) {
                }
            }
        })

        viewModel.showBottomAdEvent.observe(viewLifecycleOwner, EventObserver {
        })
        viewModel.preloadAdsEvent.observeForever(preloadAdsObserver)
        viewModel.wallpaperFeedAdLoadEvent.observe(viewLifecycleOwner, EventObserver {
            if (isFirst) {
                isFirst = false
                WallpaperFeedNativeSlot.preload()
            }
        })
        // This extension listens on the parent fragment manager, where the coins center reports
        // that it was shown.
        setFragmentResultListener("coins_center_shown") { _, _ ->
            viewModel.onCoinsCenterShown()
        }
        // Receives results from child dialogs, such as the push dialog above.
        // "to_wallpaper_detail" opens the first wallpaper of the pending push list. Any other code
        // re-registers the destination listener, removing it first so it is never added twice.
        childFragmentManager.setFragmentResultListener(
            "request_push_code",
            this
        ) { _, bundle ->
            val pushCode = bundle.getString("result_push_code")
            when (pushCode) {
                "to_wallpaper_detail" -> {
                    val event = viewModel.pushWallpaperData.value
                    if (event != null) {
                        // Take the wallpapers only once per event
                        val list = if (event.hasBeenHandled) {
                            null
                        } else {
                            event.hasBeenHandled = true
                            event.content
                        }
                        if (list != null) {
                            // An empty list opens nothing, and the event stays marked handled.
                            val wallpaper = list.getOrNull(0) ?: return@setFragmentResultListener
                            openWallpaperDetails(wallpaper)
                        }
                    }
                }

                else -> {
                    findNavController().removeOnDestinationChangedListener(
                        destinationChangedListener
                    )
                    // NavController calls a newly added listener at once with the current
                    // destination, so this re-runs the dialog check immediately.
                    findNavController().addOnDestinationChangedListener(
                        destinationChangedListener
                    )
                }
            }
        }
        viewModel.showCoinsEntryGuide.observe(viewLifecycleOwner, {
            redDotView?.setVisible(it)
        })
        // A single pushed wallpaper shows the dialog, while a pushed list below skips it and opens
        // the first item's details directly.
        viewModel.observablePushWallpaper.observe(
            viewLifecycleOwner,
            EventObserver {
                if (isMainPage()) {
                    showWallpaperPushDialog(it)
                }
            })

        viewModel.observablePushWallpapers.observe(
            viewLifecycleOwner,
            EventObserver {
                if (isMainPage() && it.isNotEmpty()) {
                    val wallpaper = it.getOrNull(0) ?: return@EventObserver
                    openWallpaperDetails(wallpaper)
                }
            })

        // Reschedules local notification alarms only when the task list differs from what the
        // scheduler holds. It first clears the stored set, cancels all alarms and creates the
        // channel. If notifications are disabled, it stops there with nothing scheduled and
        // scheduledTasks empty, so the same list is tried again on the next emission.
        viewModel.localNotificationTasks.observe(viewLifecycleOwner) { tasks ->
            val context = requireContext().applicationContext
            val newTasks = tasks
            val scheduledTasks = LocalNotificationScheduler.scheduledTasks
            // Compared with equals, so an equal list skips all work.
            if (newTasks != scheduledTasks) {
                scheduledTasks.clear()
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                LocalNotificationScheduler.cancelAllAlarms(alarmManager)
                val name = context.getString(R.string.local_notification_channel_name)
                val desc = context.getString(R.string.local_notification_channel_desc)
                NotificationUtils.createNotificationChannel(
                    context,
                    "local_notification",
                    name,
                    desc
                )
                if (!NotificationUtils.isNotificationEnabled(context)) {
                    return@observe
                }

                newTasks.forEach { task ->
                    // Only known task types get an alarm
                    val action = when (task.type) {
                        200 -> "com.valvobex.wallpaper.notification.DAILY_REWARD"
                        300 -> "com.valvobex.wallpaper.notification.CHECK_IN"
                        400 -> "com.valvobex.wallpaper.notification.LUCKY_SPIN"
                        else -> null
                    } ?: return@forEach

                    // The task type is both the extra and, below, the PendingIntent request code,
                    // so types 200, 300 and 400 get distinct PendingIntents that the receiver can
                    // tell apart.
                    val intent =
                        Intent(context, LocalNotificationAlarmReceiver::class.java).apply {
                            this.action = action
                            putExtra("type", task.type)
                        }

                    // On API 23 and later the PendingIntent is immutable; older versions use
                    // FLAG_UPDATE_CURRENT.
                    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getBroadcast(
                            context,
                            task.type,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        PendingIntent.getBroadcast(
                            context,
                            task.type,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }

                    // Wakes the device roughly once a day from task.triggerTime(); being inexact,
                    // the system may shift or batch deliveries.
                    alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        task.triggerTime(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                    )

                    LocalNotificationScheduler.pendingIntents
                        .add(pendingIntent)
                }

                // Every task is recorded, including types that got no alarm, so the next
                // comparison matches the full list.
                LocalNotificationScheduler
                    .scheduledTasks
                    .addAll(tasks)
            }
        }

        // Floating action positions: 0 opens My Wallpapers on "Diy", 1 the lucky screen, 2 the DIY
        // action screen. The source is set through Analytics.put inside apply, not on the intent.
        viewModel.mainActionClickEvent.observe(viewLifecycleOwner, EventObserver { position ->
            when (position) {
                0 -> {
                    toMyWallpapersPager()
                }

                1 -> {
                    ActivityStarter.start(requireActivity(), Intent(requireActivity(), LuckyActivity::class.java).apply {
                        Analytics.put("source", "home")
                    })
                }

                2 -> {
                    ActivityStarter.start(requireActivity(), Intent(requireActivity(), DiyActionActivity::class.java).apply {
                        Analytics.put("source", "home")
                    })
                }
            }
        })
        // Any change to the coin tasks re-runs the lucky task check.
        viewModel.coinAcquisitionTasks.observe(viewLifecycleOwner) {
            viewModel.checkLuckyTaskVerify()
        }
        viewModel.handleMainReceiverEvent.observe(viewLifecycleOwner, EventObserver {
            handleMainReceiver(it)
        })
    }

    /**
     * The floating actions start enabled, matching the rule in onPageSelected for any tab but 4.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.pager.adapter = WallpaperPagerAdapter(this)
        binding.tabLayout.setupWithViewPager(binding.pager)
        viewModel.toggleMainFloatActionState(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so broadcasts are still received while
        // the view is being recreated.
        handleMainDelegateLocalReceiver(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Cleared on each call, so the coins item is present only while AdAvailability reports
        // unavailable.
        menu.clear()
        if (!AdAvailability.isAvailable()) {
            inflater.inflate(R.menu.wallpapers_fragment_menu, menu)
        }
    }

    override fun onDestroy() {
        handleMainDelegateLocalReceiver(false)
        super.onDestroy()
    }

    /**
     * Removes the forever observer and drops view references before super; detaching the adapter
     * releases the pager's pages, and Glide's memory cache is cleared, ignoring any error.
     */
    override fun onDestroyView() {
        viewModel.preloadAdsEvent.removeObserver(preloadAdsObserver)
        coinsBalanceTV = null
        redDotView = null
        binding.pager.adapter = null
        try {
            Glide.get(requireContext().applicationContext).clearMemory()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Also reached from the action view's click listener set in onPrepareOptionsMenu, because a
     * custom action view takes the click itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_get_coins -> {
                viewModel.toCoinsCenter()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        findNavController().removeOnDestinationChangedListener(
            destinationChangedListener
        )
    }

    /**
     * The action view children are captured on each prepare and seeded from the current LiveData
     * values, because the observers only update them on change; the balance shows "0" until a
     * value exists.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.menu_get_coins)
        if (menuItem != null) {
            val view = menuItem.actionView
            redDotView = view?.findViewById(R.id.redDotView)
            redDotView?.setVisible(viewModel.showCoinsEntryGuide.value ?: false)

            coinsBalanceTV = view?.findViewById(R.id.coinsBalanceTV)
            coinsBalanceTV?.text = viewModel.coinsBalance.value ?: "0"
            view?.setOnClickListener {
                onOptionsItemSelected(menuItem)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only logs the outcome: n="1" when the first result is granted, otherwise "0", which also
        // covers an empty result from a cancelled request.
        if (requestCode == REQUEST_CODE) {
            val bundle = Bundle()
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bundle.putString("n", "1")
                AppHelper.logLayoutEventWithExtra("push", "click", bundle)
            } else {
                bundle.putString("n", "0")
                AppHelper.logLayoutEventWithExtra("push", "click", bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val currentActivity = activity
        if (currentActivity is AppCompatActivity) {
            currentActivity.supportActionBar?.show()
        } else {
            currentActivity?.actionBar?.show()
        }
        // True when the lucky button is out of step with ad availability, visible while available
        // or gone while unavailable; the menu is then rebuilt and the view model toggles the lucky
        // action.
        if ((AdAvailability.isAvailable() && binding.mainLuckyBtn.visibility == View.VISIBLE) || (!AdAvailability.isAvailable() && binding.mainLuckyBtn.visibility == View.GONE)) {
            requireActivity().invalidateOptionsMenu()
            viewModel.toggleLuckActionState()
        }
        AnalyticsLogger.logEvent("main", "show", null)
        // Removed again in onPause, so destination checks run only while resumed; the immediate
        // callback on add re-checks the dialogs on every resume.
        findNavController().addOnDestinationChangedListener(
            destinationChangedListener
        )
        (binding.pager.adapter as? WallpaperPagerAdapter)?.updatePromotionTabStatus()
        viewModel.scheduleIdleHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // A new RecycledViewPool is stored on the root view each time the view is created, so it
        // is not carried across view recreation.
        view.tag = RecyclerView.RecycledViewPool()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MainFragmentBinding.inflate(inflater, container, false)
            .apply {
                // Gives the layout the view model and the view lifecycle owner, so data-bound
                // expressions follow the view's lifecycle.
                this.viewModel = this@MainFragment.viewModel
                lifecycleOwner = viewLifecycleOwner

            }
}
