/*
 * Backs the main screen by turning repository data and ad state into LiveData the screen observes,
 * and by choosing which single startup dialog to request. Coin balance and coin tasks come from
 * repository observers, while one-shot requests are wrapped in Event so each is handled once.
 * checkDialogsShowCondition walks a fixed priority chain: notification permission, privacy
 * consent, continuous check-in, UMP, push wallpaper, push list, theme guide, then the main-page
 * ads and coins guide. When the banner ready flow turns true, an idle handler on the current
 * looper posts a preload request, and preloadAds warms the placements and empties the handler set
 * so a later ready signal can schedule again. Small callbacks from the screen set fields such as
 * isUMPShow and continuousCheckInDialogShowTime, which the checks read back.
 */
package com.valvobex.wallpaper.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import ad.placements.BannerAdUtils
import ad.placements.ThemeBottomNativeBannerPlacement as BottomBannerPlacement
import ad.placements.ContinuousCoinsRewardPlacement
import ad.placements.DailyCoinsRewardPlacement
import ad.placements.DetailEnterInterstitial
import ad.placements.DetailExitInterstitial
import ad.placements.GiftWallpaperUnlockSlot
import ad.placements.MoreCoinsRewardSlot
import ad.placements.MyHistoryAd
import ad.placements.PushExitInterstitial
import app.wallpaper.model.AppHelper
import config.RemoteConfig
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import app.util.BooleanPrefGetter
import app.util.SpUtils
import ads.AdAvailability
import nativead.NativeAdUtils
import event.Event
import tools.ViewDimensionUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The repository supplies every persisted value used here: balances, task lists, check-in times
 * and push wallpapers.
 */
class MainViewModel(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {
    private val _coinsBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()
    /**
     * Only the displayed text changes, so a balance of 120 reaches the view as "120".
     */
    val coinsBalance: LiveData<String> = _coinsBalance.map { balance -> balance.toString() }

    private val _toCoinsCenterEvent = MutableLiveData<Event<Unit>>()
    val toCoinsCenterEvent: LiveData<Event<Unit>> = _toCoinsCenterEvent

    private val _mainActionVisibilityEvent = MutableLiveData<Boolean>()
    val mainActionVisibilityEvent: LiveData<Boolean> = _mainActionVisibilityEvent

    private val _mainLuckyVisibilityEvent = MutableLiveData<Boolean>()
    val mainLuckyVisibilityEvent: LiveData<Boolean> = _mainLuckyVisibilityEvent

    private val _handleMainReceiverEvent = MutableLiveData<Event<Intent>>()
    val handleMainReceiverEvent: LiveData<Event<Intent>> = _handleMainReceiverEvent

    private val _mainActionClickEvent = MutableLiveData<Event<Int>>()
    val mainActionClickEvent: LiveData<Event<Int>> = _mainActionClickEvent

    /**
     * Epoch millis of the last time the screen reported the check-in dialog; the starting 0 is
     * never today, so the dialog is allowed.
     */
    private var continuousCheckInDialogShowTime = 0L
    /**
     * Set by onCoinsCenterShown and never reset, so after one visit the coins guide stays hidden
     * for this ViewModel's life.
     */
    private var coinsCenterShown = false
    /**
     * Cached validity of the type 400 task; only checkLuckyTaskVerify updates it, and the toggle
     * methods reuse it.
     */
    private var isExistsLuckyTask = false
    /**
     * Stays true from the UMP request until updateUmpState, so the dialog chain keeps stopping in
     * the UMP branch without requesting it twice.
     */
    private var isUMPShow = false

    /**
     * Holds at most one pending idle handler; a non-empty set means a preload is already queued.
     */
    private val idleAdLoadSet = HashSet<MessageQueue.IdleHandler>(1)

    // 领取币的任务列表
    val coinAcquisitionTasks: LiveData<Result<List<Task>>> =
        wallpapersRepository.observeCoinAcquisitionTasks().distinctUntilChanged()

    private val _openPrivacyDialogEvent = MutableLiveData<Event<Unit>>()
    val openPrivacyDialogEvent: LiveData<Event<Unit>> = _openPrivacyDialogEvent

    private val _openThemeGuideDialogEvent = MutableLiveData<Event<Unit>>()
    val openThemeGuideDialogEvent: LiveData<Event<Unit>> = _openThemeGuideDialogEvent

    private val _openCheckInDialogEvent = MutableLiveData<Event<Unit>>()
    val openCheckInDialogEvent: LiveData<Event<Unit>> = _openCheckInDialogEvent

    private val _showBottomAdEvent = MutableLiveData<Event<Unit>>()
    val showBottomAdEvent: LiveData<Event<Unit>> = _showBottomAdEvent

    private val _preloadAdsEvent = MutableLiveData<Event<Unit>>()
    val preloadAdsEvent: LiveData<Event<Unit>> = _preloadAdsEvent

    private val _wallpaperFeedAdLoadEvent = MutableLiveData<Event<Unit>>()
    val wallpaperFeedAdLoadEvent: LiveData<Event<Unit>> = _wallpaperFeedAdLoadEvent

    private val _showCoinsEntryGuide = MutableLiveData<Boolean>()
    val showCoinsEntryGuide: LiveData<Boolean> = _showCoinsEntryGuide

    private val _openPushWallpaperEvent = MutableLiveData<Event<Wallpaper>>()
    val observablePushWallpaper: LiveData<Event<Wallpaper>> = _openPushWallpaperEvent

    private val _openPushWallpapersEvent = MutableLiveData<Event<List<Wallpaper>>>()
    val observablePushWallpapers: LiveData<Event<List<Wallpaper>>> = _openPushWallpapersEvent

    /**
     * Public and mutable; it receives the single push wallpaper wrapped as a list whenever the
     * push dialog is chosen.
     */
    val pushWallpaperData = MutableLiveData<Event<List<Wallpaper>>>()

    private val _showNotificationEvent = MutableLiveData<Event<Unit>>()
    val showNotificationEvent: LiveData<Event<Unit>> = _showNotificationEvent

    private val _showUmpDialogEvent = MutableLiveData<Event<Unit>>()
    val showUmpDialogEvent: LiveData<Event<Unit>> = _showUmpDialogEvent

    /**
     * Any non-success result becomes an empty list, so observers never see an error or loading
     * state.
     */
    val localNotificationTasks: LiveData<List<LocalNotificationTask>> =
        wallpapersRepository.observeLocalNotificationTasks()
            .distinctUntilChanged()
            .map { if (it is Result.Success) it.data else emptyList() }

    init {
        // Notification tasks refresh before coin tasks, in sequence within one coroutine.
        viewModelScope.launch {
            wallpapersRepository.refreshLocalNotificationTasks()
            wallpapersRepository.refreshCoinAcquisitionTasks()
        }
        idleAdLoadSet.clear()
        // distinctUntilChanged means only a change to true schedules preloading, not repeated true
        // emissions.
        BannerAdUtils.readyFlow.distinctUntilChanged().onEach { ready ->
            if (ready) {
                scheduleIdleHandler()
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun needShowCoinsEntryGuide(): Boolean {
        if (coinsCenterShown) return false
        // The remote value is in hours; 0 or less turns the guide off.
        val coinsReddotPeriod = RemoteConfig.config.getLong(KEY_COIN_REDDOT_PERIOD).toInt()
        if (coinsReddotPeriod <= 0) return false
        // Missing either check-in today shows the guide regardless of when the coins center was
        // last opened.
        if (!DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) return true
        if (!DateUtils.isToday(wallpapersRepository.getLastDailyCheckInTime())) return true
        val lastShowTime = CoinsCenterActivity.lastShowTime
        // With a period of 6 hours the window is 21,600,000 ms, so a center opened 2 hours ago
        // keeps the guide hidden.
        if (System.currentTimeMillis() - lastShowTime < coinsReddotPeriod * 3600_000L) return false
        return true
    }

    /**
     * Returns true only if today's continuous check-in is not done, ads are on, the dialog was not
     * shown today and the type 300 task is valid.
     */
    private suspend fun needShowContinuousCheckInDialog(): Boolean {
        // 用户今天已经连续签过了
        if (DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) return false
        // 没有广告可以不用展示dialog
        if (AdAvailability.isAdFree()) return false
        // 已经展示过，不再继续展示
        if (DateUtils.isToday(continuousCheckInDialogShowTime)) return false
        // A failed or loading fetch counts as nothing to show.
        val tasksResult = wallpapersRepository.getCoinAcquisitionTasks()
        if (tasksResult !is Result.Success) return false
        // A missing type 300 task gives null, and null?.valid == true is false.
        val continuousTask = tasksResult.data.firstOrNull { it.type == 300 }
        return continuousTask?.valid == true
    }

    private fun needShowNotifications(): Boolean {
        // Returns false below API 33, the level that added the runtime notification permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        var notificationRequested = false
        val getter = BooleanPrefGetter("android_notification", false)
        // Without initialized preferences the flag stays false, so the prompt is requested.
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            notificationRequested = getter()
        }
        return !notificationRequested
    }

    /**
     * The check also has effects: on a hit it emits the dialog event and the list data before
     * returning true.
     */
    private fun needShowPushWallpaperDialog(): Boolean {
        val pushWallpaper = wallpapersRepository.getPushWallpaper() ?: return false
        _openPushWallpaperEvent.value = Event(pushWallpaper)
        pushWallpaperData.value = Event(NativeAdUtils.wrapAsList(pushWallpaper))
        return true
    }

    /**
     * 当有上新推送壁纸时，展示上新列表对话框
     */
    private fun needShowPushWallpaperList(): Boolean {
        val pushWallpapers = wallpapersRepository.getPushWallpapers()
        // Null and an empty list both mean no new wallpapers to list.
        if (pushWallpapers.isNullOrEmpty()) {
            return false
        }
        _openPushWallpapersEvent.value = Event(pushWallpapers)
        return true
    }

    /**
     * The guide shows only once a wallpaper was set and the guide has not yet been marked as
     * shown.
     */
    private fun needShowThemeGuideDialog(): Boolean {
        // 显示过指引弹窗，不再显示。
        if (SpUtils.getBoolean("theme_guide_dialog_show")) return false
        // 需要用户设置壁纸才能显示指引弹窗。
        if (!SpUtils.getBoolean("set_wallpaper_success")) return false
        return true
    }

    private fun needShowUMP(): Boolean {
        var umpShown = false
        val getter = BooleanPrefGetter("UMP_SHOW", false)
        // Uninitialized preferences count as not shown, so the UMP dialog is requested.
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            umpShown = getter()
        }
        return !umpShown
    }

    /**
     * 处理首页可见逻辑
     */
    private suspend fun onMainPageVisibleToUser() {
        _showBottomAdEvent.value = Event(Unit)
        _wallpaperFeedAdLoadEvent.value = Event(Unit)
        if (AdAvailability.isAdFree()) {
            _showCoinsEntryGuide.value = false
            return
        }
        // 展示签到入口引导
        _showCoinsEntryGuide.value = needShowCoinsEntryGuide()
    }

    /**
     * Blocks overlapping runs of the dialog chain; every exit path inside the coroutine resets it.
     */
    private var checkingDialogsShowCondition = false

    /**
     * 依次检查需要展示的弹窗
     */
    fun checkDialogsShowCondition(applicationContext: Context) {
        if (checkingDialogsShowCondition) return
        checkingDialogsShowCondition = true
        // viewModelScope runs on the main thread, which is where the direct LiveData value writes
        // must happen.
        viewModelScope.launch {
            if (needShowNotifications()) {
                _showNotificationEvent.value = Event(Unit)
                checkingDialogsShowCondition = false
                return@launch
            }
            // The privacy dialog is requested only outside the EU and only when consent is
            // required.
            if (!AppHelper.isInEu(applicationContext) && NativeAdUtils.isConsentRequired()) {
                _openPrivacyDialogEvent.value = Event(Unit)
                checkingDialogsShowCondition = false
                return@launch
            }
            if (needShowContinuousCheckInDialog()) {
                openCheckInDialog()
                checkingDialogsShowCondition = false
                return@launch
            }
            // Once requested, isUMPShow holds the chain here without emitting again until
            // updateUmpState clears it.
            if (needShowUMP() || isUMPShow) {
                if (!isUMPShow) {
                    isUMPShow = true
                    _showUmpDialogEvent.value = Event(Unit)
                }
            } else {
                // Push wallpaper, push list and theme guide are tried in order; the first hit ends
                // the run.
                if (needShowPushWallpaperDialog()) {
                    checkingDialogsShowCondition = false
                    return@launch
                }
                if (needShowPushWallpaperList()) {
                    checkingDialogsShowCondition = false
                    return@launch
                }
                if (needShowThemeGuideDialog()) {
                    _openThemeGuideDialogEvent.value = Event(Unit)
                } else {
                    // The main page's ads and coins guide only start when no dialog was chosen.
                    onMainPageVisibleToUser()
                }
            }
            checkingDialogsShowCondition = false
        }
    }

    fun checkLuckyTaskVerify() {
        // The current value may still be null before the first emission, which counts as no lucky
        // task.
        val tasks = coinAcquisitionTasks.value
        val luckyTask = if (tasks is Result.Success) {
            tasks.data.firstOrNull { it.type == 400 }
        } else null
        isExistsLuckyTask = if (luckyTask != null) luckyTask.valid else false
        // Ad-free users never see the lucky entry, whatever the task says.
        _mainLuckyVisibilityEvent.value = if (AdAvailability.isAdFree()) false else isExistsLuckyTask
    }

    override fun onCleared() {
        // Drops the reference to a handler that may still be queued; it is not removed from the
        // looper.
        idleAdLoadSet.clear()
        isExistsLuckyTask = false
        super.onCleared()
    }

    /**
     * 预加载广告和预热操作
     */
    fun preloadAds(activity: Activity) {
        DetailEnterInterstitial.preload()
        DetailExitInterstitial.preload()
        if (wallpapersRepository.hasExistPushWallpaper()) {
            PushExitInterstitial.preload()
            PushExitInterstitial.preload()
        }
        GiftWallpaperUnlockSlot.preload()
        MyHistoryAd.preload()
        BottomBannerPlacement.preload()
        MoreCoinsRewardSlot.preload()
        if (!DateUtils.isToday(wallpapersRepository.observeLastDailyCheckInTime().value ?: 0L)) {
            DailyCoinsRewardPlacement.preload()
        }
        if (!DateUtils.isToday(wallpapersRepository.observeLastContinuousCheckInTime().value ?: 0L)) {
            ContinuousCoinsRewardPlacement.preload()
        }
        ViewDimensionUtils.warmUp()
        // Emptying the set lets the next banner ready transition schedule another idle preload.
        idleAdLoadSet.clear()
    }

    /**
     * Uses the calling thread's queue, so it must run on a looper thread; the init flow calls it
     * from viewModelScope on the main thread.
     */
    fun scheduleIdleHandler() {
        if (idleAdLoadSet.isNotEmpty()) return
        val handler = PreloadIdleHandler()
        idleAdLoadSet.add(handler)
        Looper.myQueue().addIdleHandler(handler)
    }

    /**
     * Inner so it can post on this ViewModel's preload event; returning false removes it from the
     * queue after one run.
     */
    inner class PreloadIdleHandler : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            _preloadAdsEvent.value = Event(Unit)
            return false
        }
    }

    fun toggleLuckActionState() {
        _mainLuckyVisibilityEvent.value = if (AdAvailability.isAdFree()) false else isExistsLuckyTask
    }

    /**
     * The lucky entry is recomputed each time too, so ad-free users keep it hidden while the main
     * action shows.
     */
    fun toggleMainFloatActionState(visible: Boolean) {
        _mainActionVisibilityEvent.value = visible
        _mainLuckyVisibilityEvent.value = if (AdAvailability.isAdFree()) false else isExistsLuckyTask
    }

    private fun openCheckInDialog() {
        _openCheckInDialogEvent.value = Event(Unit)
    }

    fun addMainHandleReceiverEvent(intent: Intent) {
        _handleMainReceiverEvent.value = Event(intent)
    }

    fun continuousCheckInDialogShown() {
        // Recording now makes the isToday check in needShowContinuousCheckInDialog block the
        // dialog for the rest of the day.
        continuousCheckInDialogShowTime = System.currentTimeMillis()
    }

    fun onCoinsCenterShown() {
        coinsCenterShown = true
    }

    fun showThemeDialog() {
        // Sets the flag that needShowThemeGuideDialog checks first, so the guide is not requested
        // again.
        SpUtils.putBoolean("theme_guide_dialog_show", true)
    }

    fun toCoinsCenter() {
        _toCoinsCenterEvent.value = Event(Unit)
    }

    /**
     * 跳转历史记录页
     */
    fun toHistoryPager() {
        _mainActionClickEvent.value = Event(MAIN_ACTION_MY_WALLPAPER)
    }

    /**
     * 跳转转盘页
     */
    fun toLuckSpinPager() {
        _mainActionClickEvent.value = Event(MAIN_ACTION_LUCKY)
    }

    /**
     * 跳转diy页
     */
    fun toDiyActionPager() {
        _mainActionClickEvent.value = Event(MAIN_ACTION_DIY)
    }

    fun updateUmpState() {
        // Lets the next dialog check call needShowUMP again and move past UMP once it reports
        // shown.
        isUMPShow = false
    }

    companion object {
        private const val TAG = "MainViewModel"
        private const val KEY_COIN_REDDOT_PERIOD = "coin_reddot_period"
        /**
         * These codes travel through mainActionClickEvent to tell the screen which page to open.
         */
        const val MAIN_ACTION_MY_WALLPAPER = 0
        const val MAIN_ACTION_LUCKY = 1
        const val MAIN_ACTION_DIY = 2
    }
}
