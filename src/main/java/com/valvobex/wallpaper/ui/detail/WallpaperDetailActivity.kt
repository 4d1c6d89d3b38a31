/*
 * Shows one wallpaper full screen and handles what the user can do with it: like it, unlock it
 * with coins, a puzzle or a rewarded ad, download it and set it as wallpaper. initView reads the
 * wallpaper and launch extras, may show an entry interstitial and attaches a child fragment chosen
 * by wallpaper subtype. initObserves then gives the wallpaper to three view models and routes
 * their events to dialogs and activities. Results come back through fragment-result keys and
 * activity-result launchers, which open the next step, such as the set-as dialog, the success page
 * or the rate dialog. A listener on the gift-unlock ad unit is added in initObserves and removed
 * in onDestroy.
 */
package com.valvobex.wallpaper.ui.detail

import ad.config.AdRegistry
import ad.model.AdId
import ad.placements.DetailBottomNativeBannerSlot
import ad.placements.DetailEnterInterstitial
import ad.placements.DetailExitInterstitial
import ad.placements.DownloadNativePlacement as DetailExtraAdSlot
import ad.placements.GiftWallpaperUnlockSlot
import ad.placements.LikedRewardSlot
import ad.placements.PushEnterSlot
import ad.placements.PushExitInterstitial
import ad.placements.RewardAdListener
import ad.placements.SetAsNativePlacement
import ad.placements.SetSuccessExitInterstitial
import adslot.UnlockApplyInterstitial
import ad.placements.UnlockCoinCheckoutNativeSlot
import ad.placements.UnlockCoinNotEnoughNativeSlot
import adslot.UnlockExitInterstitial
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import extensions.showSafely
import extensions.AdEvents
import coins.CoinCenterLauncher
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
import com.valvobex.wallpaper.databinding.ActivityWallpaperDetailBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.detail.child.AnimDetailFragment
import com.valvobex.wallpaper.ui.detail.child.GravityDetailFragment
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailFragment
import com.valvobex.wallpaper.ui.detail.child.PhotoDetailFragment
import com.valvobex.wallpaper.ui.detail.child.VideoDetailFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedReport
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.WallpaperDownloadFragment
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.valvobex.wallpaper.ui.unlock.CoinsCheckoutDialogFragment
import com.valvobex.wallpaper.ui.unlock.CoinsNotEnoughDialogFragment
import com.valvobex.wallpaper.ui.unlock.UnlockCompleteActivity
import config.RemoteConfig
import app.report.AnalyticsLogger.logEvent
import app.ads.ViewVisibilityUtils.wallpaperBundle as buildArgs
import extensions.gone
import app.ads.ViewVisibilityUtils.putWallpaperInfo as putWallpaperArgs
import extensions.logException
import extensions.visible
import app.wallpaper.model.AppHelper
import analytics.Analytics
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.launcher.ActivityLauncher
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable
import nativead.NativeAdUtils
import tracker.ActivityTracker
import app.util.SpUtils
import app.util.StatusBarUtils
import app.util.ActivityStarter
import ads.AdAvailability

class WallpaperDetailActivity : BaseBindActivity<ActivityWallpaperDetailBinding>() {

    override fun getViewBinding(): ActivityWallpaperDetailBinding {
        return ActivityWallpaperDetailBinding.inflate(layoutInflater, null, false)
    }

    /**
     * viewModel and likedViewModel are built through AppHelper's factory and sharedViewModel with
     * the default one. sharedViewModel carries content clicks and mystery-animation events to this
     * activity.
     */
    internal val viewModel: WallpaperDetailViewModel by viewModels { AppHelper.getViewModelFactory(this) }
    internal val sharedViewModel: SharedDetailViewModel by viewModels()
    internal val likedViewModel: WallpaperLikedViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }
    /**
     * Set only in initView. Once initObserves has passed it to the view models, most code reads
     * viewModel.curWallpaper instead; the author button still reads this field.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * Set when the coin center is opened. The next onResume clears it and repeats
     * onWallpaperClick, so the unlock attempt continues after the user comes back.
     */
    private var actionOnResume: Boolean = false
    /**
     * Defaults to "w_detail". It is given to the view model and used in every WallpaperArgs and
     * analytics bundle built here.
     */
    private var source: String = ""
    private var wallpaperKey: String = ""
    /**
     * When true, the push slots replace the detail enter and exit interstitials, onResume also
     * preloads the push slots, and initObserves ends with handlePushWallpaperFollowUp.
     */
    private var hasPushWallpaper = false
    /**
     * Becomes true only when the download fragment reports success. With isDownloadAb it decides
     * whether the main button downloads or goes on to set the wallpaper.
     */
    private var isDownload = false
    /**
     * Kept so that onDestroy can remove the same instance from the gift ad unit it was added to.
     */
    private var mysteryUnlockAdListener: MysteryAdListener? = null

    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.fakeStatusBar)
        // The Analytics value is a first default. When an intent is present, its "source" extra
        // replaces it, and a missing extra falls back to "w_detail".
        source = Analytics.getString("source", "w_detail")
        // The wallpaper comes through the shared Analytics map under "wallpaper_details", not
        // through the intent. initObserves removes that entry after handing it on.
        wallpaper = Analytics.get("wallpaper_details", false) as Wallpaper?
        intent?.let {
            source = it.getStringExtra("source") ?: "w_detail"
            wallpaperKey = it.getStringExtra("wallpaper_key") ?: ""
            hasPushWallpaper = it.getBooleanExtra("has_push_wallpaper", false)
        }
        wallpaper = Analytics.get("wallpaper_details", false) as Wallpaper?
        if (AdAvailability.isPremium()) {
            binding.adFrameLayout.visibility = View.GONE
        }

        // Push launches always go through the push enter slot. Other launches go through the
        // detail enter interstitial, gated by config and a percentage.
        if (hasPushWallpaper) {
            PushEnterSlot.show(this, false)
        } else {
            // Example: with "inter_ad_show" set to "30", Random.nextInt(100) returns 0–99 and the
            // ad shows for 30 of those 100 values. An empty value becomes "0", so the ad never
            // shows. When "detail_enter_i" is disabled, the ad is only preloaded.
            if (AdRegistry.isAdEnabled("detail_enter_i")) {
                // Shown only for the remotely configured percentage of visits
                if (Random.nextInt(100) < RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt()) {
                    (ActivityTracker.current() as? ComponentActivity)?.let {
                        // The host is the activity currently tracked as foreground, if it is a
                        // ComponentActivity. Otherwise this activity hosts the ad.
                        DetailEnterInterstitial.show(it, false)
                    } ?: DetailEnterInterstitial.show(this, false)
                }
            } else {
                DetailEnterInterstitial.preload()
            }
        }

        attachWallpaperFragment()
    }

    override fun initObserves() {
        // Set first, so view-model code that reads source, such as the logging in
        // showMysteryAdForWallpaper, sees this screen's value.
        viewModel.source = source
        // If no wallpaper was passed, none of the view models gets one, and every method here that
        // returns early on a null curWallpaper does nothing.
        wallpaper?.let {
            sharedViewModel.setCurrentWallpaper(it)
            viewModel.setCurrentWallpaper(it)
            likedViewModel.setCurrentWallpaper(it)
        }
        // Drops the handed-over wallpaper from the shared map once the view models hold it.
        val keys = arrayOf("wallpaper_details")
        for (key in keys) {
            Analytics.dataMap.remove(key)
        }
        // Must follow setCurrentWallpaper, because it reads viewModel.curWallpaper.
        setWallpaperForView()

        // If no ad unit has oid "gift_wallpaper_unlock", no listener is attached and the mystery
        // flow gets no ad callbacks.
        val mysteryUnlockAdListener = MysteryAdListener().also { this.mysteryUnlockAdListener = it }
        AdRegistry.adUnits.firstOrNull { it.oid == "gift_wallpaper_unlock" }
            ?.addListener(mysteryUnlockAdListener)
        initViewListeners()
        initDataObserves()
        initDialogFragmentResult()
        AppHelper.logDetailShow(wallpaper, source)

        // Runs after all observers and result listeners are registered, so the dialogs and
        // launchers it triggers have their handlers ready.
        if (hasPushWallpaper) {
            handlePushWallpaperFollowUp()
        }
    }

    /**
     * Back is handled in layers: the first press hides the author label, the next hides the like
     * prompt, and only then is the result set and the screen left.
     */
    override fun onBackPressed() {
        if (binding.tvWallpaperAuthor.isShown) {
            binding.tvWallpaperAuthor.gone()
        } else if (binding.likeLayout.visibility == View.VISIBLE) {
            binding.likeLayout.visibility = View.GONE
            binding.watchAdLayout.visibility = View.GONE
        } else {
            setResultIntent()
            super.onBackPressed()
        }
    }

    /**
     * Every finish path, including back press and the back arrow, reaches this exit-ad logic after
     * super.finish(). It uses the same percentage gate as the entry ad.
     */
    override fun finish() {
        super.finish()
        if (hasPushWallpaper) {
            PushExitInterstitial.show(this, false)
        } else {
            if (AdRegistry.isAdEnabled("detail_exit_i")) {
                if (Random.nextInt(100) < RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt()) {
                    (ActivityTracker.current() as? ComponentActivity)?.let {
                        DetailExitInterstitial.show(it, false)
                    } ?: DetailExitInterstitial.show(this, false)
                }
            } else {
                DetailExitInterstitial.preload()
            }
        }
    }

    /**
     * Removes the listener that initObserves added, reloads the gift unit and resets any pending
     * mystery unlock before the activity is destroyed.
     */
    override fun onDestroy() {
        mysteryUnlockAdListener?.let { listener ->
            AdRegistry.adUnits.firstOrNull { it.oid == "gift_wallpaper_unlock" }
                ?.removeListener(listener)
        }
        mysteryUnlockAdListener = null
        clearMysteryUnlockState()
        SetAsNativePlacement.release()
        super.onDestroy()
    }

    /**
     * Runs on each return to the screen, for example from the coin center or the subscribe page,
     * so the ad, the subscribe icon and the lock label are refreshed.
     */
    override fun onResume() {
        super.onResume()
        loadDetailAd()

        checkVipActionVisible()
        checkWallpaperLockState()
        // The flag is cleared before the call, so the click is replayed once per coin-center
        // visit.
        if (actionOnResume) {
            actionOnResume = false
            viewModel.onWallpaperClick(applicationContext, true)
        }
    }

    private fun initDataObserves() {
        // The report uses the balance at this moment, or 0 if the balance has not loaded yet.
        likedViewModel.setLikeReport(
            WallpaperLikedReport(
                source,
                "detail",
                viewModel.coinsBalance.value ?: 0
            )
        )
        // The three callbacks handle like failure, closing the processing state and state changes.
        // Each is wrapped in an action and run through lifeFinishing.
        likedViewModel.initLikedFunction(
            { lifeFinishing(LikeFailedAction(this)) },
            { lifeFinishing(CloseLikedProcessingAction(this)) },
            { state -> lifeFinishing(LikedStateChangeAction(this, state)) })

        viewModel.unlockSuccessfulEvent.observe(this, EventObserver {
            ActivityStarter.showToast(this, R.string.unlock_successful)
            checkCurrentWallpaperViewState()
        })

        // This pending state drives the same overlay views that the coin dialogs' show and dismiss
        // listeners toggle.
        viewModel.unlockByCoinsPending.observe(this, ::unLockByCoinPending)
        // Each balance change updates the label and is also passed to sharedViewModel.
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
        viewModel.navigateToSetAsEvent.observe(this, EventObserver {
            showSetAsDialog(it)
        })
        // Nothing opens if the view model holds no wallpaper. isCoin is passed through to the
        // unlock-complete page.
        viewModel.showUnlockSuccessPagerEvent.observe(this, EventObserver { isCoin ->
            viewModel.curWallpaper.value?.let {
                openUnlockCompleteActivity(source, it, isCoin)
            }
        })
        // Event-driven puzzle unlocks always use play mode 1. The event value decides the logged
        // reason.
        viewModel.unlockByPuzzleEvent.observe(this,
            EventObserver { openPuzzleUnlockActivity(1, it) })

        // When the mystery animation ends, the coin count-up plays and MysteryUnlockAction runs
        // after it.
        sharedViewModel.mysteryAnimCompleteEvent.observe(this, EventObserver {
            startCoinCloseAnim(MysteryUnlockAction(this))
        })
        sharedViewModel.tryUnlockMysteryWallpaperEvent.observe(this, EventObserver {
            viewModel.tryMysteryTargetWallpaper(mContext, ShowMysteryAdAction(this))
        })
        // A content tap first dismisses the author label. The condition then reads as (isDownload
        // && isDownloadAb) || !isDownloadAb || premium. Example: download test on, nothing
        // downloaded, not premium gives false, so the download fragment opens. After a successful
        // download the tap goes to onWallpaperClick.
        sharedViewModel.clickContentWallpaperEvent.observe(this, EventObserver {
            when {
                binding.tvWallpaperAuthor.isShown -> binding.tvWallpaperAuthor.gone()
                isDownload && isDownloadAb || !isDownloadAb || AdAvailability.isPremium() -> viewModel.onWallpaperClick(
                    mContext,
                    true
                )

                else -> onDownloadClick()
            }
        })
    }

    /**
     * from is 1 when the coins-not-enough dialog asks for a like and 0 for the on-screen buttons.
     * It only changes the logged source.
     */
    private fun changeLikedStateForWallpaper(from: Int) {
        val wallpaper = likedViewModel.curWallpaper.value ?: return
        val likedState = wallpaper.state.likedState
        // Premium users, and a likedState of 1, toggle the like directly. Otherwise the first tap
        // only opens the like and watch-ad prompt; a second tap while the prompt is visible starts
        // the rewarded ad.
        if (AdAvailability.isPremium() || likedState == 1) {
            likedViewModel.changedLikedState { state ->
                lifeFinishing(LikeResultAction(this, state))
                sharedViewModel.onCoinNotEnoughLiked(state)
            }
        } else {
            if (binding.likeLayout.visibility == View.GONE) {
                binding.likeLayout.visibility = View.VISIBLE
                binding.watchAdLayout.visibility = View.VISIBLE
            } else {
                likedViewModel.startLikedProcessing()
                // A ready ad is shown at once. If show returns false, the processing state is
                // closed with a failure toast.
                val adSlot = LikedRewardSlot
                if (adSlot.isReady) {
                    if (!adSlot.show(this, false)) {
                        ActivityStarter.showToast(this, R.string.liked_filed)
                        likedViewModel.closeLikedProcessing()
                    }
                } else {
                    // If the ad is not ready, the view model is put in waiting state and a load is
                    // requested. If preload returns false, the processing state is closed the same
                    // way.
                    likedViewModel.waitLikedAd()
                    if (!adSlot.preload()) {
                        ActivityStarter.showToast(this, R.string.liked_filed)
                        likedViewModel.closeLikedProcessing()
                    }
                }
            }
        }
        // Logging runs on every path, including the direct toggle and the first tap that only
        // opens the prompt.
        val source = if (from == 1) "coin_not_enough_dialog" else "w_detail"
        AppHelper.logLikedClick(
            source,
            this.source,
            viewModel.coinsBalance.value ?: 0,
            wallpaper
        )
    }

    private fun setWallpaperForView() {
        val wallpaper = viewModel.curWallpaper.value ?: return
        // Falls back to the app name when the wallpaper has no author name.
        val name = wallpaper.author?.name ?: getText(com.alex.max.R.string.app_name)
        binding.tvWallpaperAuthor.text = getString(R.string.watermark_author, name)
        with(wallpaper) {
            binding.valueTV.text = lock.coinCount.toString()
            lock.puzzle
        }
        checkCurrentWallpaperViewState()
    }

    /**
     * A wallpaper with hasMysteryAndUnlock hides the function group, subscribe icon and coin tag.
     * Otherwise the like icon reflects likedState, is shown only if "wd_like_button" is enabled,
     * and the coin tag follows hasShowCoinTag. The lock label is refreshed in both cases.
     */
    internal fun checkCurrentWallpaperViewState() {
        val wallpaper = viewModel.curWallpaper.value ?: return
        if (wallpaper.hasMysteryAndUnlock) {
            binding.functionGroup.gone()
            binding.ivSubscribe.gone()
            binding.valueLayout.gone()
        } else {
            binding.functionGroup.visible()
            checkVipActionVisible()
            val liked = wallpaper.state.likedState
            binding.ivLikeWallpaper.changeLikedDrawable(liked)
            binding.ivLikeWallpaper.isVisible = AdEvents.isFeatureEnabled("wd_like_button")
            binding.valueLayout.isVisible = viewModel.hasShowCoinTag()
        }
        checkWallpaperLockState()
    }

    /**
     * The subscribe icon is hidden every time, so each caller that refreshes VIP actions hides it.
     */
    private fun checkVipActionVisible() {
        binding.ivSubscribe.isVisible = false
    }

    /**
     * Locked: the button reads "unlock", but it is made visible only when the unlock is neither
     * single-puzzle nor coin-plus-puzzle; otherwise its visibility is left as it was. Unlocked: it
     * shows the download style while the download test is on, nothing is downloaded and the user
     * is not premium; otherwise it shows the set-wallpaper style.
     */
    private fun checkWallpaperLockState() {
        if (viewModel.hasWallpaperUnlock()) {
            binding.tvFunction.text = getString(R.string.unlock)
            if (!viewModel.hasUnlockBySinglePuzzle() && !viewModel.hasUnlockByCoinAndPuzzle()) {
                binding.tvFunction.visible()
            }
        } else {
            if (!AdAvailability.isPremium() && isDownloadAb && !isDownload) {
                binding.tvFunction.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_wallpaper_download)
                binding.tvFunction.text = getString(R.string.wallpaper_download)
            } else {
                binding.tvFunction.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_wallpaper_detail)
                binding.tvFunction.text = getString(R.string.set_wallpaper_text)
            }
            binding.tvFunction.visible()
        }
    }

    private fun onDownloadClick() {
        WallpaperDownloadFragment().showSafely(supportFragmentManager, TAG)
    }

    /**
     * Passed to both coin dialogs: showing a dialog raises the coin overlay and dismissing it
     * lowers the overlay.
     */
    private val onGeneralShowListener: () -> Unit = { unLockByCoinPending(true) }

    private val onGeneralDismissListener: () -> Unit = { unLockByCoinPending(false) }

    /**
     * Offline, it shows a toast, hides the loading view and skips every preload. Online, it
     * preloads the detail slots (plus the push slots for push launches), then fills adLayout with
     * the set-as native ad, or hides loading for premium users.
     */
    private fun loadDetailAd() {
        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        // Any exception while reading the network state leaves networkInfo null, which is treated
        // as offline.
        try {
            networkInfo = connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            ActivityStarter.showToast(this, R.string.network_error)
            binding.tvAdLoading.visibility = View.GONE
            return
        }
        DetailExitInterstitial.preload()
        DetailExtraAdSlot.preload()
        UnlockCoinNotEnoughNativeSlot.preload()
        UnlockCoinCheckoutNativeSlot.preload()
        GiftWallpaperUnlockSlot.preload()
        DetailBottomNativeBannerSlot.preload()
        if (hasPushWallpaper) {
            PushEnterSlot.preload()
            PushExitInterstitial.preload()
        }
        val createSetAsNativeHolder = SetAsNativePlacement
        val adContainer: ViewGroup = binding.adLayout
        val finishWithHideLoading: () -> Unit
        if (AdAvailability.isPremium()) {
            finishWithHideLoading = HideAdLoadingAction(this)
        } else {
            nativeAdList.add(adContainer)
            // If the container already holds an ad from an earlier resume, it is not reloaded. A
            // TAG of "WallpaperDetailTestActivity" clears the list and always takes the load path.
            if (adContainer.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                finishWithHideLoading = HideAdLoadingAction(this)
            } else {
                if (TAG == "WallpaperDetailTestActivity") {
                    NativeAdUtils.clear(nativeAdList)
                    nativeAdList.add(adContainer)
                }
                // A ready ad is placed at once. Otherwise an AdLoadCallback with a weak lifecycle
                // reference waits for the load; if preload starts, the method returns and leaves
                // loading visible.
                if (createSetAsNativeHolder.isReady) {
                    updateView()
                    createSetAsNativeHolder.loadInto(lifecycle, adContainer)
                    finishWithHideLoading = HideAdLoadingAction(this)
                } else {
                    createSetAsNativeHolder.addListener(
                        AdLoadCallback(
                            WeakReference(lifecycle),
                            this,
                            adContainer,
                            this
                        )
                    )
                    // The loading view stays until the pending load reports back
                    if (createSetAsNativeHolder.preload()) return
                    finishWithHideLoading = HideAdLoadingAction(this)
                }
            }
        }
        // Every path that does not return early ends here and hides the loading view through
        // lifeFinishing.
        lifeFinishing(finishWithHideLoading)
    }

    /**
     * Read once when the activity is created. An empty value or "0" turns the download step off;
     * for example "1" turns it on.
     */
    private var isDownloadAb: Boolean =
        RemoteConfig.getString("wallpaper_detail_download").isNotEmpty() &&
            RemoteConfig.getString("wallpaper_detail_download").toInt() != 0

    /**
     * null counts as false. The lucky-action icon, the coin entry and the dim layer are shown or
     * hidden together, and the subscribe icon is hidden while the overlay is up.
     */
    internal fun unLockByCoinPending(animPending: Boolean?) {
        val animPending = animPending ?: false
        binding.ivLuckyAction.isVisible = animPending
        binding.coinsEntryLayout.isVisible = animPending
        binding.dialogDimLayer.isVisible = animPending
        if (animPending) {
            binding.ivSubscribe.gone()
        } else {
            checkVipActionVisible()
        }
    }

    private fun initViewListeners() {
        // Works like back press, but skips the like-prompt layer.
        binding.ivBack.setOnClickListener {
            if (binding.tvWallpaperAuthor.isShown) {
                binding.tvWallpaperAuthor.gone()
            } else {
                setResultIntent()
                finish()
            }
        }
        // The subscribe page opens even without a wallpaper; the click is logged only when one is
        // present.
        binding.ivSubscribe.setOnClickListener {
            SubscribeActivity.start(this, "detail")
            val wallpaper = viewModel.curWallpaper.value ?: return@setOnClickListener
            logEvent(
                "w_detail",
                "vip_unlock_click",
                buildArgs(wallpaper, this.source, null)
            )
        }
        binding.ivLikeWallpaper.setOnClickListener {
            if (binding.tvWallpaperAuthor.isShown) {
                binding.tvWallpaperAuthor.gone()
            } else {
                changeLikedStateForWallpaper(0)
            }
        }
        // Tapping the prompt's backdrop or cancel closes it without liking.
        binding.likeLayout.setOnClickListener {
            binding.likeLayout.visibility = View.GONE
            binding.watchAdLayout.visibility = View.GONE
        }
        binding.cancelLayout.setOnClickListener {
            binding.likeLayout.visibility = View.GONE
            binding.watchAdLayout.visibility = View.GONE
        }

        // OK runs while the prompt is visible, so changeLikedStateForWallpaper takes its
        // rewarded-ad branch.
        binding.okLayout.setOnClickListener {
            changeLikedStateForWallpaper(0)
        }

        // Passing null still makes the view clickable, so taps on the ad panel are consumed there
        // and do not reach views behind it.
        binding.watchAdLayout.setOnClickListener(null)

        // Same decision as a content tap, but onWallpaperClick gets false instead of true.
        binding.tvFunction.setOnClickListener {
            if (binding.tvWallpaperAuthor.isShown) {
                binding.tvWallpaperAuthor.gone()
            } else {
                when {
                    isDownload && isDownloadAb || !isDownloadAb || AdAvailability.isPremium() -> viewModel.onWallpaperClick(
                        mContext,
                        false
                    )

                    else -> onDownloadClick()
                }
            }
        }
        binding.tvWallpaperAuthor.setOnClickListener(null)

        // Toggles the author label, filling its text from this.wallpaper if it is still empty.
        binding.ivAuthor.setOnClickListener {
            if (binding.tvWallpaperAuthor.isShown) {
                binding.tvWallpaperAuthor.gone()
            } else {
                val currentAuthor = binding.tvWallpaperAuthor.text
                if (currentAuthor.isNullOrEmpty()) {
                    val name = wallpaper?.author?.name ?: getText(com.alex.max.R.string.app_name)
                    binding.tvWallpaperAuthor.text = getString(R.string.watermark_author, name)
                }
                binding.tvWallpaperAuthor.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the set-success exit interstitial only when the contract reports 2, using the tracked
     * foreground activity as host when possible.
     */
    private val openSetWpSuccessLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) {
            if (it == 2) {
                (ActivityTracker.current() as? ComponentActivity)?.let { activity ->
                    SetSuccessExitInterstitial.show(activity, false)
                } ?: SetSuccessExitInterstitial.show(this, false)
            }
        }

    /**
     * Returns RESULT_OK with exit-ad flag 2 and "refresh_data" from hasExistUnlockBehavior, so the
     * caller can tell whether anything was unlocked here.
     */
    private fun setResultIntent() {
        val intent = Intent()
        intent.putExtra("start_activity_result_exit_ad", 2)
        intent.putExtra("refresh_data", viewModel.hasExistUnlockBehavior)
        setResult(Activity.RESULT_OK, intent)
    }

    private val openUnlockCompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onUnlockCompleteResult(it)
        }

    /**
     * Results other than RESULT_OK are ignored. "apply" shows an interstitial and then the set-as
     * dialog, "exit" shows only an interstitial, and any other code does nothing.
     */
    private fun onUnlockCompleteResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        when (result.data?.getStringExtra("result_code")) {
            "apply" -> {
                UnlockApplyInterstitial.show(this, false)
                showSetAsDialog(false)
            }

            "exit" -> {
                UnlockExitInterstitial.show(this, false)
            }
        }

    }

    /**
     * Registers five request keys, each tied to this activity's lifecycle, for results from the
     * coin, set-as, download and rate dialogs.
     */
    private fun initDialogFragmentResult() {
        supportFragmentManager.setFragmentResultListener(
            "coins_not_enough_request",
            this
        ) { _, bundle ->
            when (bundle.get("coins_not_enough_result")) {
                "coins_not_enough_liked" -> {
                    changeLikedStateForWallpaper(1)
                }

                "coins_not_coin_change" -> {
                    unLockByCoinPending(false)
                    viewModel.onWallpaperClick(mContext, false)
                }

                else -> {
                    unLockByCoinPending(false)
                }
            }
        }
        supportFragmentManager.setFragmentResultListener(
            "coin_check_requestCode",
            this
        ) { _, bundle ->
            when (bundle.getInt("coin_check_resultCode", Activity.RESULT_CANCELED)) {
                Activity.RESULT_OK -> {
                    viewModel.startUnlockByCoin()
                }

                Activity.RESULT_CANCELED -> {
                    viewModel.clearUnlockByCoinsPending()
                }
            }
            viewModel.clearUnlockByCoinsPending()
        }

        supportFragmentManager.setFragmentResultListener(
            "set_as_request",
            this
        ) { _, bundle ->
            when (bundle.getString("subsequent_page")) {
                "show_set_wallpaper_success" -> {
                    openSetWpSuccessActivity(this.source)
                }

                "show_set_rate_dialog" -> {
                    showRateAsDialog()
                }
            }
        }

        // Only a successful download changes state: the button switches to set-wallpaper, and
        // "download_next" opens the set-as dialog right away.
        supportFragmentManager.setFragmentResultListener(
            "download_request",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("download_result")) {
                isDownload = true
                binding.tvFunction.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_wallpaper_detail)
                binding.tvFunction.text = getString(R.string.set_wallpaper_text)
                if (bundle.getBoolean("download_next")) {
                    showSetAsDialog(false)
                }
            }
        }
        supportFragmentManager.setFragmentResultListener(
            "rate_as_request",
            this
        ) { _, bundle ->
            val requestType = bundle.getString("rate_as_result")
            // Only this result opens the success page, with source "unlock" and the follow type
            // from the bundle ("" if absent).
            if (requestType == "rate_set_wallpaper_success") {
                val followType = bundle.getString("rate_follow_type", "")
                openSetWpSuccessActivity("unlock", followType)
            }
        }
    }

    private val openPuzzleUnlockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPuzzleUnlockResult(it)
        }

    private fun onPuzzleUnlockResult(result: ActivityResult) {
        // The view model handles the puzzle result; the callback dismisses through
        // DismissAdAction.
        viewModel.onHandlePuzzleResult(result) {
            lifeFinishing(DismissAdAction(this))
        }
    }

    /**
     * With no reward (null lock or rewardCoin ≤ 0), the callback runs at once. Otherwise, after
     * 300 ms the label counts from the current balance up by the reward, for example 120 with 30
     * counts 120 to 150, and AnimatorEndListener receives the callback.
     */
    private fun startCoinCloseAnim(loadingCallback: () -> Unit) {
        val currentWallpaper = viewModel.curWallpaper.value
        val rewardCoin = currentWallpaper?.lock?.rewardCoin ?: 0
        if (rewardCoin <= 0) {
            loadingCallback.invoke()
            return
        }
        lifecycleScope.launch {
            binding.ivSubscribe.gone()
            binding.coinsEntryLayout.visible()
            delay(COIN_DELAY_DURATION)
            val center = viewModel.coinsBalance.value ?: 0
            // Counts the balance up by the reward
            val ta: ValueAnimator = ValueAnimator.ofInt(center, center + rewardCoin)
            ta.addUpdateListener {
                binding.coinsBalanceTV.text = it.animatedValue.toString()
            }
            ta.addListener(AnimatorEndListener(loadingCallback, this@WallpaperDetailActivity))
            ta.start()
        }
    }

    /**
     * Waits 200 ms, then hides the coin layout through DismissCoinLayoutAction.
     */
    fun delayDismissCoinLayout() {
        lifecycleScope.launch {
            delay(COIN_DISMISS_DELAY_DURATION)
            lifeFinishing(DismissCoinLayoutAction(this@WallpaperDetailActivity))
        }
    }

    private fun showCoinCenter(bundle: Bundle) {
        // Set before launching, so the unlock attempt is repeated on return (see onResume).
        actionOnResume = true
        CoinCenterLauncher.openCoinsCenter(this, "unlock", bundle, true)
    }

    private fun showCoinsNotEnoughDialog(args: CoinsNotEnoughArgs) {
        CoinsNotEnoughDialogFragment.newInstance(
            args,
            onGeneralShowListener,
            onGeneralDismissListener
        ).showSafely(supportFragmentManager, TAG)
    }

    private fun showCoinsCheckoutDialog(args: CoinsCheckoutArgs) {
        CoinsCheckoutDialogFragment.newInstance(
            args,
            onGeneralShowListener,
            onGeneralDismissListener
        ).showSafely(supportFragmentManager, TAG)
    }

    /**
     * Offline, it only shows a toast. enable picks the logged trigger: "wallpaper" for true,
     * "button" for false.
     */
    private fun showSetAsDialog(enable: Boolean) {
        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            ActivityStarter.showToast(this, R.string.network_error)
            return
        }
        val wallpaper = viewModel.curWallpaper.value ?: return
        val args = WallpaperArgs(source, wallpaper)
        WallpaperSetAsFragment.newInstance(args).showSafely(supportFragmentManager, TAG)
        val source = if (enable) "wallpaper" else "button"
        AppHelper.logSetAsClick(wallpaper, this.source, source)
    }

    /**
     * Records the first successful set in preferences, then passes args and follow type through
     * the Analytics map for SetWpSuccessActivity.
     */
    private fun openSetWpSuccessActivity(source: String, followType: String = "") {
        val wallpaper = viewModel.curWallpaper.value ?: return
        if (!SpUtils.getBoolean("set_wallpaper_success")) {
            SpUtils.putBoolean("set_wallpaper_success", true)
        }
        val intent = Intent(this, SetWpSuccessActivity::class.java)
        val args = WallpaperArgs(source, wallpaper)
        Analytics.put("wallpaper_args", args)
        Analytics.put("rate_follow_type", followType)
        ActivityLauncher.launch(openSetWpSuccessLauncher, intent)
    }

    /**
     * Also marks "set_wallpaper_success", then opens the rate dialog with the wallpaper-details
     * type.
     */
    private fun showRateAsDialog() {
        val wallpaper = viewModel.curWallpaper.value ?: return
        if (!SpUtils.getBoolean("set_wallpaper_success")) {
            SpUtils.putBoolean("set_wallpaper_success", true)
        }
        val args = WallpaperArgs(this.source, wallpaper)
        RateUsDialogFragment.newInstance(RateUsDialogFragment.RATE_USE_TYPE_WALLPAPER_DETAILS, args).showSafely(supportFragmentManager, TAG)
    }

    /**
     * The wallpaper and isCoin go through the Analytics map under "wallpaper_args_unlock" and
     * "boolean_data".
     */
    private fun openUnlockCompleteActivity(source: String, wallpaper: Wallpaper, isCoin: Boolean) {
        val intent = Intent(this, UnlockCompleteActivity::class.java)
        val args = WallpaperArgs(source, wallpaper)
        Analytics.put("wallpaper_args_unlock", args)
        Analytics.put("boolean_data", isCoin)
        ActivityLauncher.launch(openUnlockCompleteLauncher, intent)
    }

    /**
     * Reloads the gift ad unit. If a mystery unlock is pending, it resets the shared state to 256
     * and stops waiting for the ad.
     */
    private fun clearMysteryUnlockState() {
        AdRegistry.adUnits.firstOrNull { it.oid == "gift_wallpaper_unlock" }?.load()
        if (viewModel.hasMysteryWallpaperUnLock()) {
            sharedViewModel.onMysteryChangeState(256)
            viewModel.isUnLockMysteryWallpaperWaitAd = false
        }
    }

    /**
     * Inner class so that the callbacks can reach this activity's view models and lifeFinishing.
     */
    inner class MysteryAdListener : RewardAdListener() {
        /**
         * An error counts as a failed unlock only while a mystery unlock is pending and still
         * waiting for the ad.
         */
        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            if (viewModel.hasMysteryWallpaperUnLock() && viewModel.isUnLockMysteryWallpaperWaitAd) {
                mysteryUnLockFiled()
            }
        }

        /**
         * Once the ad is on screen, the unlock no longer waits, so later errors do not fail it.
         */
        override fun onShown(oid: String, adId: AdId) {
            super.onShown(oid, adId)
            viewModel.isUnLockMysteryWallpaperWaitAd = false
        }

        /**
         * Deferred through lifeFinishing. rewardGranted decides between completing the mystery
         * (state 272, then dismissing the view) and failing it.
         */
        override fun onRewarded(oid: String) {
            lifeFinishing {
                if (rewardGranted) {
                    sharedViewModel.onMysteryChangeState(272)
                    sharedViewModel.onDismissMysteryView()
                } else {
                    mysteryUnLockFiled()
                }
            }
        }

        override fun onClosed(oid: String) {
            lifeFinishing(MysteryUnlockWaitAdCheck(this@WallpaperDetailActivity))
        }
    }

    private fun mysteryUnLockFiled() {
        sharedViewModel.onMysteryChangeState(256)
        ActivityStarter.showToast(this, R.string.mystery_unlock_filed)
        viewModel.isUnLockMysteryWallpaperWaitAd = false
    }

    /**
     * Sets state 258, then shows the ad if ready or requests a load. A false result from either
     * path fails the unlock. The click is logged with reason "gift" and the reward count either
     * way.
     */
    fun showMysteryAdForWallpaper(wallpaper: Wallpaper) {
        sharedViewModel.onMysteryChangeState(258)
        val giftWallpaperAdSlot = GiftWallpaperUnlockSlot
        if (giftWallpaperAdSlot.isReady) {
            if (!giftWallpaperAdSlot.show(this)) {
                mysteryUnLockFiled()
            }
        } else {
            if (!giftWallpaperAdSlot.preload()) {
                mysteryUnLockFiled()
            }
        }
        val source = viewModel.source
        val bundle = buildArgs(wallpaper, source, null)
        bundle.putString("reason", "gift")
        bundle.putString("cnt", wallpaper.lock.rewardCoin.toString())
        logEvent("w_detail", "gift_unlock_click", bundle)
    }

    /**
     * Chooses the child fragment by runtime type. A null or unmatched wallpaper gets
     * PhotoDetailFragment.
     */
    private fun attachWallpaperFragment() {
        try {
            val fragment = when (wallpaper) {
                is ParallaxWallpaper -> {
                    ParallaxDetailFragment()
                }

                is VideoWallpaper -> {
                    VideoDetailFragment()
                }

                is GravityWallpaper -> {
                    GravityDetailFragment()
                }

                is AnimWallpaper -> {
                    AnimDetailFragment()
                }

                else -> {
                    PhotoDetailFragment()
                }
            }
            // commitAllowingStateLoss avoids the exception a normal commit throws after the state
            // is saved. Any failure here is logged.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fl_content,
                    fragment
                ).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.logException()
        }
    }

    /**
     * For a locked wallpaper, only a single-coin or single-puzzle lock starts an unlock; other
     * lock kinds do nothing. An unlocked wallpaper goes straight to the set-as dialog.
     */
    private fun handlePushWallpaperFollowUp() {
        if (viewModel.hasWallpaperUnlock()) {
            when {
                viewModel.hasUnlockBySingleCoin() -> {
                    viewModel.tryUnlockByCoin(this, false)
                }

                viewModel.hasUnlockBySinglePuzzle() -> {
                    openPuzzleUnlockActivity(1, sourceFromWallpaper = false)
                }
            }
        } else {
            showSetAsDialog(false)
        }
    }

    /**
     * Source, wallpaper and play mode reach PuzzleActivity through the Analytics map. The logged
     * reason is "wallpaper" or "button", based on sourceFromWallpaper.
     */
    private fun openPuzzleUnlockActivity(playMode: Int, sourceFromWallpaper: Boolean) {
        val wallpaper = viewModel.curWallpaper.value ?: return
        val source = this.source
        val intent = Intent(this, PuzzleActivity::class.java)
        Analytics.put("source", source)
        Analytics.put("wallpaper", wallpaper)
        Analytics.put("puzzle_play_mode", playMode)
        ActivityLauncher.launch(openPuzzleUnlockLauncher, intent)
        val reason =
            if (sourceFromWallpaper) "wallpaper" else "button"
        val bundle = bundleOf("reason" to reason)
        putWallpaperArgs(wallpaper, source, bundle)
        logEvent("w_detail", "puzzle_unlock_click", bundle)
    }

    /**
     * Delays in milliseconds for the coin layout's dismissal and for the start of its count-up.
     */
    companion object {
        private const val COIN_DISMISS_DELAY_DURATION = 200L
        private const val COIN_DELAY_DURATION = 300L
    }
}
