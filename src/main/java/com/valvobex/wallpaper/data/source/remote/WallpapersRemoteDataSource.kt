/*
 * Serves wallpaper, icon, theme-pack and upload requests through a lazily built Retrofit
 * WallpaperService, and reads ad, coin, DIY background, notification, promotion, puzzle and
 * subscription settings as JSON strings from RemoteConfig, parsed with Gson. Parsing runs on
 * Dispatchers.Default or IO, and the reading methods catch exceptions, returning them as
 * Result.Error, as null, or (for server time) as a device-clock value. The coin, check-in,
 * liked-wallpaper and history members throw IllegalStateException instead of returning data.
 */
package com.valvobex.wallpaper.data.source.remote

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import config.RemoteConfig
import app.report.AnalyticsLogger
import app.util.ImageTypeUtils
import app.util.ResourceReader
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.coin.TaskConfig
import com.valvobex.wallpaper.data.model.common.PageDataSet
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationConfig
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.source.WallpaperService
import com.valvobex.wallpaper.data.source.WallpapersDataSource
import com.valvobex.wallpaper.icon.model.ApiIcon
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.valvobex.wallpaper.ui.themes.model.ThemePackData
import com.valvobex.wallpaper.ui.themes.model.ThemePackDetail
import com.valvobex.wallpaper.ui.diy.DiyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context is used only to read the bundled coin configuration when RemoteConfig has none.
 */
class WallpapersRemoteDataSource(private val context: Context) : WallpapersDataSource {

    // Assembles the HTTP client and the Gson converter, then creates the proxy for WallpaperService.
    // The base URL must end in "/"; Retrofit.Builder.baseUrl throws otherwise.
    private val wallpaperService: WallpaperService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClientFactory.getOkHttpClient())
            .build()
            .create(WallpaperService::class.java)
    }

    /**
     * A separate Gson with default settings, used for the RemoteConfig strings; the Retrofit
     * converter gets its own instance.
     */
    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    override fun consumeCoins(coins: Int) {
        throw IllegalStateException("远程尚未支持")
    }

    override fun continuousCheckIn() {
        throw IllegalStateException("远程尚未支持")
    }

    override fun dailyCheckIn() {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun deleteLikedWallpaper(wallpaper: Wallpaper) {
        throw IllegalStateException("远程尚未支持")
    }

    override fun destroy() {
    }

    override suspend fun getContinuousCheckInDays(): Int {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun getLastContinuousCheckInTime(): Long {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun getLastDailyCheckInTime(): Long {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun getWallpapersHistory(): Result<History> {
        throw IllegalStateException("远程尚未支持")
    }

    override fun observeContinuousCheckInDays(): LiveData<Int> {
        throw IllegalStateException("远程尚未支持")
    }

    override fun observeLastContinuousCheckInTime(): LiveData<Long> {
        throw IllegalStateException("远程尚未支持")
    }

    override fun observeLastDailyCheckInTime(): LiveData<Long> {
        throw IllegalStateException("远程尚未支持")
    }

    override fun observerCoinsBalance(): LiveData<Int> {
        throw IllegalStateException("远程尚未支持")
    }

    override fun refreshCoinsBalance() {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun refreshContinuousCheckInStatus() {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun refreshDailyCheckInStatus() {
        throw IllegalStateException("远程尚未支持")
    }

    override fun saveCoins(coins: Int) {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) {
        throw IllegalStateException("远程尚未支持")
    }

    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        throw IllegalStateException("远程尚未支持")
    }

    /**
     * Reads the string on the calling thread and parses it on Dispatchers.Default. Malformed JSON
     * yields null instead of throwing, so callers see a null AdConfig whether the key is missing
     * or unparsable.
     */
    override suspend fun getAdConfig(): AdConfig? {
        val adConfigString = RemoteConfig.getString("ad_config")
        return withContext(Dispatchers.Default) {
            try {
                gson.fromJson(adConfigString, AdConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The whole body, including the raw resource read, sits inside the try, so a missing resource
     * or bad JSON becomes Result.Error rather than propagating.
     */
    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> =
        try {
            var configString = RemoteConfig.getString("coin_config")
            // An empty remote value switches to the bundled R.raw.coin_config, read on
            // Dispatchers.IO. A non-empty but malformed remote value is not replaced by the
            // bundled copy; it fails in parsing.
            if (configString.isEmpty()) {
                configString = withContext(Dispatchers.IO) {
                    ResourceReader.readRawResource(context, R.raw.coin_config)
                }
            }
            val config = withContext(Dispatchers.Default) {
                gson.fromJson(
                    configString,
                    TaskConfig::class.java
                )
            }
            // A config without a tasks list gives an empty list, not an error. If Gson returns no
            // config object at all, dereferencing it throws and the catch turns that into
            // Result.Error.
            Result.Success(config.tasks.orEmpty())
        } catch (e: Exception) {
            Result.Error(e)
        }

    override suspend fun getConfigBgList(diyType: Int): Result<ApiConfigBg> =
        withContext(Dispatchers.IO) {
            try {
                // Only DiyType.DIY_PARALLAX selects the 4D key. Every other value, including 0 or a
                // negative one, selects the plain key.
                val configString = RemoteConfig
                    .getString(if (diyType == DiyType.DIY_PARALLAX) "diy_4d_image_background" else "diy_image_background")

                // An empty string is reported as Result.Error carrying a NullPointerException with
                // no message, the same convention the promotion and puzzle readers follow.
                if (configString.isNotEmpty()) {
                    val config = gson.fromJson(
                        configString,
                        ApiConfigBg::class.java
                    )
                    Result.Success(config)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    /**
     * A response whose data is null is turned into an IllegalStateException carrying the server's
     * errorMsg. The catch then wraps it, so every failure path ends as Result.Error.
     */
    override suspend fun getIcons(page: Int, size: Int): Result<ApiIcon> = try {
        val response = wallpaperService.getIcons(page, size)
        val data = response.data
        if (data != null) {
            Result.Success(data)
        } else {
            throw IllegalStateException(response.errorMsg)
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> {
        val configStr = RemoteConfig.getString("local_notification")
        // isBlank also rejects a value made only of whitespace, a stricter check than the
        // isNotEmpty used by the other readers. The check runs before switching to
        // Dispatchers.Default.
        if (configStr.isBlank()) {
            return Result.Error(IllegalStateException("no remote local_notification config"))
        }
        return withContext(Dispatchers.Default) {
            try {
                val config = gson.fromJson(
                    configStr, LocalNotificationConfig::class.java
                )
                Result.Success(config.tasks)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * Any exception, including a network failure, collapses to null. Callers cannot tell a failed
     * request from a response without data.
     */
    override suspend fun getPageData(
        category: String,
        pageKey: String
    ): PageDataSet? = try {
        wallpaperService.getPageData(category, pageKey).data
    } catch (e: Exception) {
        null
    }

    /**
     * The read and the parse both run on Dispatchers.IO. An empty value or a parse exception gives
     * Result.Error, and the exception's stack trace is printed.
     */
    override suspend fun getPromotionFeedItem(): Result<PromotionFeed> =
        withContext(Dispatchers.IO) {
            try {
                val configString = RemoteConfig.getString("feed_promotion")
                if (configString.isNotEmpty()) {
                    val config = gson.fromJson(configString, PromotionFeed::class.java)
                    Result.Success(config)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    /**
     * Same shape as the promotion reader: an empty puzzle_config gives
     * Result.Error(NullPointerException()), and parse failures are printed and wrapped.
     */
    override suspend fun getPuzzleConfig(): Result<PuzzleConfig> =
        withContext(Dispatchers.IO) {
            try {
                val puzzleConfigString =
                    RemoteConfig.getString("puzzle_config")
                if (puzzleConfigString.isNotEmpty()) {
                    val config =
                        gson.fromJson(
                            puzzleConfigString,
                            PuzzleConfig::class.java
                        )
                    Result.Success(config)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    override suspend fun getRecommendWallpapers(offset: Int, size: Int): Result<ApiWallpaper> =
        withContext(Dispatchers.IO) {
            try {
                // The first argument is always the fixed value "more". Only offset and size come
                // from the caller.
                val response = wallpaperService.getRecommendWallpapers("more", offset, size)
                val data = response.data
                if (data != null) {
                    Result.Success(data)
                } else {
                    throw IllegalStateException(response.errorMsg)
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    override suspend fun getServerTime() = try {
        // The request gets a full address built from BASE_URL and SERVER_TIME_PATH. The getter
        // reads the system property again on every call, while the service's base URL was fixed
        // when the lazy service was first created.
        val timeZone = wallpaperService.getServerTime(BASE_URL + SERVER_TIME_PATH)
        Result.Success(timeZone.unixtime)
    } catch (e: Exception) {
        e.printStackTrace()
        // Failures are logged as an analytics event and never surface as Result.Error. The caller
        // always receives a Success, either server or device time. For example, a device clock of
        // 5,250 ms gives 5 seconds after the integer division.
        AnalyticsLogger.logEvent("server_time", "failed", null)
        // Fall back to the device clock, in seconds
        Result.Success(System.currentTimeMillis() / 1000L)
    }

    /**
     * Same pattern as getAdConfig: any parse exception gives null, so a missing and a broken
     * subs_config look alike to callers.
     */
    override suspend fun getSubsConfig(): SubsConfig? {
        val subsConfigString = RemoteConfig.getString("subs_config")
        return withContext(Dispatchers.Default) {
            try {
                gson.fromJson(subsConfigString, SubsConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Exceptions from the request become null, as in getPageData, and so does a response whose
     * data field is null.
     */
    override suspend fun getThemePackData(
        pageKey: String,
        page: Int,
        size: Int
    ): ThemePackData? = try {
        wallpaperService.getThemePackData(pageKey, page, size).data
    } catch (e: Exception) {
        null
    }

    /**
     * Returns the data field of the detail response for packId, or null when the request throws.
     */
    override suspend fun getThemePackDetail(
        packId: String
    ): ThemePackDetail? = try {
        wallpaperService.getThemePackDetail(packId).data
    } catch (e: Exception) {
        null
    }

    /**
     * Runs on Dispatchers.IO. A null data field becomes an IllegalStateException with the server's
     * errorMsg, which the catch converts to Result.Error.
     */
    override suspend fun getWallpaper(wallpaperKey: String) = withContext(Dispatchers.IO) {
        try {
            val response = wallpaperService.getWallpaper(wallpaperKey)
            val data = response.data
            if (data != null) {
                Result.Success(data)
            } else {
                throw IllegalStateException(response.errorMsg)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Unlike getWallpaper and getRecommendWallpapers, this call is not wrapped in withContext. It
     * runs on the caller's dispatcher with the same null-data-to-Result.Error handling.
     */
    override suspend fun getWallpapers(category: String, offset: Int, size: Int) = try {
        val response = wallpaperService.getWallpapers(category, offset, size)
        val data = response.data
        if (data != null) {
            Result.Success(data)
        } else {
            throw IllegalStateException(response.errorMsg)
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun upload(
        file: File,
        type: Int,
        name: String,
        author: String
    ): Boolean {

        // elapsedRealtime is monotonic, so the measured duration is unaffected by changes to the
        // wall clock during the upload.
        val startTime = SystemClock.elapsedRealtime()

        val parts = ArrayList<MultipartBody.Part>()
        val body = file.asRequestBody("multipart/form-data".toMediaType())
        val fileName = file.name
        val imageType = ImageTypeUtils.getImageType(file)
        // The string from ImageTypeUtils.getImageType is used as the extension when the name does
        // not already end with it. For example, "photo" with type "png" becomes "photo.png", while
        // "photo.png" stays unchanged.
        val finalFileName = if (fileName.endsWith(imageType)) fileName else "$fileName.$imageType"
        val partFactory = MultipartBody.Part
        // The form fields go in the order resource, type, name, author. The type number is sent as
        // its decimal text.
        parts.add(partFactory.createFormData("resource", finalFileName, body))
        parts.add(
            partFactory.createFormData(
                "type", type.toString()
            )
        )
        parts.add(
            partFactory.createFormData(
                "name", name
            )
        )
        parts.add(
            partFactory.createFormData(
                "author", author
            )
        )
        var succeed = true
        try {
            // Any exception marks the upload as failed. The response body is not inspected, so a
            // call that returns without throwing counts as success.
            wallpaperService.uploadWallpaper(parts)
        } catch (e: Exception) {
            succeed = false
        }

        // Keep the upload from finishing faster than the minimum duration
        val duration = SystemClock.elapsedRealtime() - startTime
        // The padding applies to failures as well as successes. An upload that ends after 300 ms
        // waits a further 700 ms, and one taking 1,200 ms returns at once.
        if (duration < WALLPAPER_UPLOAD_MIN_DURATION) {
            delay(WALLPAPER_UPLOAD_MIN_DURATION - duration)
        }
        return succeed
    }

    companion object {
        private const val TAG = "RemoteDataSource"
        const val DATA_TYPE_PACK = "pack"
        const val DATA_SET_THEMES = "theme"
        /**
         * The minimum upload duration, in milliseconds, that upload pads to before returning.
         */
        private const val WALLPAPER_UPLOAD_MIN_DURATION = 1000L

        /**
         * The system property that holds the content server's address, e.g.
         * "http://127.0.0.1:8080/" (the tests and the start command set it to the stand-in).
         */
        const val BASE_URL_PROPERTY = "valvobex.content.base_url"
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

        /**
         * The content server's address, read when the service is first used; must end in "/".
         */
        val BASE_URL: String
            get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

        /**
         * The server time lives beside the content API, on the same server.
         */
        private const val SERVER_TIME_PATH = "api/timezone/Etc/UTC"
    }
}
