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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import s7.j_2
import s7.k_2
import te.b0_2
import te.u_2
import te.w
import te.x
import uf.a0_2
import uf.c_2
import uf.e_2
import uf.h
import uf.r_2
import uf.v_2
import uf.z_2

class WallpapersRemoteDataSource(private val context: Context) : WallpapersDataSource {

    // Assembles the HTTP client, converters and call adapters, then creates a proxy for WallpaperService
    private val wallpaperService: WallpaperService by lazy {
        val platform = v_2.c
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<c_2.a_2>()
        val urlBuilder = u_2.a_2()
        urlBuilder.e(null, "https://api.example/")
        val baseUrl = urlBuilder.b()
        val pathSegments = baseUrl.f
        // The base URL must end in "/", which gives an empty last path segment; any other base
        // throws here on first access of wallpaperService.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        converterFactories.add(vf.a_2(j_2()))
        val okHttpClient = OkHttpClientFactory.getOkHttpClient()
        Objects.requireNonNull(okHttpClient, "client == null")
        val executor = platform.a()
        val adapterFactories = ArrayList<c_2.a_2>(callAdapterFactories)
        val defaultCallAdapterFactory = h(executor)
        // Order matters here. Caller-supplied adapter factories (none here) come first. When
        // platform.a is set, e_2.a comes next. The default factory built from the executor is
        // always last.
        adapterFactories.addAll(
            if (platform.a) {
                Arrays.asList<c_2.a_2>(e_2.a, defaultCallAdapterFactory)
            } else {
                Collections.singletonList<c_2.a_2>(defaultCallAdapterFactory)
            }
        )
        // The capacity is one built-in converter, plus the added factories, plus one more when
        // platform.a is set. For example, one factory with the flag set gives 1 + 1 + 1 = 3.
        val converters = ArrayList<Any>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
        // The list keeps a fixed order: the built-in converter, then the added factories, then
        // r_2.a when platform.a is set.
        converters.add(uf.a_2())
        converters.addAll(converterFactories)
        converters.addAll(
            if (platform.a) Collections.singletonList<Any>(r_2.a) else Collections.emptyList<Any>()
        )
        @Suppress("UNCHECKED_CAST")
        val converterList = Collections.unmodifiableList(converters) as List<Nothing>
        val retrofit = a0_2(
            okHttpClient,
            baseUrl,
            converterList,
            Collections.unmodifiableList(adapterFactories),
            executor
        )
        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a clear
        // message.
        if (!WallpaperService::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // The service interface and everything it extends must not declare type parameters
        val interfaces = ArrayDeque<Class<*>>(1)
        interfaces.add(WallpaperService::class.java)
        // This walks the interface and all its super-interfaces breadth-first, and a type
        // parameter on any of them is rejected.
        while (!interfaces.isEmpty()) {
            val candidate = interfaces.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(candidate.name)
                if (candidate != WallpaperService::class.java) {
                    builder.append(" which is an interface of ")
                    builder.append(WallpaperService::class.java.name)
                }
                throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(interfaces, *candidate.interfaces)
        }
        // When retrofit.g is set, every non-static method not excluded by validationPlatform.c
        // goes through retrofit.b during setup, not on its first call.
        if (retrofit.g) {
            val validationPlatform = v_2.c
            for (method in WallpaperService::class.java.declaredMethods) {
                if (!validationPlatform.c(method) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        // Built once, on first access of wallpaperService, and every check above throws from that
        // access. Kotlin's lazy keeps no failed result, so the next access runs the whole setup
        // again.
        Proxy.newProxyInstance(
            WallpaperService::class.java.classLoader,
            arrayOf<Class<*>>(WallpaperService::class.java),
            z_2(retrofit)
        ) as WallpaperService
    }

    /**
     * Built once and shared by all the config parsers below.
     */
    private val gson: j_2 by lazy {
        k_2().a()
    }

    override fun consumeCoins(coins: Int) {
        // This member and the other coin, check-in, liked and history members always throw
        // IllegalStateException, so those calls must be served from another source.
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

    /**
     * Nothing to release. Both lazy values stay as they are.
     */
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
     * Any exception while parsing the remote string gives null instead of an error.
     */
    override suspend fun getAdConfig(): AdConfig? {
        val adConfigString = RemoteConfig.getString("ad_config")
        return withContext(Dispatchers.Default) {
            try {
                gson.b(adConfigString, AdConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> =
        try {
            var configString = RemoteConfig.getString("coin_config")
            // An empty remote value falls back to the bundled raw coin_config, read on the IO
            // dispatcher.
            if (configString.isEmpty()) {
                configString = withContext(Dispatchers.IO) {
                    ResourceReader.readRawResource(context, R.raw.coin_config)
                }
            }
            val config = withContext(Dispatchers.Default) {
                gson.b(
                    configString,
                    TaskConfig::class.java
                )
            }
            // A config whose task list is null gives an empty list.
            Result.Success(config.tasks.orEmpty())
        } catch (e: Exception) {
            Result.Error(e)
        }

    override suspend fun getConfigBgList(diyType: Int): Result<ApiConfigBg> =
        withContext(Dispatchers.IO) {
            try {
                // Only diyType 3 selects the 4D key. Every other value, including 0 or a negative
                // one, selects the plain key.
                val configString = RemoteConfig
                    .getString(if (diyType == 3) "diy_4d_image_background" else "diy_image_background")

                if (configString.isNotEmpty()) {
                    val config = gson.b(
                        configString,
                        ApiConfigBg::class.java
                    )
                    Result.Success(config)
                } else {
                    // An empty config is returned as an Error holding NullPointerException and is
                    // never thrown. The promotion and puzzle readers do the same.
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    override suspend fun getIcons(page: Int, size: Int): Result<ApiIcon> = try {
        val response = wallpaperService.getIcons(page, size)
        val data = response.data
        if (data != null) {
            Result.Success(data)
        } else {
            // Null data becomes an exception carrying the server's errorMsg, and the catch below
            // turns it into Result.Error.
            throw IllegalStateException(response.errorMsg)
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> {
        val configStr = RemoteConfig.getString("local_notification")
        // Whitespace-only also counts as missing, and that check happens before the dispatcher
        // switch.
        if (configStr.isBlank()) {
            return Result.Error(IllegalStateException("no remote local_notification config"))
        }
        return withContext(Dispatchers.Default) {
            try {
                val config = gson.b(
                    configStr, LocalNotificationConfig::class.java
                )
                Result.Success(config.tasks)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getPageData(
        category: String,
        pageKey: String
    ): PageDataSet? = try {
        // A failed call and a response with null data both give null, so callers cannot tell them
        // apart.
        wallpaperService.getPageData(category, pageKey).data
    } catch (e: Exception) {
        null
    }

    override suspend fun getPromotionFeedItem(): Result<PromotionFeed> =
        withContext(Dispatchers.IO) {
            try {
                val configString = RemoteConfig.getString("feed_promotion")
                if (configString.isNotEmpty()) {
                    val config = gson.b(configString, PromotionFeed::class.java)
                    Result.Success(config)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    override suspend fun getPuzzleConfig(): Result<PuzzleConfig> =
        withContext(Dispatchers.IO) {
            try {
                val puzzleConfigString =
                    RemoteConfig.getString("puzzle_config")
                if (puzzleConfigString.isNotEmpty()) {
                    val config =
                        gson.b(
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
                // The first argument is always "more". Only offset and size vary.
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

    /**
     * This always returns Success. A failed request is logged as "server_time"/"failed" and
     * replaced by device time.
     */
    override suspend fun getServerTime() = try {
        // unixtime is read as seconds, which matches the fallback's unit below. For example, 5_250
        // ms becomes 5 s.
        val timeZone = wallpaperService.getServerTime("https://worldtimeapi.org/api/timezone/Etc/UTC")
        Result.Success(timeZone.unixtime)
    } catch (e: Exception) {
        e.printStackTrace()
        AnalyticsLogger.logEvent("server_time", "failed", null)
        // Fall back to the device clock, in seconds
        Result.Success(System.currentTimeMillis() / 1000L)
    }

    override suspend fun getSubsConfig(): SubsConfig? {
        val subsConfigString = RemoteConfig.getString("subs_config")
        return withContext(Dispatchers.Default) {
            try {
                gson.b(subsConfigString, SubsConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun getThemePackData(
        pageKey: String,
        page: Int,
        size: Int
    ): ThemePackData? = try {
        wallpaperService.getThemePackData(pageKey, page, size).data
    } catch (e: Exception) {
        null
    }

    override suspend fun getThemePackDetail(
        packId: String
    ): ThemePackDetail? = try {
        wallpaperService.getThemePackDetail(packId).data
    } catch (e: Exception) {
        null
    }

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

        // elapsedRealtime is monotonic, so changes to the wall clock cannot skew the measured
        // duration.
        val startTime = SystemClock.elapsedRealtime()

        val parts = ArrayList<x.c_2>()
        val body = b0_2(w.d.b("multipart/form-data"), file)
        val fileName = file.name
        val imageType = ImageTypeUtils.getImageType(file)
        // The type is appended only when the name does not already end with it. For example, "cat"
        // with "png" becomes "cat.png", and "cat.png" stays unchanged.
        val finalFileName = if (fileName.endsWith(imageType)) fileName else "$fileName.$imageType"
        val partFactory = x.c_2.c
        // The part names resource, type, name and author form the fields of the multipart request.
        parts.add(partFactory.c("resource", finalFileName, body))
        parts.add(
            partFactory.b(
                "type", type.toString()
            )
        )
        parts.add(
            partFactory.b(
                "name", name
            )
        )
        parts.add(
            partFactory.b(
                "author", author
            )
        )
        var succeed = true
        try {
            // The response is ignored. Any exception means the method returns false.
            wallpaperService.uploadWallpaper(parts)
        } catch (e: Exception) {
            succeed = false
        }

        // Keep the upload from finishing faster than the minimum duration
        val duration = SystemClock.elapsedRealtime() - startTime
        // For example, a 300 ms upload waits another 700 ms, while a 1200 ms upload returns at
        // once. The wait applies to failures too.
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
         * This is the lower bound in milliseconds on how long upload takes to return.
         */
        private const val WALLPAPER_UPLOAD_MIN_DURATION = 1000L
    }
}
