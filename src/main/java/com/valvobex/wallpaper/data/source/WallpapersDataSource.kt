/*
 * Defines the data-source contract behind the wallpaper repository: server time, daily and
 * continuous check-in, coin balance, ad and subscription config, wallpaper, icon and theme-pack
 * listings, history, likes, uploads and page data. Calls come in three styles: suspend functions
 * that return a Result or a nullable value, plain functions that return nothing, and observe
 * functions that expose LiveData. Effects of the plain functions, such as check-ins and coin
 * changes, can only be read back through the matching get or observe members.
 */
package com.valvobex.wallpaper.data.source

import androidx.lifecycle.LiveData

import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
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

interface WallpapersDataSource {
    suspend fun getServerTime(): Result<Long>

    suspend fun refreshDailyCheckInStatus()

    suspend fun refreshContinuousCheckInStatus()

    /**
     * Neither check-in function returns a value, so callers learn the new time or day count from
     * the observe or get methods below.
     */
    fun dailyCheckIn()

    fun continuousCheckIn()

    suspend fun getAdConfig(): AdConfig?

    suspend fun getSubsConfig(): SubsConfig?

    fun observerCoinsBalance(): LiveData<Int>

    fun refreshCoinsBalance()

    fun saveCoins(coin: Int)

    /**
     * Coin changes are reported through observerCoinsBalance rather than a return value.
     */
    fun consumeCoins(coin: Int)

    suspend fun getLastDailyCheckInTime(): Long

    suspend fun getLastContinuousCheckInTime(): Long

    suspend fun getContinuousCheckInDays(): Int

    fun observeLastDailyCheckInTime(): LiveData<Long>

    fun observeLastContinuousCheckInTime(): LiveData<Long>

    fun observeContinuousCheckInDays(): LiveData<Int>

    /**
     * Named fetchSize here but limit in WallpapersRepository; calls match by position, so the
     * order must stay the same.
     */
    suspend fun getWallpapers(pageName: String, offset: Int, fetchSize: Int): Result<ApiWallpaper>

    suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper>

    suspend fun getIcons(offset: Int, fetchSize: Int): Result<ApiIcon>

    /**
     * Takes no page size, so the implementation chooses how many backgrounds each call returns.
     */
    suspend fun getConfigBgList(offset: Int): Result<ApiConfigBg>

    suspend fun saveWallpaperHistory(wallpaper: Wallpaper)

    suspend fun getWallpapersHistory(): Result<History>

    suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>>

    suspend fun getCoinAcquisitionTasks(): Result<List<Task>>

    /**
     * The default of 20 lives on this interface; Kotlin does not let overriding implementations
     * redeclare it, so changing it here changes it for every caller.
     */
    suspend fun getThemePackData(
        categoryKey: String,
        offset: Int,
        fetchSize: Int = 20
    ): ThemePackData?

    suspend fun getThemePackDetail(resKey: String): ThemePackDetail?

    suspend fun getPromotionFeedItem(): Result<PromotionFeed>

    suspend fun saveLikedWallpaper(wallpaper: Wallpaper)

    suspend fun getLikedWallpapers(): Result<LikedWallpaper>

    suspend fun getWallpaper(resourceKey: String): Result<ApiItemWrapper>

    suspend fun getPuzzleConfig(): Result<PuzzleConfig>

    /**
     * Returns only a Boolean, so callers cannot tell why an upload failed.
     */
    suspend fun upload(file: File, type: Int, title: String, description: String): Boolean

    suspend fun getPageData(dataType: String, dataSet: String): PageDataSet?

    suspend fun deleteLikedWallpaper(wallpaper: Wallpaper)

    fun destroy()

    /**
     * Layout codes are ints, while the push type is compared as a string.
     */
    companion object {
        const val WALLPAPER_LAYOUT_DIALOG = 11
        const val WALLPAPER_LAYOUT_DETAIL = 12
        const val PUSH_TYPE_WALLPAPER = "0"
    }
}
