/*
 * Shows one wallpaper and its actions: like, unlock, download, set as wallpaper, and author.
 * initView reads the wallpaper from the Analytics cache and the intent, may show an enter
 * interstitial, and adds a child fragment chosen by the wallpaper's type. initObserves hands the
 * wallpaper to three view models, clears the cache entry, and then wires click listeners, LiveData
 * observers and fragment-result listeners. Dialog fragments report back through keyed fragment
 * results, which the handle methods route to the view models or to the next dialog or screen. Each
 * onResume reloads the bottom native ad and preloads the other placements, and finish may show an
 * exit interstitial.
 */
package com.valvobex.wallpaper.ui.detail

import app.wallpaper.launchSafely
import ad.config.AdRegistry
import ad.placements.DetailBottomNativeBannerSlot
import ad.placements.DetailEnterInterstitial
import ad.placements.DetailExitInterstitial
import ad.placements.DownloadNativePlacement as DetailNativeSlot
import ad.placements.PushEnterSlot
import ad.placements.PushExitInterstitial
import ad.placements.SetAsNativePlacement
import ad.placements.SetSuccessEnterInterstitial
import ad.placements.SetSuccessExitInterstitial
import ad.placements.LikedRewardSlot as UnlockByAdSlot
import ad.placements.UnlockCoinCheckoutNativeSlot
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsCheckoutArgs
import com.valvobex.wallpaper.data.model.args.CoinsNotEnoughArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityWallpaperDetailAbBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailTestFragment
import com.valvobex.wallpaper.ui.detail.child.VideoDetailTestFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedReport
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedViewModel
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.WallpaperDownloadFragment
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import com.valvobex.wallpaper.ui.unlock.CoinsCheckoutDialogFragment
import com.valvobex.wallpaper.ui.unlock.CoinsNotEnoughDialogFragment
import extensions.AdEvents
import config.RemoteConfig
import extensions.logException
import extensions.hide
import extensions.show
import app.wallpaper.model.AppHelper
import app.launcher.ActivityLauncher
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable
import nativead.NativeAdUtils
import analytics.Analytics
import ads.AdAvailability
import tracker.ActivityTracker
import app.util.ActivityStarter
import app.util.SpUtils
import app.util.StatusBarUtils
import app.util.ScreenUtils.dpToPx
import java.lang.ref.WeakReference
import kotlin.random.Random

class WallpaperDetailTestActivity : BaseBindActivity<ActivityWallpaperDetailAbBinding>() {

    /**
     * Holds the fragment added in attachWallpaperFragment, so onDestroy can remove it and drop the
     * reference.
     */
    private var contentFragment: SecureFragment? = null

    internal val viewModel: WallpaperDetailViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }

    internal val sharedViewModel: SharedDetailViewModel by viewModels()

    internal val likedViewModel: WallpaperLikedViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }

    /**
     * Taken from the Analytics cache in initView. When it is null, attachWallpaperFragment falls
     * back to the photo fragment and initObserves skips handing it to the view models.
     */
    private var wallpaper: Wallpaper? = null
    private var source = ""
    private var wallpaperKey = ""
    /**
     * True only when the launching intent sets has_push_wallpaper. It swaps the enter and exit
     * interstitials for the push slots, adds the push preloads and triggers
     * handlePushWallpaperFollowUp.
     */
    private var hasPushWallpaper = false

    /**
     * Set by showCoinCenter, so that the next onResume repeats the wallpaper click once and then
     * clears the flag.
     */
    private var actionOnResume = false
    /**
     * Becomes true only after a successful download result. Until then, with isDownloadAb on,
     * non-premium users see the download action instead of set-as.
     */
    private var isDownload = false
    /**
     * Read once when the activity is constructed. It is true when the remote value is non-empty
     * and parses to a non-zero integer, so "1" gives true while "0" and "" give false.
     */
    private var isDownloadAb = RemoteConfig.getString("wallpaper_detail_download").isNotEmpty() &&
            RemoteConfig.getString("wallpaper_detail_download").toInt() != 0

    override fun getViewBinding(): ActivityWallpaperDetailAbBinding {
        return ActivityWallpaperDetailAbBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)

        // Falls back to "w_detail". When an intent is present, its extra replaces this value, and
        // a missing extra resets the source to "w_detail" instead of keeping the cached one.
        source = Analytics.getString("source", "w_detail")
        wallpaper = Analytics.get("wallpaper_details", false) as Wallpaper?
        intent?.let {
            source = it.getStringExtra("source") ?: "w_detail"
            wallpaperKey = it.getStringExtra("wallpaper_key") ?: ""
            hasPushWallpaper = it.getBooleanExtra("has_push_wallpaper", false)
        }
        wallpaper = Analytics.get("wallpaper_details", false) as Wallpaper?
        if (hasPushWallpaper) {
            PushEnterSlot.show(this, false)
        } else {
            if (AdRegistry.isAdEnabled("detail_exit_i")) {
                // nextInt(100) yields 0..99, and the ad shows only when the number is below the
                // remote percentage. For example, "30" shows on 30 of the 100 values, and an empty
                // value becomes 0, so the ad never shows.
                val number = Random.nextInt(100)//[0,100)
                val showNumber = RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt()
                if (number < showNumber) {
                    // The ad is shown on the tracked current activity when it is a
                    // ComponentActivity, otherwise on this one.
                    val currentActivity = ActivityTracker.currentActivity()
                    if (currentActivity is ComponentActivity) {
                        DetailEnterInterstitial.show(currentActivity, false)
                    } else {
                        DetailEnterInterstitial.show(this@WallpaperDetailTestActivity, false)
                    }
                }
            } else {
                // With the "detail_exit_i" key disabled, the enter interstitial is only preloaded.
                DetailEnterInterstitial.preload()
            }
        }

        attachWallpaperFragment()
    }

    private fun attachWallpaperFragment() {
        try {
            // The fragment is picked by the wallpaper's runtime type, and a null or unmatched
            // wallpaper gets the photo fragment.
            contentFragment = when (wallpaper) {
                is ParallaxWallpaper -> ParallaxDetailTestFragment()
                is VideoWallpaper -> VideoDetailTestFragment()
                is GravityWallpaper -> GravityDetailTestFragment()
                is AnimWallpaper -> AnimDetailTestFragment()
                else -> PhotoDetailTestFragment()
            }

            supportFragmentManager.beginTransaction()
                .apply {
                    contentFragment?.let {
                        add(R.id.fl_content, it)
                    }
                }
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            // Any failure while creating or adding the fragment is only logged, and the screen is
            // left without content.
            logException(e)
        }
    }

    override fun initObserves() {
        // The source is set before any observer or log call reads it.
        viewModel.source = source
        wallpaper?.let {
            sharedViewModel.setCurrentWallpaper(it)
            viewModel.setCurrentWallpaper(it)
            likedViewModel.setCurrentWallpaper(it)
        }

        // Drops the cached wallpaper once it has been handed to the view models.
        for (key in arrayOf("wallpaper_details")) {
            Analytics.cache.remove(key)
        }

        // setWallpaperForView and checkCurrentWallpaperViewState read viewModel.curWallpaper and
        // return early when it is null.
        setWallpaperForView()
        initViewListeners()
        initDataObserves()
        initDialogFragmentResult()

        AppHelper.logDetailShow(wallpaper, source)

        // Runs last, after all click and fragment-result listeners are registered.
        if (hasPushWallpaper) {
            handlePushWallpaperFollowUp()
        }
    }

    /**
     * Back closes one layer at a time: first the author label, then the like layout, and only then
     * it sets the result and leaves.
     */
    override fun onBackPressed() {
        when {
            binding.tvWallpaperAuthor.isShown -> {
                binding.tvWallpaperAuthor.hide()
            }

            binding.likeLayout.visibility == View.VISIBLE -> {
                binding.likeLayout.visibility =  View.GONE
                binding.watchAdLayout.visibility = View.GONE
                // Restores the 2dp card elevation that changeLikedStateForWallpaper set to 0 when
                // it opened the like layout.
                binding.adFrameLayout.cardElevation = dpToPx(2).toFloat()
            }

            else -> {
                // The result has to be set before super.onBackPressed finishes the activity.
                setResultIntent()
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        supportFragmentManager.beginTransaction()
            .apply {
                contentFragment?.let {
                    remove(it)
                }
            }
            .commitAllowingStateLoss()
        contentFragment = null

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the bottom ad and the preloads are retried each time the screen
        // returns to the foreground.
        loadDetailAd()
        checkWallpaperLockState()

        // Set only by showCoinCenter. The wallpaper click is repeated once after returning from
        // the coins center.
        if (actionOnResume) {
            actionOnResume = false
            viewModel.onWallpaperClick(applicationContext, true)
        }
    }

    private fun checkCurrentWallpaperViewState() {
        val curWallpaper = viewModel.curWallpaper.value ?: return
        // A wallpaper with hasMysteryAndUnlock hides the whole function group. Otherwise the like
        // icon follows likedState and is shown only while the "wd_like_button" feature is enabled.
        if (curWallpaper.hasMysteryAndUnlock) {
            binding.functionGroup.hide()
        } else {
            binding.functionGroup.show()

            binding.ivLikeWallpaper.let { iv ->
                iv.changeLikedDrawable(curWallpaper.state.likedState)
                iv.visibility =
                    if (AdEvents.isFeatureEnabled("wd_like_button")) View.VISIBLE
                    else View.GONE
            }
        }
        checkWallpaperLockState()
    }

    private fun checkWallpaperLockState() {
        // For a locked wallpaper the button reads "unlock". It is shown only when the unlock is
        // neither single-puzzle nor coin-and-puzzle; otherwise its visibility is left unchanged.
        if (viewModel.hasWallpaperUnlock()) {
            binding.tvFunction.text = getString(R.string.unlock)

            if (!viewModel.hasUnlockBySinglePuzzle() && !viewModel.hasUnlockByCoinAndPuzzle()) {
                binding.tvFunction.show()
            }
        } else {
            // For an unlocked wallpaper, non-premium users with the download flag on and no
            // download yet get the download label. Everyone else gets set-as. For example, after
            // handleDownloadResult sets isDownload, the button switches to set-as.
            if (!AdAvailability.isPremium() && isDownloadAb && !isDownload) {
                binding.tvFunction.setBackgroundColor(Color.parseColor("#FF09CCFB"))
                binding.tvFunction.text = getString(R.string.wallpaper_download)
            } else {
                binding.tvFunction.setBackgroundColor(Color.parseColor("#FF0CDA92"))
                binding.tvFunction.text = getString(R.string.set_wallpaper_text)
            }
            binding.tvFunction.show()
        }
    }

    private fun handlePushWallpaperFollowUp() {
        // For a push launch, a locked wallpaper only tries a coin unlock when it unlocks by a
        // single coin. An unlocked one opens the set-as dialog directly.
        if (viewModel.hasWallpaperUnlock()) {
            if (viewModel.hasUnlockBySingleCoin()) {
                viewModel.tryUnlockByCoin(this, false)
            }
        } else {
            showSetAsDialog(false)
        }
    }

    private fun initDataObserves() {
        // The report captures the coin balance at this moment, or 0 if no balance has been loaded
        // yet.
        likedViewModel.setLikeReport(
            WallpaperLikedReport(source, "detail", viewModel.coinsBalance.value ?: 0))
        // Three callbacks, for like failure, end of processing and liked-state change. Each one is
        // passed through lifeFinishing rather than run directly.
        likedViewModel.initLikedFunction(
            { lifeFinishing(LikedFailedAction(this)) },
            { lifeFinishing(CloseLikedProcessingTestAction(this)) },
            { liked ->
                lifeFinishing(LikedStateChangeTestAction(this, liked))
            }
        )

        // After an unlock, shows a message and re-evaluates the function group and the button.
        viewModel.unlockSuccessfulEvent.observe(this, EventObserver {
            ActivityStarter.showMessage(this@WallpaperDetailTestActivity, R.string.unlock_successful)
            checkCurrentWallpaperViewState()
        })
        viewModel.unlockByCoinsPending.observe(this) {
            unLockByCoinPending(it)
        }

        // Each new balance updates the label and is forwarded to sharedViewModel.
        viewModel.coinsBalance.observe(this) {
            binding.coinsBalanceTV.text = it.toString()
            sharedViewModel.refreshCurrentCoin(it)
        }

        viewModel.showCoinsNotEnoughDialogEvent.observe(this, EventObserver {
            showCoinsNotEnoughDialog(it)
        })
        viewModel.showCoinsCheckoutDialogEvent.observe(this, EventObserver {
            showCoinsCheckoutDialog(it)
        })
        viewModel.showCoinCenterEvent.observe(this, EventObserver {
            showCoinCenter(it)
        })

        viewModel.navigateToSetAsEvent.observe(this, EventObserver { lucky ->
            showSetAsDialog(lucky)
        })

        // Tapping the content first closes the author label. Otherwise it follows the same routing
        // as tvFunction but passes true to onWallpaperClick. Only a non-premium user with the
        // download flag on and no download yet gets the download dialog.
        sharedViewModel.clickContentWallpaperEvent.observe(this, EventObserver {
            when {
                binding.tvWallpaperAuthor.isShown -> binding.tvWallpaperAuthor.hide()

                ((isDownload && isDownloadAb) || !isDownloadAb || AdAvailability.isPremium()) -> viewModel.onWallpaperClick(mContext, true)

                else -> onDownloadClick()
            }
        })
    }

    private fun initViewListeners() {
        binding.apply {
            ivBack.setOnClickListener { onBackClick(it) }
            ivLikeWallpaper.setOnClickListener { onLikeActionClick(it) }
            likeLayout.setOnClickListener { hideLikeLayoutOnClick(it) }
            cancelLayout.setOnClickListener { hideLikeLayoutOnCancelClick(it) }
            okLayout.setOnClickListener { onLikeButtonClick(it) }
            // These two views get no click handler.
            watchAdLayout.setOnClickListener(null)
            tvFunction.setOnClickListener { onSetWallpaperClick(it) }
            tvWallpaperAuthor.setOnClickListener(null)
            ivAuthor.setOnClickListener { onAuthorClick(it) }
        }
    }

    private fun onBackClick(view: View) {
        // Mirrors onBackPressed but calls finish directly and skips the like-layout step.
        if (binding.tvWallpaperAuthor.isShown) {
            binding.tvWallpaperAuthor.hide()
        } else {
            setResultIntent()
            finish()
        }
    }

    private fun onLikeActionClick(view: View) {
        if (binding.tvWallpaperAuthor.isShown) {
            binding.tvWallpaperAuthor.hide()
        } else {
            // Statistic source 0 is logged as "w_detail".
            changeLikedStateForWallpaper(0)
        }
    }

    private fun hideLikeLayoutOnClick(view: View) {
        binding.likeLayout.visibility =  View.GONE
        binding.watchAdLayout.visibility = View.GONE
        binding.adFrameLayout.cardElevation = dpToPx(2).toFloat()
    }

    private fun hideLikeLayoutOnCancelClick(view: View) {
        binding.likeLayout.visibility =  View.GONE
        binding.watchAdLayout.visibility = View.GONE
        binding.adFrameLayout.cardElevation = dpToPx(2).toFloat()
    }

    private fun onLikeButtonClick(view: View) {
        // This tap comes while the like layout is visible, so changeLikedStateForWallpaper goes on
        // to the rewarded-ad step.
        changeLikedStateForWallpaper(0)
    }

    private fun onSetWallpaperClick(view: View) {
        when {
            binding.tvWallpaperAuthor.isShown -> binding.tvWallpaperAuthor.hide()
            ((isDownload && isDownloadAb) || !isDownloadAb || AdAvailability.isPremium()) -> viewModel.onWallpaperClick(mContext, false)
            else -> onDownloadClick()
        }
    }

    private fun onAuthorClick(view: View) {
        if (binding.tvWallpaperAuthor.isShown) {
            binding.tvWallpaperAuthor.hide()
        } else {
            binding.tvWallpaperAuthor.apply {
                // The label text is filled only if it is still empty, using the author's name or,
                // when there is none, the app name.
                if (text.isNullOrEmpty()) {
                    text = getString(
                        R.string.watermark_author,
                        wallpaper?.author?.name
                            ?: this@WallpaperDetailTestActivity.getText(com.alex.max.R.string.app_name)
                    )
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun setWallpaperForView() {
        val curWallpaper = viewModel.curWallpaper.value ?: return
        // Unlike onAuthorClick, this always overwrites the label text.
        binding.tvWallpaperAuthor.text = getString(R.string.watermark_author, curWallpaper.author?.name ?: getText(com.alex.max.R.string.app_name))

        curWallpaper.lock.puzzle
        checkCurrentWallpaperViewState()
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    private val openSetWpSuccessLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { handleSetWpLauncherResult(it) }

    private fun changeLikedStateForWallpaper(statSourceType: Int) {
        // Returns before logging when the liked view model has no wallpaper.
        val detailWallpaper = likedViewModel.curWallpaper.value ?: return
        val likedState = detailWallpaper.state.likedState

        // Non-premium users liking a wallpaper that is not yet liked (likedState not 1) go through
        // two taps. The first tap opens the like layout, and the second starts processing and
        // shows or loads the rewarded ad. Premium users, and wallpapers already liked, toggle
        // directly.
        if (!AdAvailability.isPremium() && likedState != 1) {
            if (binding.likeLayout.visibility == View.GONE) {
                binding.likeLayout.visibility =  View.VISIBLE
                binding.watchAdLayout.visibility = View.VISIBLE
                binding.adFrameLayout.cardElevation = 0f
            } else {
                likedViewModel.startLikedProcessing()
                if (UnlockByAdSlot.isReady()) {
                    // show returning false means the ad did not start, so processing is closed
                    // with a failure message.
                    if (!UnlockByAdSlot.show(this, true)) {
                        ActivityStarter.showMessage(this, R.string.liked_filed)
                        likedViewModel.closeLikedProcessing()
                    }
                } else {
                    // Marks the like as waiting for the ad, then starts a preload. If the preload
                    // cannot start, the wait is closed with a failure message.
                    likedViewModel.waitLikedAd()
                    val preload = UnlockByAdSlot.preload()
                    if (!preload) {
                        ActivityStarter.showMessage(this, R.string.liked_filed)
                        likedViewModel.closeLikedProcessing()
                    }
                }
            }
        } else {
            likedViewModel.changedLikedState {
                lifeFinishing(LikeIconUpdateAction(this, it))
                sharedViewModel.onCoinNotEnoughLiked(it)
            }
        }

        // Type 1 comes from the coins-not-enough dialog, and any other value is logged as
        // "w_detail".
        val type = if (statSourceType == 1) "coin_not_enough_dialog" else "w_detail"
        val coins = viewModel.coinsBalance.value ?: 0

        AppHelper.logLikedClick(type, source, coins, detailWallpaper)
    }

    private fun onDownloadClick() {
        val frag = WallpaperDownloadFragment()
        AdEvents.showDialogFragment(
            frag,
            supportFragmentManager,
            TAG
        )
    }

    private fun unLockByCoinPending(flag: Boolean?) {
        binding.apply {
            // A null flag counts as false, so only true shows the pending coin views and the dim
            // layer.
            ivLuckyAction.visibility = if (flag == true) View.VISIBLE else View.GONE
            coinsEntryLayout.visibility = if (flag == true) View.VISIBLE else View.GONE

            dialogDimLayer.visibility = if (flag == true) View.VISIBLE else View.GONE
        }
    }

    private fun loadDetailAd() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            // An exception from activeNetworkInfo leaves networkInfo null, which is handled as
            // offline.
            networkInfo = connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            // treated as not connected
        }
        // When offline, the method shows a message, hides the label and returns early, which also
        // skips every preload below.
        if (networkInfo == null || !networkInfo.isConnected) {
            ActivityStarter.showMessage(this, R.string.network_error)
            binding.tvAdLoading.visibility = View.GONE
            return
        } else {
            binding.tvAdLoading.visibility = View.VISIBLE
        }
        DetailBottomNativeBannerSlot.let { nativeAd ->
            val adView = binding.adLayout
            when {
                // Premium users get no bottom ad, only the hidden loading label.
                AdAvailability.isPremium() -> {//优质用户
                    lifeFinishing(HideAdLoadingAction(this))
                }

                else -> {//非优质用户
                    nativeAdList.add(adView)

                    // If the layout already holds an ad and TAG differs from this class name,
                    // nothing is reloaded. Under this class name, the list is handed to
                    // NativeAdUtils.clear and the layout is added back before loading.
                    if (adView.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                        lifeFinishing(HideAdLoadingAction(this))
                    } else {
                        if (TAG == "WallpaperDetailTestActivity") {
                            NativeAdUtils.clear(nativeAdList)
                            nativeAdList.add(adView)
                        }

                        // A ready ad is attached at once. Otherwise a NativeAdLoadCallback bound
                        // to this lifecycle waits for the load, and a preload that cannot start
                        // hides the label right away.
                        if (nativeAd.isReady()) {
                            updateView()
                            nativeAd.attach(lifecycle, adView)
                            lifeFinishing(HideAdLoadingAction(this))
                        } else {
                            nativeAd.addListener(
                                NativeAdLoadCallback(
                                    reference = WeakReference(lifecycle),
                                    baseActivity = this,
                                    adLayout = adView,
                                    activity = this
                                ), lifecycle
                            )
                            if (!nativeAd.preload()) {
                                lifeFinishing(HideAdLoadingAction(this))
                            }
                        }
                    }
                }
            }
        }
        // These preloads run on every online resume, and the push slots are preloaded only for
        // push launches.
        DetailNativeSlot.preload()
        DetailExitInterstitial.preload()
        UnlockCoinCheckoutNativeSlot.preload()
        SetAsNativePlacement.preload()
        if (hasPushWallpaper) {
            PushEnterSlot.preload()
            PushExitInterstitial.preload()
        }
        likedViewModel.prepareLoadLikeAd()
        SetSuccessEnterInterstitial.preload()
    }

    private fun openSetWpSuccessActivity(channel: String, followAb: String = "") {
        val wallpaper = viewModel.curWallpaper.value ?: return
        // Records that a wallpaper was set successfully, which showRateAsDialog also does.
        if (!SpUtils.getBoolean("set_wallpaper_success")) {
            SpUtils.putBoolean("set_wallpaper_success", true)
        }
        openSetWpSuccessLauncher.launchSafely(
            Intent(
                this@WallpaperDetailTestActivity,
                SetWpSuccessActivity::class.java
            ).also {
                // The wallpaper and follow type are passed through Analytics, not as intent
                // extras.
                Analytics.put(
                    "wallpaper_args", WallpaperArgs(channel, wallpaper)
                )
                Analytics.put("rate_follow_type", followAb)
            })
    }

    private fun handleSetWpLauncherResult(result: Int?) {
        // Only result 2 shows the set-success exit interstitial. Any other value, including null,
        // is ignored.
        when (result) {
            2 -> {
                SetSuccessExitInterstitial.show(
                    this@WallpaperDetailTestActivity,
                    false
                )
            }
            else -> {}
        }
    }

    private fun setResultIntent() {
        // The result carries exit-ad code 2 and whether an unlock happened, under refresh_data.
        Intent().apply {
            this@apply.putExtra("start_activity_result_exit_ad", 2)
            this@apply.putExtra("refresh_data", viewModel.hasExistUnlockBehavior)
            setResult(RESULT_OK, this)
        }
    }

    override fun finish() {
        // super.finish runs first, and then the exit ad uses the same key check and random gate as
        // the enter ad. For example, an inter_ad_show of "30" with a roll of 12 shows the ad.
        super.finish()
        if (hasPushWallpaper) {
            PushExitInterstitial.show(this, false)
        } else {
            if (AdRegistry.isAdEnabled("detail_exit_i")) {
                val number = Random.nextInt(100)//[0,100)
                val showNumber = RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt()
                if (number < showNumber) {
                    val currentActivity = ActivityTracker.currentActivity()
                    if (currentActivity is ComponentActivity) {
                        DetailExitInterstitial.show(currentActivity, false)
                    } else {
                        DetailExitInterstitial.show(this@WallpaperDetailTestActivity, false)
                    }
                }
            } else {
                DetailExitInterstitial.preload()
            }
        }
    }

    /**
     * Both coin dialogs share these lambdas, so showing either dialog turns the pending coin views
     * on and dismissing it turns them off.
     */
    private val onGeneralShowListener: () -> Unit = { unLockByCoinPending(true) }
    private val onGeneralDismissListener: () -> Unit = { unLockByCoinPending(false) }

    private fun showCoinsNotEnoughDialog(args: CoinsNotEnoughArgs) { // 金币不足
        val frag = CoinsNotEnoughDialogFragment.newInstance(
            args,
            onGeneralShowListener,
            onGeneralDismissListener
        )
        AdEvents.showDialogFragment(
            frag,
            supportFragmentManager,
            TAG
        )
    }

    private fun showCoinsCheckoutDialog(args: CoinsCheckoutArgs) { // 金币校验
        val frag = CoinsCheckoutDialogFragment.newInstance(
            args,
            onGeneralShowListener,
            onGeneralDismissListener
        )
        AdEvents.showDialogFragment(
            frag,
            supportFragmentManager,
            TAG
        )
    }

    private fun showCoinCenter(args: Bundle) {
        // The flag is set before launching, so the click is retried once the coins center closes
        // and onResume runs.
        actionOnResume = true
        ActivityLauncher.openCoinsCenter(
            this,
            "unlock",
            args,
            true
        )
    }

    private fun showRateAsDialog() {
        val curWallpaper = viewModel.curWallpaper.value ?: return
        if (!SpUtils.getBoolean("set_wallpaper_success")) {
            SpUtils.putBoolean("set_wallpaper_success", true)
        }
        val frag = RateUsDialogFragment.newInstance(
            RateUsDialogFragment.RATE_USE_TYPE_WALLPAPER_DETAILS,
            WallpaperArgs(source, curWallpaper)
        )
        AdEvents.showDialogFragment(
            frag,
            supportFragmentManager,
            TAG
        )
    }

    /**
     * Requires a network connection, and returns silently without a current wallpaper. The log
     * records "wallpaper" for the lucky path and "button" otherwise.
     */
    private fun showSetAsDialog(lucky: Boolean) {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            // treated as not connected
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            ActivityStarter.showMessage(this, R.string.network_error)
            return
        }
        val curWallpaper = viewModel.curWallpaper.value ?: return
        val frag = WallpaperSetAsFragment.newInstance(WallpaperArgs(source, curWallpaper))
        AdEvents.showDialogFragment(frag, supportFragmentManager, TAG)
        AppHelper.logSetAsClick(curWallpaper, source, if (lucky) "wallpaper" else "button")
    }

    private fun initDialogFragmentResult() {
        // Each request key routes one dialog's result to its handler. The listeners are bound to
        // this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "coins_not_enough_request",
            this
        ) { requestKey, bundle -> handleCoinsNotEnoughResult(requestKey, bundle) } // 金币不足 结果
        supportFragmentManager.setFragmentResultListener(
            "coin_check_requestCode",
            this
        ) { requestKey, bundle -> handleCoinCheckResult(requestKey, bundle) }
        supportFragmentManager.setFragmentResultListener(
            "set_as_request",
            this
        ) { requestKey, bundle -> handleSubsequentPage(requestKey, bundle) }
        supportFragmentManager.setFragmentResultListener(
            "download_request",
            this
        ) { requestKey, bundle -> handleDownloadResult(requestKey, bundle) }
        supportFragmentManager.setFragmentResultListener(
            "rate_as_request",
            this
        ) { requestKey, bundle -> handleRateAsResult(requestKey, bundle) }
    }

    private fun handleCoinsNotEnoughResult(requestKey: String, bundle: Bundle) {
        // A "liked" result reruns the like flow with statistic source 1. A "coin change" result
        // clears the pending views and retries the click. Anything else only clears the pending
        // views.
        when (bundle.get("coins_not_enough_result")) {
            "coins_not_enough_liked" -> changeLikedStateForWallpaper(1)
            "coins_not_coin_change" -> {
                unLockByCoinPending(false)
                viewModel.onWallpaperClick(applicationContext, false)
            }
            else -> unLockByCoinPending(false)
        }
    }

    private fun handleCoinCheckResult(requestKey: String, bundle: Bundle) {
        when (bundle.getInt(
            "coin_check_resultCode",
            0
        )) {
            -1 -> viewModel.startUnlockByCoin()
            0 -> viewModel.clearUnlockByCoinsPending()
        }
        viewModel.clearUnlockByCoinsPending()
    }

    private fun handleSubsequentPage(requestKey: String, bundle: Bundle) {
        // Unknown or missing page values are ignored.
        when (bundle.getString("subsequent_page")) {
            "show_set_rate_dialog" -> showRateAsDialog()
            "show_set_wallpaper_success" -> openSetWpSuccessActivity(source)
        }
    }

    private fun handleDownloadResult(requestKey: String, bundle: Bundle) {
        // A failed download leaves the state unchanged. Success switches the button to set-as for
        // the rest of this activity's life, and download_next chains straight into the set-as
        // dialog.
        if (bundle.getBoolean("download_result")) {
            isDownload = true
            binding.tvFunction.setBackgroundColor(Color.parseColor("#FF0CDA92"))
            binding.tvFunction.text = getString(R.string.set_wallpaper_text)
            if (bundle.getBoolean("download_next")) {
                showSetAsDialog(false)
            }
        }
    }

    private fun handleRateAsResult(requestKey: String, bundle: Bundle) {
        when (bundle.getString("rate_as_result")) {
            "rate_set_wallpaper_success" -> {
                // Opens the success screen with channel "unlock" and the follow type from the rate
                // dialog, which defaults to empty.
                openSetWpSuccessActivity("unlock", bundle.getString("rate_follow_type", ""))
            }
        }
    }

    /**
     * A callable object, so both this activity and NativeAdLoadCallback can hand the same hide
     * step to lifeFinishing.
     */
    class HideAdLoadingAction(
        private val activity: WallpaperDetailTestActivity
    ) : () -> Unit {

        override fun invoke() {
            activity.binding.tvAdLoading.visibility = View.GONE
        }
    }

    companion object {
        private const val COIN_DELAY_DURATION = 300L
        private const val COIN_DISMISS_DELAY_DURATION = 200L
    }
}
