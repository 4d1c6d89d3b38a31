/*
 * Merges a local and a remote WallpapersDataSource behind one WallpapersRepository, choosing per
 * call which source to ask first. The wallpaper feed is read local-first. Ad, notification,
 * background, promotion, puzzle and subscription configs are read remote-first, fall back to
 * local, and some end in a built-in default. History, likes, coins and check-ins go only to the
 * local source, while themes, icons, uploads and recommendations go only to the remote one. A push
 * message fills a one-slot holder that a single later caller takes and clears, and each refresh
 * method publishes a fresh result into a LiveData that its matching observe method exposes.
 */
package com.valvobex.wallpaper.data.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.apimodel.toWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.updateStateFromHistory
import com.valvobex.wallpaper.data.model.updateStateFromLiked
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.common.PageDataSet
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleConfig
import com.valvobex.wallpaper.icon.model.ApiIcon
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.valvobex.wallpaper.ui.themes.model.ThemePackData
import com.valvobex.wallpaper.ui.themes.model.ThemePackDetail

import device.DeviceFeatures

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Which source acts as local and which as remote is fixed only by argument order, since both share
 * the same interface type.
 */
class DefaultWallpapersRepository(
    private val wallpapersLocalDataSource: WallpapersDataSource,
    private val wallpapersRemoteDataSource: WallpapersDataSource
) : WallpapersRepository {

    companion object {
        private const val TAG = "WallpapersRepository"
    }

    /**
     * Handed out once by getPushWallpapers, which clears it, so a second call returns null until
     * it is assigned again.
     */
    private var pushWallpapers: List<Wallpaper>? = null
    /**
     * Volatile so hasExistPushWallpaper can read it without taking the lock; the write in
     * onPushDataReceived and the take in getPushWallpaper both lock on this instance.
     */
    @Volatile
    var pushWallpaperSingle: Wallpaper? = null

    /**
     * Holds the first non-null subscription config for reuse until destroy clears it.
     */
    private var subsConfigCache: SubsConfig? = null

    /**
     * Stays empty until refreshWallpapersHistory runs, and is exposed read-only through
     * observeWallpapersHistory.
     */
    private val observableWallpapersHistory = MutableLiveData<Result<History>>()

    private val observableCoinAcquisitionTasks = MutableLiveData<Result<List<Task>>>()

    private val localNotificationTasks = MutableLiveData<Result<List<LocalNotificationTask>>>()

    override suspend fun getWallpapers(
        type: String,
        refresh: Int,
        limit: Int
    ): Result<ApiWallpaper> {
        // A Success from the local source is returned as it is; any other result falls through to
        // the remote source with the same type, refresh and limit.
        val localResult = wallpapersLocalDataSource.getWallpapers(type, refresh, limit)
        return if (localResult is Result.Success) {
            localResult
        } else {
            wallpapersRemoteDataSource.getWallpapers(type, refresh, limit)
        }
    }

    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.saveWallpaperHistory(wallpaper)
    }

    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.saveLikedWallpaper(wallpaper)
    }

    override suspend fun deleteLikedWallpaper(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.deleteLikedWallpaper(wallpaper)
    }

    override suspend fun getWallpapersHistory(): Result<History> {
        return wallpapersLocalDataSource.getWallpapersHistory()
    }

    override suspend fun refreshWallpapersHistory() {
        val result = wallpapersLocalDataSource.getWallpapersHistory()
        // Setting value on MutableLiveData must happen on the main thread, so this suspend
        // function must be called from a main-thread coroutine.
        observableWallpapersHistory.value = result
    }

    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> {
        return wallpapersLocalDataSource.getLikedWallpapers()
    }

    override suspend fun getAdConfig(): AdConfig? {
        // A null here means the remote source gave nothing, so the local config is tried; if both
        // are null the caller gets null.
        val remote = wallpapersRemoteDataSource.getAdConfig()
        if (remote != null) {
            return remote
        }

        return wallpapersLocalDataSource.getAdConfig()
    }

    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> {
        val remote = wallpapersRemoteDataSource.getLocalNotificationTasks()
        if (remote is Result.Success) {
            return remote
        }

        // When the remote call fails, the local result is returned unchanged, so a local error
        // reaches the caller as an error.
        return wallpapersLocalDataSource.getLocalNotificationTasks()
    }

    /**
     * If the remote source fails and the local source succeeds, the local data is returned; if
     * both fail, the result is an empty background list rather than an error.
     */
    override suspend fun getConfigBgList(versionCode: Int): ApiConfigBg {
        val remote = wallpapersRemoteDataSource.getConfigBgList(versionCode)
        if (remote is Result.Success) {
            return remote.data
        }
        //兜底
        val local = wallpapersLocalDataSource.getConfigBgList(versionCode)
        if (local is Result.Success) {
            return local.data
        }
        return ApiConfigBg(emptyList())
    }

    /**
     * Clearing the cache makes the next getSubsConfig ask the sources again.
     */
    override fun destroy() {
        wallpapersLocalDataSource.destroy()
        wallpapersRemoteDataSource.destroy()
        subsConfigCache = null
    }

    /**
     * Remote-only, with no local fallback; a null from the remote source is passed straight to the
     * caller.
     */
    override suspend fun getPageData(pageType: String, pageKey: String): PageDataSet? {
        return wallpapersRemoteDataSource.getPageData(pageType, pageKey)
    }

    override suspend fun getServerTime(): Result<Long> {
        return wallpapersRemoteDataSource.getServerTime()
    }

    override suspend fun getPromotionFeedItem(): PromotionFeed {
        val remote = wallpapersRemoteDataSource.getPromotionFeedItem()
        if (remote is Result.Success) {
            return remote.data
        }
        //兜底
        val local = wallpapersLocalDataSource.getPromotionFeedItem()
        if (local is Result.Success) {
            return local.data
        }
        return PromotionFeed("", emptyList())
    }

    override suspend fun getSubsConfig(): SubsConfig? {
        // Only a non-null value counts as cached, so if both sources return null, every later call
        // asks both sources again.
        if (subsConfigCache != null) {
            return subsConfigCache
        }
        var config = wallpapersRemoteDataSource.getSubsConfig()
        if (config == null) {
            config = wallpapersLocalDataSource.getSubsConfig()
        }
        subsConfigCache = config
        return subsConfigCache
    }

    override suspend fun getPuzzleConfig(): PuzzleConfig {
        val remote = wallpapersRemoteDataSource.getPuzzleConfig()
        if (remote is Result.Success) {
            return remote.data
        }
        //兜底
        val local = wallpapersLocalDataSource.getPuzzleConfig()
        if (local is Result.Success) {
            return local.data
        }
        return emptyPuzzleConfig()
    }

    override suspend fun getThemePackData(
        refreshType: String,
        startIndex: Int,
        pageSize: Int
    ): ThemePackData? {
        // Remote-only; null comes straight from the remote source.
        return wallpapersRemoteDataSource.getThemePackData(refreshType, startIndex, pageSize)
    }

    override suspend fun getThemePackDetail(itemId: String): ThemePackDetail? {
        return wallpapersRemoteDataSource.getThemePackDetail(itemId)
    }

    override suspend fun getIcons(index: Int, perPage: Int): Result<ApiIcon> {
        return wallpapersRemoteDataSource.getIcons(index, perPage)
    }

    override suspend fun upload(
        imgFile: File,
        themeId: Int,
        title: String,
        desc: String
    ): Boolean {
        return wallpapersRemoteDataSource.upload(imgFile, themeId, title, desc)
    }

    override suspend fun getRecommendWallpapers(index: Int, limit: Int): Result<ApiWallpaper> {
        return wallpapersRemoteDataSource.getRecommendWallpapers(index, limit)
    }

    /**
     * Read and clear, so each stored list is delivered at most once.
     */
    override fun getPushWallpapers(): List<Wallpaper>? {
        val data = pushWallpapers
        pushWallpapers = null
        return data
    }

    override suspend fun onPushDataReceived(pushType: String?, wallpaperKey: String?) {
        // Runs on the IO dispatcher, so callers suspend but do not block their own thread.
        withContext(Dispatchers.IO) {
            try {
                // Only push type "0" with a non-empty key leads to a fetch; every other
                // combination returns without changing anything.
                if (pushType == "0" && !wallpaperKey.isNullOrEmpty()) {
                    val wallpaperResult = wallpapersRemoteDataSource.getWallpaper(wallpaperKey)
                    if (wallpaperResult is Result.Success) {
                        val wallpaper = wallpaperResult.data.item
                        val context = WallpaperApplication.getContext()
                        // Gyroscope availability is detected once and cached
                        val hasGyroscope = DeviceFeatures.hasGyroscope ?: run {
                            val systemService = context.getSystemService(Context.SENSOR_SERVICE)
                            // With no sensor service, false is stored, so the device is treated as
                            // having no gyroscope for as long as DeviceFeatures keeps the value.
                            val found = if (systemService != null) {
                                (systemService as SensorManager).getSensorList(Sensor.TYPE_ALL)
                                    .any { it.type == Sensor.TYPE_GYROSCOPE }
                            } else {
                                false
                            }
                            DeviceFeatures.hasGyroscope = found
                            found
                        }
                        // A null item or a failed conversion leaves the push slot unchanged.
                        val result = wallpaper?.toWallpaper(hasGyroscope)
                        if (null != result) {
                            // History and liked state are both applied before publishing, so
                            // whoever takes the wallpaper sees its flags; a failed local read just
                            // skips that step.
                            wallpapersLocalDataSource.getWallpapersHistory().let {
                                if (it is Result.Success) {
                                    it.data.updateStateFromHistory(result)
                                }
                            }
                            wallpapersLocalDataSource.getLikedWallpapers().let {
                                if (it is Result.Success) {
                                    it.data.updateStateFromLiked(result)
                                }
                            }
                            // Locking here matches getPushWallpaper, so a take cannot interleave
                            // with this store; a newer push overwrites one that was never taken.
                            synchronized(this@DefaultWallpapersRepository) {
                                pushWallpaperSingle = result
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while fetching or enriching is only printed, and the slot keeps its
                // previous value.
                e.printStackTrace()
            }
        }
    }

    override fun hasExistPushWallpaper(): Boolean {
        // Reads without the lock, so a concurrent getPushWallpaper may clear the slot right after
        // this returns true, and a following take can still yield null.
        return pushWallpaperSingle != null
    }

    override fun getPushWallpaper(): Wallpaper? {
        // Read and clear happen under one lock, so if two callers race, only one receives the
        // wallpaper and the other gets null.
        synchronized(this) {
            val t = pushWallpaperSingle
            pushWallpaperSingle = null
            return t
        }
    }

    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> {
        // Remote-only; no local fallback.
        return wallpapersRemoteDataSource.getCoinAcquisitionTasks()
    }

    override fun observeCoinAcquisitionTasks(): LiveData<Result<List<Task>>> {
        return observableCoinAcquisitionTasks
    }

    override suspend fun refreshCoinAcquisitionTasks() {
        // The remote result, including a failure, is published as it is; this must also run on the
        // main thread because it sets LiveData value.
        val result = getCoinAcquisitionTasks()
        observableCoinAcquisitionTasks.value = result
    }

    override suspend fun refreshDailyCheckInStatus() {
        // Check-in and coin operations from here on go to the local source only.
        wallpapersLocalDataSource.refreshDailyCheckInStatus()
    }

    override fun dailyCheckIn() {
        wallpapersLocalDataSource.dailyCheckIn()
    }

    override fun observeLastDailyCheckInTime(): LiveData<Long> {
        return wallpapersLocalDataSource.observeLastDailyCheckInTime()
    }

    override suspend fun getLastDailyCheckInTime(): Long {
        return wallpapersLocalDataSource.getLastDailyCheckInTime()
    }

    override fun observerCoinsBalance(): LiveData<Int> {
        return wallpapersLocalDataSource.observerCoinsBalance()
    }

    override fun refreshCoinsBalance() {
        wallpapersLocalDataSource.refreshCoinsBalance()
    }

    override fun saveCoins(coins: Int) {
        wallpapersLocalDataSource.saveCoins(coins)
    }

    override fun consumeCoins(coins: Int) {
        wallpapersLocalDataSource.consumeCoins(coins)
    }

    override suspend fun refreshContinuousCheckInStatus() {
        wallpapersLocalDataSource.refreshContinuousCheckInStatus()
    }

    override fun continuousCheckIn() {
        wallpapersLocalDataSource.continuousCheckIn()
    }

    override fun observeContinuousCheckInDays(): LiveData<Int> {
        return wallpapersLocalDataSource.observeContinuousCheckInDays()
    }

    override fun observeLastContinuousCheckInTime(): LiveData<Long> {
        return wallpapersLocalDataSource.observeLastContinuousCheckInTime()
    }

    override suspend fun getContinuousCheckInDays(): Int {
        return wallpapersLocalDataSource.getContinuousCheckInDays()
    }

    override suspend fun getLastContinuousCheckInTime(): Long {
        return wallpapersLocalDataSource.getLastContinuousCheckInTime()
    }

    override fun observeWallpapersHistory(): LiveData<Result<History>> {
        return observableWallpapersHistory
    }

    override fun observeLocalNotificationTasks(): LiveData<Result<List<LocalNotificationTask>>> {
        return localNotificationTasks
    }

    override suspend fun refreshLocalNotificationTasks() {
        // Uses the same remote-then-local order as getLocalNotificationTasks before publishing,
        // and must run on the main thread.
        val result = getLocalNotificationTasks()
        localNotificationTasks.value = result
    }
}
