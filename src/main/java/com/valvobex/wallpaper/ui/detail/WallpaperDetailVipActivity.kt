/*
 * Shows one wallpaper in a detail screen with unlock, like, lucky and set-as actions, and places
 * detail or push ads on entry and exit. readIntentExtras picks the wallpaper and adds a content
 * fragment for its type, inflateBinding builds the view binding by hand, and setupViews hands the
 * wallpaper to three view models and subscribes to their LiveData. Most observers funnel into
 * updateUnlockUi, which redraws the lock controls and then updateActionButton. Data for other
 * screens travels through ParamsHolder entries written before each launch, and results come back
 * through launchers and four fragment result keys.
 */
package com.valvobex.wallpaper.ui.detail

import adcore.AdManager
import adkit.AdId
import ads.DetailEnterAd
import ads.DetailExitAd
import ads.LikeRewardAd
import ads.MysteryInterstitialAd
import ads.PushEnterAd
import ads.PushExitAd
import ads.RewardAdCallback
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import base.BaseDetailActivity
import base.DetailContentFragment
import base.ResultIntentContract
import com.facebook.appevents.j_2
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.view.FakeStatusBarView
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedReport
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import common.AppUtils
import content.AnimContentFragment
import content.GravityContentFragment
import content.ImageContentFragment
import content.ParallaxContentFragment
import content.VideoContentFragment
import databinding.WallpaperDetailVipBinding
import dialog.DialogUtils
import event.EventObserver
import feature.FeatureSwitch
import extensions.hide
import extensions.show
import launch.LauncherUtils
import likes.LikeViewModel
import log.CrashLogger
import analytics.Analytics as ParamsHolder
import preview.PreviewFragment
import config.RemoteConfig
import util.Prefs
import util.WindowUtils
import viewmodel.LuckyViewModel
import viewmodel.WallpaperDetailViewModel
import vip.VipManager
import widget.LikeStateHelper
import kotlin.random.Random

class WallpaperDetailVipActivity : BaseDetailActivity<WallpaperDetailVipBinding>() {

    /**
     * Starts empty and is replaced in readIntentExtras, first by the ParamsHolder "source" entry
     * (defaulting to "w_detail") and then by a value taken from the intent; it is passed to the
     * view model, reports and every launched screen.
     */
    private var source: String = ""
    /**
     * Null when no "wallpaper_details" entry was stored; then no view model receives a wallpaper
     * and the image fragment is used.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * Public so other code can request a refresh; onResume clears it before calling
     * refreshAndSyncOnResume, so one request triggers one refresh.
     */
    var needRefreshOnResume: Boolean = false
    /**
     * Read from the "has_push_wallpaper" extra; selects push ads instead of detail ads on entry
     * and exit, and makes setupViews start the unlock or preview flow without a tap.
     */
    private var hasPushWallpaper: Boolean = false
    private lateinit var contentFragment: DetailContentFragment
    private val viewModel: WallpaperDetailViewModel by viewModels { AppUtils.provideViewModelFactory(this) }
    private val luckyViewModel: LuckyViewModel by viewModels()
    private val likeViewModel: LikeViewModel by viewModels { AppUtils.provideViewModelFactory(this) }
    /**
     * Evaluated once when the activity object is built, so a remote config change only applies to
     * the next instance; when true, openSetWpSuccess launches in a new task and finishes this
     * activity.
     */
    private val isProcessShow = RemoteConfig.getString("wallpaper_process_show") == "1"
    /**
     * Launchers are field initializers because the Activity Result API requires registration
     * before the activity is started. Returning from the success screen resets
     * setWallpaperSuccess.
     */
    private val setWpSuccessLauncher =
        registerForActivityResult(ResultIntentContract(0)) { viewModel.setWallpaperSuccess = false }
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        likeViewModel.handleLikeResult(result)
    }
    /**
     * Result of PuzzleActivity, started by openPuzzle, goes to viewModel.handleUnlockResult.
     */
    private val puzzleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.handleUnlockResult(result)
    }
    /**
     * Public callbacks with the same effect as a luckyVisible event from luckyViewModel.
     */
    val showLuckyAction: () -> Unit = { setLuckyVisible(true) }
    val hideLuckyAction: () -> Unit = { setLuckyVisible(false) }

    /**
     * super.finish runs first, so the exit ad is shown or loaded while this activity is already
     * finishing. Push entries always show PushExitAd; otherwise, with "detail_exit_i" enabled,
     * DetailExitAd shows with probability inter_ad_show percent, and with it disabled the ad is
     * only loaded.
     */
    override fun finish() {
        super.finish()
        if (hasPushWallpaper) {
            PushExitAd.show(this, false)
        } else {
            if (AdManager.isEnabled("detail_exit_i")) {
                // Random.nextInt(100) yields 0 to 99, so "30" shows the ad for 30 of 100 outcomes,
                // an empty value becomes "0" and never shows it, "100" always shows it, and a
                // non-numeric value makes toInt throw.
                if (Random.nextInt(100) < RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt())
                    DetailExitAd.show(this, false)
            } else DetailExitAd.load(this)
        }
    }

    override fun readIntentExtras() {
        WindowUtils.setup(this)
        // Default only; whenever an intent is present the value below replaces it.
        source = ParamsHolder.getString("source", "w_detail")
        wallpaper = ParamsHolder.get("wallpaper_details", false) as Wallpaper?
        intent?.let {
            source = j_2.i(it)
            it.getStringExtra("wallpaper_key")
            hasPushWallpaper = it.getBooleanExtra("has_push_wallpaper", false)
        }
        wallpaper = ParamsHolder.get("wallpaper_details", false) as Wallpaper?
        if (hasPushWallpaper) {
            PushEnterAd.show(this, false)
        } else {
            if (AdManager.isEnabled("detail_exit_i")) {
                if (Random.nextInt(100) < RemoteConfig.getString("inter_ad_show").ifEmpty { "0" }.toInt())
                    DetailEnterAd.show(this, false)
            } else DetailEnterAd.load(this)
        }
        try {
            // Chosen by the wallpaper's runtime type; null or any other subtype falls back to
            // ImageContentFragment.
            contentFragment = when (wallpaper) {
                is ParallaxWallpaper -> ParallaxContentFragment()
                is VideoWallpaper -> VideoContentFragment()
                is GravityWallpaper -> GravityContentFragment()
                is AnimWallpaper -> AnimContentFragment()
                else -> ImageContentFragment()
            }

            supportFragmentManager.beginTransaction().let { ft ->
                ft.add(R.id.fl_content, contentFragment)
                // commitAllowingStateLoss lets the add proceed even after state was saved, at the
                // cost of the transaction being lost on restore.
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // A failure while creating or adding the fragment is logged rather than crashing the
            // screen.
            CrashLogger.logException(e)
        }
    }

    override fun setupViews() {
        viewModel.setSource(source)
        // The same wallpaper instance goes to all three view models; when it is null none of them
        // receives one.
        wallpaper?.let {
            luckyViewModel.wallpaper.value = it
            viewModel.setWallpaper(it)
            likeViewModel.setWallpaperInfo(it)
        }
        // Removed only after the wallpaper has been handed over, so a later detail screen cannot
        // pick up this entry.
        ParamsHolder.remove("wallpaper_details")
        viewModel.lockWallpaper.value?.let { wallpaper ->
            val author = wallpaper.author?.name ?: getText(R.string.app_name)
            binding.tvWallpaperAuthor.text = getString(R.string.watermark_author, author)
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            wallpaper.lock.puzzle

            updateUnlockUi()
        }

        // Registered on the first ad whose oid is "gift_wallpaper_unlock" and removed in
        // onDestroy; if no such ad exists nothing is registered.
        val listener = RewardAdListener()
        AdManager.ads.firstOrNull { it.oid == "gift_wallpaper_unlock" }?.addListener(listener)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivSubscribe.setOnClickListener { hideSubscribe() }
        binding.ivLikeWallpaper.setOnClickListener { handleLike(0) }
        binding.tvFunction.setOnClickListener {
            openSetWpSuccess(source, "wallpaper")
        }
        // The author label takes no clicks itself; ivAuthor shows it and a back press hides it.
        binding.tvWallpaperAuthor.setOnClickListener(null)
        binding.ivAuthor.setOnClickListener { binding.tvWallpaperAuthor.show() }

        // The report keeps the coin count at setup time, or 0 if none has been loaded yet.
        likeViewModel.report = WallpaperLikedReport(
            source,
            "detail",
            viewModel.coinsCount.value ?: 0,
        )
        // The first two like callbacks redraw the whole unlock UI, the third only the action
        // button.
        likeViewModel.bind({ updateUnlockUi() }, { updateUnlockUi() }, { updateActionButton() })

        // Nine of the observers below end in updateUnlockUi, which rereads lockWallpaper;
        // coinsCount only updates the balance text.
        viewModel.vipUser.observe(this, EventObserver { updateUnlockUi() })
        viewModel.wallpaperState.observe(this) { updateUnlockUi() }
        viewModel.coinsCount.observe(this) { coins ->
            binding.coinsBalanceTV.text = coins.toString()
        }
        viewModel.phaseState.observe(this, EventObserver { updateUnlockUi() })
        viewModel.unlocked.observe(this, EventObserver { updateUnlockUi() })
        viewModel.lockState.observe(this, EventObserver { updateUnlockUi() })
        viewModel.likeState.observe(this, EventObserver { updateUnlockUi() })
        viewModel.subscribeState.observe(this, EventObserver { updateUnlockUi() })
        viewModel.purchase.observe(this, EventObserver { updateUnlockUi() })
        luckyViewModel.luckyVisible.observe(this, EventObserver { setLuckyVisible(it) })
        luckyViewModel.state.observe(this, EventObserver { updateActionButton() })
        luckyViewModel.coins.observe(this, EventObserver { updateUnlockUi() })

        // Results are matched by request key and their bundles are ignored. The coins-not-enough
        // dialog retries the like with preCoins 1 so the click is reported from that dialog.
        supportFragmentManager.setFragmentResultListener(
            "coins_not_enough_request",
            this,
        ) { _, _ ->
            handleLike(1)
        }
        supportFragmentManager.setFragmentResultListener(
            "coin_check_requestCode",
            this,
        ) { _, _ ->
            showPreviewDialog(false)
        }
        supportFragmentManager.setFragmentResultListener(
            "set_as_request",
            this,
        ) { _, _ ->
            openSetWpSuccess(source = source, followType = "follow_coins_consumption")
        }
        supportFragmentManager.setFragmentResultListener(
            "rate_as_request",
            this,
        ) { _, _ ->
            openSetWpSuccess(source = source, followType = "mystery")
        }

        // Push entries skip the tap: a free wallpaper starts the reward unlock or, when pending,
        // the puzzle; a non-free one opens the preview. A free wallpaper that is neither gets no
        // automatic action.
        AppUtils.reportDetailShow(wallpaper, source)
        if (hasPushWallpaper) {
            if (viewModel.isFree()) {
                if (viewModel.isRewardUnlock()) {
                    viewModel.startRewardUnlock(this, false)
                } else if (viewModel.isPending()) {
                    openPuzzle(false)
                }
            } else {
                showPreviewDialog(false)
            }
        }
    }

    /**
     * Each lookup first records the id it is about to check, so a break leaves missingId naming
     * the absent view. Example: if fl_content is absent, the loop breaks with missingId =
     * R.id.fl_content and the exception names that resource.
     */
    override fun inflateBinding(): WallpaperDetailVipBinding {
        val view = layoutInflater.inflate(R.layout.activity_wallpaper_detail_vip, null, false)
        // id of the view that is checked next, reported if it is missing
        var missingId = R.id.coinIV
        // do/while(false) runs once and lets any failed lookup jump past the return with break.
        do {
            // coinIV and fakeStatusBar must exist but are not passed into the binding.
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
            missingId = R.id.coinsBalanceTV
            val coinsBalanceTV = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.coinsEntryLayout
            val coinsEntryLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: break
            missingId = R.id.dialogDimLayer
            val dialogDimLayer = ViewBindings.findChildViewById<View>(view, missingId) ?: break
            missingId = R.id.fakeStatusBar
            ViewBindings.findChildViewById<FakeStatusBarView>(view, missingId) ?: break
            missingId = R.id.fl_content
            val flContent = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: break
            missingId = R.id.function_group
            val functionGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: break
            missingId = R.id.iv_author
            val ivAuthor = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.iv_like_wallpaper
            val ivLikeWallpaper = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.iv_lucky_action
            val ivLuckyAction = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.iv_subscribe
            val ivSubscribe = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.tv_function
            val tvFunction = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tv_wallpaper_author
            val tvWallpaperAuthor = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.valueLayout
            val valueLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: break
            missingId = R.id.valueTV
            val valueTV = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            // Reached only when every lookup succeeded; a root that is not a ConstraintLayout
            // makes the cast throw.
            return WallpaperDetailVipBinding(
                view as ConstraintLayout,
                coinsBalanceTV,
                coinsEntryLayout,
                dialogDimLayer,
                flContent,
                functionGroup,
                ivAuthor,
                ivBack,
                ivLikeWallpaper,
                ivLuckyAction,
                ivSubscribe,
                tvFunction,
                tvWallpaperAuthor,
                valueLayout,
                valueTV,
            )
        } while (false)
        // Reached only through a break.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * preCoins only affects reporting: 1 marks a click from the coins-not-enough dialog, anything
     * else the detail screen. Without a wallpaper in likeViewModel nothing happens and nothing is
     * reported.
     */
    fun handleLike(preCoins: Int) {
        val currentWallpaper = likeViewModel.wallpaper.value ?: return
        // A likedState of 1 or a VIP user likes at once; the returned coin count updates the
        // balance text on the UI thread and is passed to luckyViewModel.
        if (currentWallpaper.state.likedState == 1
            || VipManager.isVip()
        ) {
            likeViewModel.like { coins ->
                runOnUiThreadSafe { binding.coinsBalanceTV.text = coins.toString() }
                luckyViewModel.updateCoins(coins)
            }
        } else {
            // Other users go through LikeRewardAd with pendingLike set first; both failure
            // branches show the same message and call onLikeFailed.
            likeViewModel.pendingLike = true
            if (LikeRewardAd.isReady()) {
                if (!LikeRewardAd.show(this, true)) {
                    j_2.r(this, R.string.liked_filed)
                    likeViewModel.onLikeFailed()
                }
            } else {
                // When no ad is ready one is loaded and waitingLogin is set; a false return from
                // load counts as failure.
                likeViewModel.waitingLogin = true
                if (!LikeRewardAd.load(this)) {
                    j_2.r(this, R.string.liked_filed)
                    likeViewModel.onLikeFailed()
                }
            }
        }
        // Reported on every path past the null check, including failed ads.
        AppUtils.reportLikeClick(
            if (preCoins == 1) "coin_not_enough_dialog" else "w_detail",
            source,
            viewModel.coinsCount.value ?: 0,
            currentWallpaper,
        )
    }

    /**
     * A visible author label is hidden on the first back press; only the next press sets the exit
     * result and leaves.
     */
    override fun onBackPressed() {
        val tvWallpaperAuthor = binding.tvWallpaperAuthor
        if (tvWallpaperAuthor.isShown) {
            tvWallpaperAuthor.hide()
            return
        }
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive it.
        setExitResult()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Undoes the registration made in setupViews.
        AdManager.ads.firstOrNull { it.oid == "gift_wallpaper_unlock" }?.removeListener()
        // When the view model reports the unlocked state, 256 is passed to luckyViewModel and
        // pendingQuiet is cleared.
        if (viewModel.isUnlockedState()) {
            luckyViewModel.setLuckyResult(256)
            viewModel.pendingQuiet = false
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The subscribe icon is hidden and the action button redrawn on every resume.
        hideSubscribe()
        updateActionButton()
        if (needRefreshOnResume) {
            needRefreshOnResume = false
            viewModel.refreshAndSyncOnResume(applicationContext, true)
        }
    }

    private fun hideSubscribe() {
        binding.ivSubscribe.isVisible = false
    }

    private fun updateUnlockUi() {
        // Nothing is redrawn until lockWallpaper holds a value.
        val lock = viewModel.lockWallpaper.value ?: return
        // hasMysteryAndUnlock hides the function group, subscribe icon and value layout; otherwise
        // the like icon follows likedState and the "wd_like_button" switch, and the coin value
        // follows isCoinsVisible.
        if (lock.hasMysteryAndUnlock) {
            binding.functionGroup.isVisible = false
            binding.ivSubscribe.isVisible = false
            binding.valueLayout.isVisible = false
        } else {
            binding.functionGroup.show()
            hideSubscribe()
            binding.ivLikeWallpaper.let {
                LikeStateHelper.apply(it, lock.state.likedState)
                it.visibility = if (FeatureSwitch.isEnabled("wd_like_button")) View.VISIBLE else View.GONE
            }
            binding.valueLayout.isVisible = viewModel.isCoinsVisible()
        }
        updateActionButton()
    }

    /**
     * Free wallpapers read "unlock" and the button is shown only when neither pending nor in
     * progress; this method never hides it, so otherwise it keeps its earlier visibility. Non-free
     * ones always show the set-wallpaper text.
     */
    private fun updateActionButton() {
        if (viewModel.isFree()) {
            binding.tvFunction.text = getString(R.string.unlock)
            if (!viewModel.isPending() && !viewModel.isUnlockInProgress()) {
                binding.tvFunction.show()
            }
        } else {
            binding.tvFunction.show()
            binding.tvFunction.text = getString(R.string.set_wallpaper_text)
        }
    }

    /**
     * Failure path shared by the reward listener: passes 256, shows a message and clears
     * pendingQuiet.
     */
    private fun showMysteryUnlockFailed() {
        luckyViewModel.setLuckyResult(256)
        j_2.r(this, R.string.mystery_unlock_filed)
        viewModel.pendingQuiet = false
    }

    /**
     * PuzzleActivity reads its inputs from ParamsHolder, not intent extras, so they are written
     * before the launch; isPreviewUnlock only changes the reported placement.
     */
    private fun openPuzzle(isPreviewUnlock: Boolean) {
        val wallpaper = viewModel.lockWallpaper.value ?: return
        val intent = Intent(this, PuzzleActivity::class.java)
        ParamsHolder.put("source", source)
        ParamsHolder.put("wallpaper", wallpaper)
        ParamsHolder.put("puzzle_play_mode", 1)
        LauncherUtils.safeLaunch(puzzleLauncher, intent)
        val placement = if (isPreviewUnlock) "wallpaper" else "button"
        AppUtils.reportPuzzleClick(source, wallpaper, placement)
    }

    private fun openSetWpSuccess(
        source: String,
        followType: String,
    ) {
        // Without a lockWallpaper nothing is launched and the Prefs flag is left as it was.
        val wallpaper = viewModel.lockWallpaper.value ?: return
        // Written once and then left true.
        if (!Prefs.getBoolean("set_wallpaper_success")) {
            Prefs.putBoolean("set_wallpaper_success", true)
        }
        val intent = Intent(this, SetWpSuccessActivity::class.java)
        val args = WallpaperArgs(source, wallpaper)
        ParamsHolder.put("wallpaper_args", args)
        ParamsHolder.put("rate_follow_type", followType)
        // With isProcessShow this activity finishes right after the launch, which also runs the
        // exit-ad logic in finish.
        if (isProcessShow) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        LauncherUtils.safeLaunch(setWpSuccessLauncher, intent)
        if (isProcessShow) {
            finish()
        }
    }

    private fun setExitResult() {
        val result = Intent()
        result.putExtra("start_activity_result_exit_ad", 2)
        // The caller receives viewModel.pendingRefresh under "refresh_data".
        result.putExtra("refresh_data", viewModel.pendingRefresh)
        setResult(RESULT_OK, result)
    }

    /**
     * The online check comes first, so offline users get a message and nothing is reported; an
     * exception from activeNetworkInfo counts as offline.
     */
    private fun showPreviewDialog(fromWallpaper: Boolean) {
        val connMgr = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isOnline = try {
            val networkInfo = connMgr.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        } catch (ignored: Exception) {
            false
        }
        if (!isOnline) {
            j_2.r(this, R.string.network_error)
            return
        }

        val wallpaper = viewModel.lockWallpaper.value ?: return
        val args = WallpaperArgs(source, wallpaper)
        DialogUtils.safeShow(PreviewFragment.newInstance(args), supportFragmentManager, TAG)

        // fromWallpaper only changes the reported placement.
        val placement = if (fromWallpaper) "wallpaper" else "button"
        AppUtils.reportPreviewClick(wallpaper, source, placement)
    }

    /**
     * Null counts as hidden; lucky icon, coins entry and dim layer always change together, and the
     * subscribe icon is hidden in both branches.
     */
    private fun setLuckyVisible(visible: Boolean?) {
        val isLuckyVisible = visible ?: false
        binding.ivLuckyAction.visibility = if (isLuckyVisible) View.VISIBLE else View.GONE
        binding.coinsEntryLayout.visibility = if (isLuckyVisible) View.VISIBLE else View.GONE
        binding.dialogDimLayer.visibility = if (isLuckyVisible) View.VISIBLE else View.GONE
        if (isLuckyVisible) {
            binding.ivSubscribe.hide()
        } else {
            hideSubscribe()
        }
    }

    /**
     * pendingQuiet on the view model decides whether an error or close of the unlock ad needs
     * handling.
     */
    inner class RewardAdListener : RewardAdCallback() {

        /**
         * An error counts only when the view model is in the unlocked state and pendingQuiet is
         * still set.
         */
        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            if (viewModel.isUnlockedState() && viewModel.pendingQuiet) {
                showMysteryUnlockFailed()
            }
        }

        /**
         * Once the ad is shown pendingQuiet is cleared, so the error and close branches do nothing
         * afterwards unless the flag is set again.
         */
        override fun onShow(oid: String, adId: AdId) {
            super.onShow(oid, adId)
            viewModel.pendingQuiet = false
        }

        override fun onDismissSafe(oid: String) {
            runOnUiThreadSafe {
                // rewarded comes from RewardAdCallback: a rewarded dismissal passes 272 and
                // notifies luckyViewModel, any other runs the failure path.
                if (rewarded) {
                    luckyViewModel.setLuckyResult(272)
                    luckyViewModel.notifyLuckyAdPlayed()
                } else {
                    showMysteryUnlockFailed()
                }
            }
        }

        override fun onClose(oid: String) {
            runOnUiThreadSafe {
                // On a close while still unlocked with pendingQuiet set, the mystery interstitial
                // is shown and the flag cleared so it appears once.
                if (viewModel.isUnlockedState() && viewModel.pendingQuiet) {
                    MysteryInterstitialAd.show(this@WallpaperDetailVipActivity)
                    viewModel.pendingQuiet = false
                }
            }
        }
    }

    companion object
}
