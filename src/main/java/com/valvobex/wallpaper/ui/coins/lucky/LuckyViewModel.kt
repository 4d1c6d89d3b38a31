/*
 * Loads and maintains the lucky-spin state for a coin reward screen. On creation it checks
 * connectivity, then fetches coin tasks and server time alongside reading a JSON cache, merges
 * them in handleLuckyConfig and publishes a LuckyResult, or an empty event when anything needed is
 * missing. The UI then changes currentCacheConfig through the counter, exemption and countdown
 * methods, copies a result into it with syncResultToCacheConfig, and persists it with
 * saveLuckyConfigToCache. lastGeneratorServerTime is shared state: it is set whenever a server
 * time is resolved and read by the exemption check and the save step.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.debug.DebugFlags
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.coin.Lucky
import com.valvobex.wallpaper.data.model.coin.LuckyConfig
import com.valvobex.wallpaper.data.model.coin.LuckyResult
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.coin.syncTargetLuckyState
import com.valvobex.wallpaper.data.model.coin.toLuckyList
import com.valvobex.wallpaper.data.source.WallpapersRepository
import app.wallpaper.AppScope
import app.wallpaper.LoggingExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.SpUtils
import app.util.TimeFormatUtils
import com.google.gson.Gson
import event.Event
import java.io.File

class LuckyViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application) {
    /**
     * Re-entry guard for reStartLuckySpin while a reset is still waiting on the server time.
     */
    private var isHandleResetLucky = false
    /**
     * Set from outside; when true, saving also writes lastGeneratorServerTime to preferences under
     * "last_lucky_time".
     */
    var isSaveLastLuckyTime = false
    private var isWaitForLuckyRewardAd = false
    /**
     * Milliseconds, unlike the seconds value returned by getServerTimeValue, which sets it.
     */
    var lastGeneratorServerTime: Long = 0

    private val _loadingDataEvent = MutableLiveData<Boolean>()
    val loadingDataEvent: LiveData<Boolean> = _loadingDataEvent

    private val _emptyDataEvent = MutableLiveData<Event<Unit>>()
    val emptyDataEvent: LiveData<Event<Unit>> = _emptyDataEvent

    private val _luckyResultEvent = MutableLiveData<LuckyResult>()
    val luckyResultEvent: LiveData<LuckyResult> = _luckyResultEvent

    val coinBalance = wallpapersRepository.observerCoinsBalance()
    /**
     * Starts as a default config, not the loaded cache, so it holds real values only after
     * syncResultToCacheConfig or the mutators run; this object is what gets serialized on save.
     */
    val currentCacheConfig = LuckyConfig()
    private val gson = Gson()

    /**
     * The entry whose value saveLuckyCoinToCache credits; a null entry credits 0 coins.
     */
    var currentLotteryLucky: Lucky? = null

    /**
     * Clears any pending ad wait and the debug flag before the first load starts.
     */
    init {
        finishWaitLuckySpinAd()
        DebugFlags.luckySpinChangedCoins = false
        loadLuckyConfig()
    }

    private fun loadLuckyConfig() =
        viewModelScope.launch(LoggingExceptionHandler) {
            _loadingDataEvent.value = true
            val connectivityManager =
                getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? =
                runCatching { connectivityManager.activeNetworkInfo }.getOrNull()
            val isConnected = networkInfo != null && networkInfo.isConnected
            if (!isConnected) {
                _loadingDataEvent.value = false
                _emptyDataEvent.value = Event(Unit)
                return@launch
            }

            // The three loads run concurrently, and the merge starts only after all three have
            // been awaited.
            val coinDeferred = async { wallpapersRepository.getCoinAcquisitionTasks() }
            val timeDeferred = async { wallpapersRepository.getServerTime() }
            val configDeferred = async { getLuckyConfigCache() }

            val coinResult = coinDeferred.await()
            val timeResult = timeDeferred.await()
            val config = configDeferred.await()

            handleLuckyConfig(coinResult, timeResult, config)
        }

    /**
     * Every failure path, whether the file is missing, the JSON is bad or the read throws, and a
     * null parse result all fall back to a default LuckyConfig.
     */
    private suspend fun getLuckyConfigCache(): LuckyConfig =
        withContext(Dispatchers.IO) {
            try {
                val file = File(getApplication<WallpaperApplication>().filesDir, LUCKY_CONFIG_NAME)
                if (!file.exists()) {
                    LuckyConfig()
                } else {
                    val jsonString = file.readText()
                    gson.fromJson(jsonString, LuckyConfig::class.java) ?: LuckyConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LuckyConfig()
            }
        }

    /**
     * Runs on Dispatchers.Default, so LiveData is updated with postValue rather than value.
     */
    private suspend fun handleLuckyConfig(
        coinResult: Result<List<Task>>,
        timeResult: Result<Long>,
        cacheConfig: LuckyConfig,
    ) = withContext(Dispatchers.Default) {
        if (coinResult !is Result.Success) {
            _loadingDataEvent.postValue(false)
            _emptyDataEvent.postValue(Event(Unit))
            return@withContext
        }

        val serverTime = getServerTimeValue(timeResult)
        // Picks the first task of type 400; if there is none or its subTasks list is empty, the
        // empty event is posted instead of a result.
        val luckyTask = coinResult.data.find { it.type == 400 }
        val luckyListFromNetwork =
            luckyTask?.subTasks
                ?.takeIf { it.isNotEmpty() }
                ?.toLuckyList()
        if (luckyListFromNetwork == null) {
            _loadingDataEvent.postValue(false)
            _emptyDataEvent.postValue(Event(Unit))
            return@withContext
        }

        // 如果缓存列表不为空，将网络数据与缓存状态同步
        cacheConfig.luckyList?.let { luckyList ->
            luckyListFromNetwork.syncTargetLuckyState(luckyList)
        }

        var configState: Int
        var startCountDownTime: Long
        var residueCountTime: Long

        // A countdown survives only if the cache had state 1 and started on the same day as
        // serverTime, which is in seconds and is scaled to milliseconds for the end-of-day call.
        if (cacheConfig.configState == 1 &&
            TimeFormatUtils.isSameDay(serverTime, cacheConfig.startCountDownTime)
        ) {
            val countTime =
                TimeFormatUtils.getSecondsUntilEndOfDay(serverTime * 1000)
            if (countTime > 0) {
                configState = 1
                startCountDownTime = serverTime
                // Example: 3600 seconds left gives residueCountTime 3,600,000 ms, and the start is
                // moved to the current server time.
                residueCountTime = countTime * 1000
            } else {
                configState = 0
                residueCountTime = countTime
                startCountDownTime = cacheConfig.startCountDownTime
            }
        } else {
            // No active countdown: state 0, with -1 marking that no time remains to show.
            configState = 0
            residueCountTime = -1L
            startCountDownTime = cacheConfig.startCountDownTime
        }

        // 封装并发送数据
        _loadingDataEvent.postValue(false)
        _luckyResultEvent.postValue(
            LuckyResult().apply {
                // An empty cache marks the result as a fresh reset.
                this.resetLucky = cacheConfig.isEmpty()
                this.configState = configState
                this.startCountDownTime = startCountDownTime
                this.residueCountTime = residueCountTime
                this.serverTime = serverTime
                this.alreadyLotteryList = cacheConfig.alreadyLotteryList
                this.luckyList = luckyListFromNetwork
                this.luckNumber = cacheConfig.luckNumber
                this.exemptAdNumber = cacheConfig.exemptAdNumber
                this.exemptAdTime = cacheConfig.exemptAdTime
            },
        )
    }

    private fun getServerTimeValue(timeResult: Result<Long>): Long {
        // Falls back to the device clock converted to seconds when the server call fails; the
        // result is returned in seconds but stored in milliseconds.
        val time = if (timeResult is Result.Success) timeResult.data else System.currentTimeMillis() / 1000L
        lastGeneratorServerTime = time * 1000L
        return time
    }

    /**
     * exemptAdTime is always moved to the result's server time in ms; the exemption count carries
     * over only on the same day. Example: if the exemption was on a prior day, the count becomes
     * 0.
     */
    fun syncResultToCacheConfig(result: LuckyResult) {
        currentCacheConfig.apply {
            configState = result.configState
            startCountDownTime = result.startCountDownTime
            luckNumber = result.luckNumber
            val finalServerTime = result.serverTime * 1000L
            if (TimeFormatUtils.isSameDay(finalServerTime, result.exemptAdTime)) {
                exemptAdTime = finalServerTime
                exemptAdNumber = result.exemptAdNumber
            } else {
                exemptAdTime = finalServerTime
                exemptAdNumber = 0
            }
        }
    }

    fun saveLuckyCoinToCache() {
        wallpapersRepository.saveCoins(currentLotteryLucky?.value ?: 0)
    }

    fun retryLoadLuckyConfig() {
        loadLuckyConfig()
    }

    /**
     * Writes the whole currentCacheConfig as JSON, overwriting the file; exceptions are printed
     * and otherwise ignored.
     */
    fun saveLuckyConfigToCache() {
        AppScope.launch {
            if (isSaveLastLuckyTime) {
                SpUtils.putLong("last_lucky_time", lastGeneratorServerTime)
            }
            try {
                val file = File(getApplication<WallpaperApplication>().filesDir, LUCKY_CONFIG_NAME)
                val jsonString = gson.toJson(currentCacheConfig)
                file.writeText(jsonString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun accumulationLuckyNumber() {
        currentCacheConfig.luckNumber++
    }

    fun reStartAccumulationLuckyNumber() {
        currentCacheConfig.luckNumber = 0
    }

    /**
     * Returns null when no result has been published yet or the index is out of range.
     */
    fun getChildLucky(index: Int) = _luckyResultEvent.value?.luckyList?.getOrNull(index)

    fun accumulationLuckyExemptNumber() {
        // The cap keeps the count at 1 however often this is called, so with the check below at
        // most one exemption is granted per day.
        currentCacheConfig.exemptAdNumber = (currentCacheConfig.exemptAdNumber + 1).coerceAtMost(1)
    }

    /**
     * True only if the exemption time falls on the same day as the last server time and no
     * exemption has been used.
     */
    fun hasLuckyExemptAdForThreshold(): Boolean {
        val serverTime = lastGeneratorServerTime
        return TimeFormatUtils.isSameDay(serverTime, currentCacheConfig.exemptAdTime) &&
            currentCacheConfig.exemptAdNumber < 1
    }

    /**
     * The counter reaches the threshold at 7 accumulated spins; reStartAccumulationLuckyNumber
     * sets it back to 0.
     */
    fun hasLuckyNumberForThreshold(): Boolean = currentCacheConfig.luckNumber >= 7

    /**
     * Fetches a fresh server time, records it as the countdown start, and hands the remaining time
     * in ms to block.
     */
    fun startCountDownLuckySpinTime(block: (Long) -> Unit) =
        viewModelScope.launch {
            val result = wallpapersRepository.getServerTime()
            val time = getServerTimeValue(result)
            val countTime = TimeFormatUtils.getSecondsUntilEndOfDay(time)
            currentCacheConfig.startCountDownTime = time
            block.invoke(countTime * 1000)
        }

    /**
     * Resets every entry's state in place on the current list, then publishes a new result with an
     * empty lottery list, a start time of 0, and counters taken from currentCacheConfig.
     */
    fun reStartLuckySpin() =
        viewModelScope.launch {
            if (isHandleResetLucky) {
                return@launch
            }
            val data = _luckyResultEvent.value ?: return@launch
            isHandleResetLucky = true
            val timeResult = wallpapersRepository.getServerTime()
            data.luckyList?.forEach {
                it.state = 0
            }
            _luckyResultEvent.value =
                LuckyResult().apply {
                    this.resetLucky = true
                    this.configState = 0
                    this.luckyList = data.luckyList
                    this.serverTime = getServerTimeValue(timeResult)
                    this.startCountDownTime = 0L
                    this.alreadyLotteryList = listOf()
                    this.luckNumber = currentCacheConfig.luckNumber
                    this.exemptAdNumber = currentCacheConfig.exemptAdNumber
                    this.exemptAdTime = currentCacheConfig.exemptAdTime
                }
            // Released only after the new value is set; a second call during the server request
            // returns early.
            isHandleResetLucky = false
        }

    fun waitLuckySpinAd() {
        isWaitForLuckyRewardAd = true
    }

    fun finishWaitLuckySpinAd() {
        isWaitForLuckyRewardAd = false
    }

    fun hasWaitLuckySpinAd(): Boolean = isWaitForLuckyRewardAd

    /**
     * Drops the ad-wait flag and the pending lottery entry so nothing is credited after the screen
     * goes away.
     */
    public override fun onCleared() {
        super.onCleared()
        finishWaitLuckySpinAd()
        currentLotteryLucky = null
    }

    /**
     * Returns 0 until the balance LiveData has emitted.
     */
    fun getCurrentCoinValue() = coinBalance.value ?: 0

    companion object {
        private const val TAG = "LuckyViewModel"
        /**
         * The same file name is used by both the read and the write, under filesDir.
         */
        private const val LUCKY_CONFIG_NAME = "lucky_config.json"
    }
}
