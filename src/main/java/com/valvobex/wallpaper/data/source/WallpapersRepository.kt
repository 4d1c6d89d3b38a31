/*
 * Declares the repository that UI code calls, mirroring WallpapersDataSource and adding refresh
 * and observe pairs plus push-data handling. For tasks, history and notification tasks, a suspend
 * refresh call updates a LiveData that the matching observe method exposes, so observers see new
 * data only after a refresh. Several members differ from the data source: config backgrounds, the
 * promotion feed and the puzzle config return bare values instead of Result, and no
 * single-wallpaper lookup by resource key is declared. Push wallpapers are stored through
 * onPushDataReceived and read back with the getPushWallpaper methods.
 */
package com.valvobex.wallpaper.data.source

import androidx.lifecycle.LiveData

import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.common.PageDataSet
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.icon.model.ApiIcon
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.valvobex.wallpaper.ui.themes.model.ThemePackData
import com.valvobex.wallpaper.ui.themes.model.ThemePackDetail

import java.io.File

interface WallpapersRepository {

    suspend fun getServerTime(): Result<Long>

    suspend fun refreshDailyCheckInStatus()

    suspend fun refreshContinuousCheckInStatus()

    fun dailyCheckIn()

    fun continuousCheckIn()

    suspend fun getAdConfig(): AdConfig?

    suspend fun getSubsConfig(): SubsConfig?

    fun observerCoinsBalance(): LiveData<Int>

    fun refreshCoinsBalance()

    fun saveCoins(coin: Int)

    fun consumeCoins(coin: Int)

    suspend fun getLastDailyCheckInTime(): Long

    suspend fun getLastContinuousCheckInTime(): Long

    suspend fun getContinuousCheckInDays(): Int

    fun observeLastDailyCheckInTime(): LiveData<Long>

    fun observeLastContinuousCheckInTime(): LiveData<Long>

    fun observeContinuousCheckInDays(): LiveData<Int>

    suspend fun getWallpapers(pageName: String, offset: Int, limit: Int): Result<ApiWallpaper>

    suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper>

    suspend fun getIcons(offset: Int, fetchSize: Int): Result<ApiIcon>

    /**
     * Returns ApiConfigBg directly, so an implementation built on the data source must unwrap its
     * Result and decide how a failure is reported.
     */
    suspend fun getConfigBgList(offset: Int): ApiConfigBg

    suspend fun saveWallpaperHistory(wallpaper: Wallpaper)

    suspend fun getWallpapersHistory(): Result<History>

    suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>>

    suspend fun getCoinAcquisitionTasks(): Result<List<Task>>

    suspend fun getThemePackData(
        categoryKey: String,
        offset: Int,
        fetchSize: Int = 20
    ): ThemePackData?

    suspend fun getThemePackDetail(resKey: String): ThemePackDetail?

    suspend fun getPromotionFeedItem(): PromotionFeed

    suspend fun saveLikedWallpaper(wallpaper: Wallpaper)

    suspend fun getLikedWallpapers(): Result<LikedWallpaper>

    suspend fun getPuzzleConfig(): PuzzleConfig

    /**
     * Parameter names differ from WallpapersDataSource.upload (file, type, description), though
     * the positions match.
     */
    suspend fun upload(folder: File, imageType: Int, title: String, designer: String): Boolean

    suspend fun getPageData(dataType: String, dataSet: String): PageDataSet?

    suspend fun refreshCoinAcquisitionTasks()

    fun observeCoinAcquisitionTasks(): LiveData<Result<List<Task>>>

    /**
     * Emits Result-wrapped history, which refreshWallpapersHistory updates.
     */
    fun observeWallpapersHistory(): LiveData<Result<History>>

    suspend fun refreshWallpapersHistory()

    suspend fun refreshLocalNotificationTasks()

    fun observeLocalNotificationTasks(): LiveData<Result<List<LocalNotificationTask>>>

    /**
     * Both arguments are nullable, so implementations have to handle a missing layout or missing
     * JSON payload.
     */
    suspend fun onPushDataReceived(displayLayout: String?, wallpaperJson: String?)

    /**
     * Returns nullable values, and hasExistPushWallpaper lets callers check before reading.
     */
    fun getPushWallpaper(): Wallpaper?

    fun getPushWallpapers(): List<Wallpaper>?

    fun hasExistPushWallpaper(): Boolean

    suspend fun deleteLikedWallpaper(wallpaper: Wallpaper)

    /**
     * Defined alongside the data source's destroy, which an implementation can forward to.
     */
    fun destroy()
}
