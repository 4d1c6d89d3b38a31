/*
 * Serves wallpaper data from the device instead of a server. Wallpaper pages and configs are
 * parsed from bundled assets and raw resources with Gson, and the liked and history lists are
 * stored as JSON files in the app's files directory. The coin balance and check-in state are
 * stored through SpUtils and mirrored in MutableLiveData caches, which the mutating methods read
 * before they write. Those caches are set with setValue, so these calls belong on the main thread,
 * and a cache should be loaded (observe or refresh) before it is incremented. Operations that have
 * no local source throw IllegalStateException instead of returning a Result.
 */
package com.valvobex.wallpaper.data.source.local

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
import com.valvobex.wallpaper.data.apimodel.ApiResult
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.WallpaperJsonDeserializer
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.common.PageDataSet
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationConfig
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.source.WallpapersDataSource
import com.valvobex.wallpaper.icon.model.ApiIcon
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.valvobex.wallpaper.ui.themes.model.ThemePackData
import com.valvobex.wallpaper.ui.themes.model.ThemePackDetail
import com.valvobex.wallpaper.ui.diy.DiyType
import app.util.IntPrefGetter
import app.util.LongPrefGetter
import app.util.ResourceReader
import app.util.SpUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpapersLocalDataSource(
    private val context: Context
) : WallpapersDataSource {

    /**
     * Built on first use. Every Wallpaper read from assets, the liked file or the history file
     * goes through WallpaperJsonDeserializer; the same instance also writes the liked and history
     * files.
     */
    private val gson: Gson by lazy {
        GsonBuilder().apply {
            registerTypeAdapter(Wallpaper::class.java, WallpaperJsonDeserializer())
        }.create()
    }

    /**
     * In-memory mirrors of the preference values; each stays null until a load, refresh or write
     * method sets it.
     */
    private val observableCoinsBalance = MutableLiveData<Int>()
    private val observableLastDailyCheckInTime = MutableLiveData<Long>()
    private val observableLastContinuousCheckInTime = MutableLiveData<Long>()
    private val observableContinuousCheckInDays = MutableLiveData<Int>()

    /**
     * Adds to the cached balance, not the stored one, so an unloaded cache counts as 0: with 50
     * stored and nothing loaded, saveCoins(10) stores 10. No lower bound is applied, so consuming
     * 30 from 20 stores -10.
     */
    private fun increaseCoinBalance(num: Int) {
        val balance = (observableCoinsBalance.value ?: 0) + num
        observableCoinsBalance.value = balance
        SpUtils.putInt(KEY_USER_COINS_BALANCE, balance)
    }

    override fun destroy() {

    }

    override suspend fun getRecommendWallpapers(
        page: Int,
        limit: Int
    ): Result<ApiWallpaper> {
        // Unlike the other unsupported calls, this one reports failure as Result.Error instead of
        // throwing.
        return Result.Error(NullPointerException("local Recommend Wallpapers is null"))
    }

    override suspend fun getWallpaper(
        id: String
    ): Result<ApiItemWrapper> = throw IllegalStateException("本地不支持")

    override suspend fun upload(
        file: File,
        type: Int,
        source: String,
        title: String
    ): Boolean = throw IllegalStateException("本地不支持")

    override suspend fun getIcons(
        page: Int,
        pageSize: Int
    ): Result<ApiIcon> = throw IllegalStateException("本地不支持")

    override suspend fun getWallpapers(
        page: String,
        offset: Int,
        limit: Int
    ): Result<ApiWallpaper> = withContext(Dispatchers.IO) {
        // The page string names the asset directly, so page "hot" reads the asset
        // "wallpapers_hot".
        val fileName = "wallpapers_${page}"
        try {
            val content = ResourceReader.readAsset(WallpaperApplication.get(), fileName)
            val result = gson.fromJson<ApiResult<ApiWallpaper>>(
                content,
                object : TypeToken<ApiResult<ApiWallpaper>>(){}.type
            )
            // A response without data becomes an IllegalStateException carrying errorMsg, which
            // the catch below turns into Result.Error.
            return@withContext Result.Success(result.data ?: throw IllegalStateException(result.errorMsg))
        } catch (e: Exception) {
            return@withContext Result.Error(e)
        }
    }

    override suspend fun getServerTime(): Result<Long> =
        throw IllegalStateException("本地不支持")

    override suspend fun getPageData(
        tab: String,
        category: String
    ): PageDataSet = throw IllegalStateException("本地不支持")

    override suspend fun getThemePackDetail(
        folder: String
    ): ThemePackDetail = throw IllegalStateException("本地不支持")

    override suspend fun getThemePackData(
        folder: String,
        page: Int,
        limit: Int
    ): ThemePackData = throw IllegalStateException("本地不支持")

    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> =
        throw IllegalStateException("本地不支持")

    override fun observerCoinsBalance(): LiveData<Int> {
        // Loads from preferences only on the first call; later calls return the same cached
        // LiveData without re-reading.
        if (observableCoinsBalance.value == null) {
            var value: Any? = 0
            val getter = IntPrefGetter(KEY_USER_COINS_BALANCE)
            // If SpUtils has no preferences yet, the error is logged and the balance falls back to
            // 0 instead of failing.
            if (SpUtils.sharedPreferences == null) {
                Log.e("SPUtils", "init SHOULD called before any other functions!")
            } else {
                value = getter.invoke()
            }
            observableCoinsBalance.value = (value as Number).toInt()
        }
        return observableCoinsBalance
    }

    /**
     * Always re-reads the stored balance and overwrites the cache, discarding any unsaved
     * in-memory value.
     */
    override fun refreshCoinsBalance() {
        var value: Any? = 0
        val getter = IntPrefGetter(KEY_USER_COINS_BALANCE)
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            value = getter.invoke()
        }
        val userCoinsBalance = (value as Number).toInt()
        observableCoinsBalance.value = userCoinsBalance
    }

    override fun saveCoins(num: Int) = increaseCoinBalance(num)

    override fun consumeCoins(num: Int) = increaseCoinBalance(-num)

    /**
     * Moves the wallpaper to the front: entries with the same key are removed first, so a
     * wallpaper appears at most once.
     */
    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) = saveLikedWallpaperInner { result ->
        result.wallpapers.removeAll { it.key == wallpaper.key }
        result.wallpapers.add(0, wallpaper)
    }

    override suspend fun deleteLikedWallpaper(
        wallpaper: Wallpaper
    ) = saveLikedWallpaperInner { result ->
        result.wallpapers.removeAll { it.key == wallpaper.key }
    }

    /**
     * Read-modify-write of the whole liked file. If the read returns Result.Error, for example
     * because the JSON cannot be parsed, it starts from an empty list and the write replaces the
     * old contents. Write failures are swallowed.
     */
    private suspend fun saveLikedWallpaperInner(mutator: (LikedWallpaper) -> Unit) {
        val wallpapers = (getLikedWallpapers() as? Result.Success)?.data ?: LikedWallpaper(ArrayList())
        mutator(wallpapers)
        withContext(Dispatchers.IO) {
            try {
                val file = likedFile()
                val jsonText = gson.toJson(wallpapers)
                file.writeText(jsonText)
            } catch (e: Exception) {
                // Noop
            }
        }
    }

    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        // Same read-modify-write as the liked list: most recent first, deduplicated by key, and a
        // failed read starts a fresh list that overwrites the file.
        val wallpapers = (getWallpapersHistory() as? Result.Success)?.data ?: History(ArrayList())
        wallpapers.wallpapers.removeAll { it.key == wallpaper.key }
        wallpapers.wallpapers.add(0, wallpaper)
        withContext(Dispatchers.IO) {
            try {
                val file = historyFile()
                val jsonText = gson.toJson(wallpapers)
                file.writeText(jsonText)
            } catch (e: Exception) {
                // Noop
            }
        }
    }

    override fun observeLastDailyCheckInTime(): LiveData<Long> {
        return observableLastDailyCheckInTime
    }

    /**
     * Stores the current time in both the cache and preferences; nothing here checks for an
     * earlier check-in on the same day.
     */
    override fun dailyCheckIn() {
        val time = System.currentTimeMillis()
        observableLastDailyCheckInTime.value = time
        SpUtils.putLong(KEY_LAST_DAILY_CHECK_IN_TIME, time)
    }

    override suspend fun refreshDailyCheckInStatus() {
        val lastDailyCheckInTime = getLastDailyCheckInTime()
        observableLastDailyCheckInTime.value = lastDailyCheckInTime
    }

    /**
     * Returns 0 when preferences are not initialised or the key was never written, and 0 is never
     * "today" for the streak logic.
     */
    override suspend fun getLastDailyCheckInTime(): Long {
        var value: Any? = 0L
        val getter = LongPrefGetter(KEY_LAST_DAILY_CHECK_IN_TIME)
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            value = getter.invoke()
        }
        return (value as Number).toLong()
    }

    override fun observeLastContinuousCheckInTime(): LiveData<Long> {
        return observableLastContinuousCheckInTime
    }

    override fun observeContinuousCheckInDays(): LiveData<Int> {
        return observableContinuousCheckInDays
    }

    /**
     * Increments from the cached day count, so refreshContinuousCheckInStatus should run first;
     * with an empty cache the streak restarts at 1 whatever is stored.
     */
    override fun continuousCheckIn() {
        val time = System.currentTimeMillis()
        observableLastContinuousCheckInTime.value = time
        SpUtils.putLong(KEY_LAST_CONTINUOUS_CHECK_IN_TIME, time)
        val continuousCheckInDay = (observableContinuousCheckInDays.value ?: 0) + 1
        observableContinuousCheckInDays.value = continuousCheckInDay
        SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, continuousCheckInDay)
    }

    override suspend fun refreshContinuousCheckInStatus() {
        observableLastContinuousCheckInTime.value = getLastContinuousCheckInTime()
        observableContinuousCheckInDays.value = getContinuousCheckInDays()
    }

    /**
     * A streak survives only if the last check-in was today or yesterday, which is tested by
     * adding one day and asking whether that lands on today. Example: last check-in yesterday with
     * 3 stored returns 3, while two days ago resets the stored count to 0 and returns 0.
     */
    override suspend fun getContinuousCheckInDays(): Int {
        val lastContinuousCheckInTime = getLastContinuousCheckInTime()
        val isTodayCheckedIn = DateUtils.isToday(lastContinuousCheckInTime)
        val isNextDayCheckedIn = DateUtils.isToday(lastContinuousCheckInTime + DateUtils.DAY_IN_MILLIS)

        if (!isTodayCheckedIn && !isNextDayCheckedIn) {
            SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, 0)
            return 0
        }

        val continuousCheckInDays = SpUtils.getContinuousCheckInDays()

        // A finished streak of 7 or more is kept only on the day it was reached; on the next day
        // it resets to 0, so a new cycle begins.
        if (continuousCheckInDays >= 7) {
            if (isTodayCheckedIn) {
                return continuousCheckInDays
            } else {
                SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, 0)
                return 0
            }
        }

        return continuousCheckInDays
    }

    override suspend fun getLastContinuousCheckInTime(): Long {
        var value: Any? = 0L
        val getter = LongPrefGetter(KEY_LAST_CONTINUOUS_CHECK_IN_TIME)
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            value = getter.invoke()
        }
        return (value as Number).toLong()
    }

    /**
     * Reads the bundled notification schedule; read and parse errors are both returned as
     * Result.Error.
     */
    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val config = ResourceReader.readRawResource(context, R.raw.local_notification)
            val tasks = gson.fromJson<LocalNotificationConfig>(config, LocalNotificationConfig::class.java).tasks
            Result.Success(tasks)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getPromotionFeedItem(): Result<PromotionFeed> = withContext(Dispatchers.IO) {
        try {
            val json = ResourceReader.readRawResource(context, R.raw.feed_promotion)
            // An empty resource is reported as Result.Error(NullPointerException) before Gson is
            // asked to parse it.
            if (json.isNotEmpty()) Result.Success(gson.fromJson(json, PromotionFeed::class.java)) else Result.Error(NullPointerException())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun getConfigBgList(diyType: Int): Result<ApiConfigBg> = withContext(Dispatchers.IO) {
        try {
            // Only DiyType.DIY_PARALLAX selects the 4D background list; every other diyType gets
            // the regular image backgrounds.
            val json = ResourceReader.readRawResource(context,
                if (diyType == DiyType.DIY_PARALLAX) R.raw.diy_4d_image_background else R.raw.diy_image_background
            )
            if (json.isNotEmpty()) Result.Success(gson.fromJson(json, ApiConfigBg::class.java)) else Result.Error(NullPointerException())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun getPuzzleConfig(): Result<PuzzleConfig> = withContext(Dispatchers.IO) {
        try {
            val json = ResourceReader.readRawResource(context, R.raw.puzzle_config)
            if (json.isNotEmpty()) Result.Success(gson.fromJson(json, PuzzleConfig::class.java)) else Result.Error(NullPointerException())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun getSubsConfig(): SubsConfig? = withContext(Dispatchers.IO) {
        // The read sits outside the try, so a read failure reaches the caller. Only parse failures
        // become null, and Gson also returns null for empty input.
        val json = ResourceReader.readRawResource(context, R.raw.subs_config)
        try {
            gson.fromJson(json, SubsConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getAdConfig(): AdConfig? = withContext(Dispatchers.IO) {
        // Same contract as getSubsConfig: read errors propagate, parse errors and empty JSON yield
        // null.
        val json = ResourceReader.readRawResource(context, R.raw.ad_config)
        try {
            gson.fromJson(json, AdConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> = withContext(Dispatchers.IO) {
        try {
            val file = likedFile()
            // A missing or empty file counts as an empty list rather than an error, so first use
            // needs no setup.
            if (!file.exists()){
                return@withContext Result.Success(LikedWallpaper(ArrayList()))
            }
            val likedWallpaper = file.readText()
            if (likedWallpaper.isEmpty()) {
                return@withContext Result.Success(LikedWallpaper(ArrayList()))
            }
            return@withContext Result.Success(
                gson.fromJson(
                    likedWallpaper,
                    LikedWallpaper::class.java
                )
            )
        } catch (e: Exception) {
            // Parse or read failures come back as Result.Error; saveLikedWallpaperInner then
            // treats them as an empty list.
            return@withContext Result.Error(e)
        }
    }

    override suspend fun getWallpapersHistory(): Result<History> = withContext(Dispatchers.IO) {
        try {
            val file = historyFile()
            if (!file.exists()){
                return@withContext Result.Success(History(ArrayList()))
            }
            val history = file.readText()
            if (history.isEmpty()) {
                return@withContext Result.Success(History(ArrayList()))
            }
            return@withContext Result.Success(
                gson.fromJson(
                    history,
                    History::class.java
                )
            )
        } catch (e: Exception) {
            return@withContext Result.Error(e)
        }
    }

    /**
     * Both list files live in the app's internal files directory under fixed names, so each holds
     * one list for the whole app.
     */
    private fun likedFile(): File {
        return File(context.filesDir, LIKED_FILENAME)
    }

    private fun historyFile(): File {
        return File(context.filesDir, HISTORY_FILENAME)
    }

    companion object {
        private const val KEY_USER_COINS_BALANCE = "user_coins_balance"
        private const val KEY_LAST_DAILY_CHECK_IN_TIME = "last_daily_check_in_time"
        private const val KEY_LAST_CONTINUOUS_CHECK_IN_TIME = "last_continuous_check_in_time"
        private const val KEY_CONTINUOUS_CHECK_IN_DAYS = "continuous_check_in_days"
        private const val LIKED_FILENAME = "liked.json"
        private const val HISTORY_FILENAME = "history.json"

        private const val TAG = "WallpapersLocalDataSour"
    }
}
