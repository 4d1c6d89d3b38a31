/*
 * Tracks one puzzle session's score, progress, health and its Hint and Live items, and reports
 * every change through optional listener lambdas. Callers feed piece outcomes into onPiecesSuccess
 * and onPiecesFailed, and item gains or uses into buyStoreAmount and the accumulation and consume
 * methods; each one updates counters, recalculates, and fires the matching listeners. Hint and
 * Live stock is drawn first from the level-given amounts set by setDefaultProps, and only then
 * from store-bought counts. As an observer of the activity lifecycle, it loads the bought counts
 * from a JSON file on create, writes them back on stop, and clears counters and most listeners on
 * destroy. Call setDefaultProps before startGame, and give startGame a positive piece count,
 * because startGame fires every listener once and starts the timer.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.wallpaper.model.AppHelper
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.PuzzleCache
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.PuzzleProps
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleCache
import com.valvobex.wallpaper.misc.util.SoundPoolCompat
import app.wallpaper.AppScope
import app.wallpaper.LoggingExceptionHandler
import common.VibratorUtils
import app.util.TimeFormatUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.ViewVisibilityUtils
import di.AppContainer

/**
 * The init block registers this object and its sound pool as observers of the activity lifecycle.
 * The scope runs the delayed scene callback and the cache load.
 */
class PuzzleControl(
    private val appCompatActivity: AppCompatActivity,
    private val coroutineScope: CoroutineScope
) : LifecycleEventObserver {

    /**
     * Set this before currentWallpaper, because the wallpaper setter reads source at that moment
     * to build the report bundle.
     */
    var source = ""

    //每块碎片是否成功，用于计算等级分
    private val gradeStateList = arrayListOf<String>()

    //设置的默认总碎片数
    private var totalPieces = 0

    //设置的完成碎片数
    private var completePieceSize = 0

    //设置的出错碎片数，日志上报用
    private var errorPieceSize = 0

    //设置的Health总数
    private var healthCount = 0

    //设置的Live总数
    private var liveCount = 0

    //设置的Hint总数
    private var hintCount = 0

    //设置的等级分
    var currentGrade = 0
        private set

    //游戏总进度
    private var currentProgress = 0

    //记录游戏开始时间
    private var startGameTimeMillis = 0L

    //玩家用时 时分秒形式
    private var playerGameTime = ""

    //山下文配置的Live个数
    private var configLiveAdAmount = 0

    //山下文配置的Hint个数
    private var configHintAdAmount = 0

    //从关卡获取到的Health数量
    private var giveHealthSize = 0

    //从获取到的Live数量
    private var giveLiveSize = 0

    //从关卡获取到的Live数量，日志上报用
    private var reportGiveLiveSize = 0

    //从获取到的Hint数量
    private var giveHintSize = 0

    //从关卡获取到的Hint数量，日志上报用
    private var reportGiveHintSize = 0

    //用户在商店购买的Hint数量
    var buyStoreHintCount = 0
        private set

    //用户在商店购买的Live数量
    var buyStoreLiveCount = 0
        private set

    //等级分除以100的值，用于奖励金币
    var gradeForRewardCoin = 0

    //壁纸信息上报用，为空时根据currentWallpaper生成
    private var reportWallpaperForExtra: Bundle = Bundle()

    var currentWallpaper: Wallpaper? = null
        set(value) {
            // The report bundle is built at assignment time. A null wallpaper leaves an empty
            // Bundle, which getReportWallpaperForExtra treats as a signal to rebuild.
            field = value
            reportWallpaperForExtra = value?.let {
                ViewVisibilityUtils.buildWallpaperReportExtra(value, source, null)
            } ?: Bundle()
        }

    //是否已完成拼图
    var isComplete = false
        private set

    //缓存puzzle下来的数据，App进入后台时存入文件中
    private val puzzleCache = PuzzleCache()

    private var soundPool: SoundPoolCompat? = null

    private var vibrator: Vibrator? = null

    //关卡配置数据发生改变回调
    var onGradeListener: ((grade: Int) -> Unit)? = null
    var onHealthListener: ((health: Int, isCanPlayer: Boolean) -> Unit)? = null
    var onProgressListener: ((progress: Int) -> Unit)? = null
    var onSceneHintListener: ((hint: Int, isHasActivity: Boolean, isShowHintTip: Boolean, needToADAmount: Boolean) -> Unit)? =
        null
    var onSceneLiveListener: ((live: Int, isHasActivity: Boolean, isShowLive: Boolean, needToADAmount: Boolean) -> Unit)? =
        null
    var onGameOverListener: (() -> Unit)? = null
    var onCompletePuzzleListener: ((complete: Boolean) -> Unit)? = null
    var onSceneOriginListener: ((originAnime: Boolean) -> Unit)? = null

    /**
     * 当碎片上报成功
     */
    fun onPiecesSuccess(item: CoordItem) {
        // Grade and progress are updated before checkPuzzleComplete, so completion sees the new
        // count. The sound is chosen afterwards, so the last piece plays the completion sound
        // instead of the normal right-piece sound.
        gradeStateList.add("Successful")
        calculateGrade()
        accumulationCompletePiecesNumber()
        checkPuzzleComplete()
        playSound(if (isComplete) SOUND_PUZZLE_COMPLETE else SOUND_PIECES_RIGHT)
        VibratorUtils.vibrate(vibrator)
    }

    /**
     * 当碎片上报失败
     */
    fun onPiecesFailed(target: String) {
        // The failure is appended last, so calculateGrade resets the streak. The error count rises
        // before calculateHintCount(true), so the first error already meets
        // MIN_USE_HINT_VALUE_SIZE and flags the hint tip. The sound checks health after the
        // decrement: going from 1 health to 0 plays the health-over sound.
        gradeStateList.add("Failed")
        calculateGrade()
        accumulationHealthSubtractNumber()
        accumulationErrorSize()
        calculateHintCount(true)
        playSound(if (isCanPlayerGame) SOUND_PIECES_ERROR else SOUND_HEALTH_OVER)
    }

    /**
     * 开始游戏时调用
     */
    fun startGame(totalPieces: Int) {
        // The count must be stored before the callbacks, since calculateProgress divides by it and
        // checkPuzzleComplete compares against it.
        this.totalPieces = totalPieces
        checkGameParamsAndCallBack()
        // Play time in the reports is measured from this point, after the initial callbacks have
        // fired.
        startGameTimeMillis = System.currentTimeMillis()
        calculateSceneOriginAnime()
    }

    /**
     * 设置默认参数，关卡页面的活动数据
     */
    fun setDefaultProps(props: PuzzleProps?) {
        // Null props keep the previous give values, but health is still reset to giveHealthSize.
        // The report copies snapshot the starting amounts, because giveHintSize and giveLiveSize
        // shrink as items are used.
        props?.let {
            giveHintSize = it.hint
            giveLiveSize = it.live
            giveHealthSize = it.health
        }
        healthCount = giveHealthSize
        reportGiveHintSize = giveHintSize
        reportGiveLiveSize = giveLiveSize
    }

    /**
     * 设置默认参数，请求山下文的配置数据
     */
    fun setPuzzleConfig(config: PuzzleConfig) {
        // An empty config or a null store returns early and keeps the previous amounts. A missing
        // store item falls back to 2, and a non-positive amount falls back to the default in the
        // getter.
        if (config.isEmpty()) return
        val store = config.store ?: return
        val hintItem = store.findStoreTypeItem(1, 1)
        val liveItem = store.findStoreTypeItem(2, 1)
        configHintAdAmount = hintItem?.amount ?: 2
        configLiveAdAmount = liveItem?.amount ?: 2
    }

    /**
     * 获取Health 分别调用
     * onHealthListener/onSceneLiveListener
     */
    fun accumulationHealthNumber() {
        // Health grows by the configured Live amount, so a config of 3 takes health from 0 to 3.
        // Both listeners fire because the live animation flag depends on health.
        val liveAdAmount = getConfigLiveAdAmount()
        healthCount += liveAdAmount
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    /**
     * 消耗Health 分别调用
     * onHealthListener/onSceneLiveListener
     */
    private fun accumulationHealthSubtractNumber() {
        // Health is clamped so that failures at 0 health leave it at 0.
        healthCount--
        healthCount = if (healthCount < 0) {
            0
        } else {
            healthCount
        }
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    /**
     * 获取场景提示次数 调用方法 onSceneHintListener
     */
    fun accumulationSceneHintNumber() {
        val hintAdAmount = getConfigHintAdAmount()
        // A payType of -1 is reported as "button", with a cost of 0.
        buyStoreAmount(1, -1, hintAdAmount, 0)
    }

    /**
     * 移除场景提示次数 调用方法 onSceneHintListener
     */
    fun accumulationSceneHintSubtractNumber() {
        // Level-given hints are used before bought ones. With 1 given and 3 bought, the first use
        // drops given to 0, and the next recalculation shows 3. Passing false keeps the hint tip
        // flag off.
        if (giveHintSize >= 1) {
            giveHintSize -= 1
            if (giveHintSize < 0) giveHintSize = 0
        } else {
            buyStoreHintCount -= 1
            if (buyStoreHintCount < 0) {
                buyStoreHintCount = 0
            }
        }
        calculateHintCount(false)
    }

    /**
     * 获取场景生命次数 调用方法 onSceneLiveListener
     */
    fun accumulationSceneLiveNumber() {
        // add Live 道具
        val liveAdAmount = getConfigLiveAdAmount()
        buyStoreAmount(2, -1, liveAdAmount, 0)
    }

    /**
     * 消耗场景生命次数 调用方法 onSceneLiveListener
     */
    fun consumeSceneLive() {
        // The guard reads liveCount as last computed by calculateSceneLiveCount, not the raw
        // counters.
        if (isCanUseSceneLive.not()) return
        if (giveLiveSize >= 1) {
            giveLiveSize -= 1
            if (giveLiveSize < 0) giveLiveSize = 0
        } else {
            buyStoreLiveCount -= 1
            if (buyStoreLiveCount < 0) {
                buyStoreLiveCount = 0
            }
        }
        // Each Live used restores one health point. The listeners then report the new health and
        // the remaining Live stock.
        healthCount++
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    /**
     * 增加商店道具数量并上报
     * propType 道具类型 1 Hint；2 Live
     * payType 获取方式 1 看广告；2 金币；其他 按钮
     * propAmount 增加的数量
     * costAmount 花费的金币数
     */
    fun buyStoreAmount(
        propType: Int,
        payType: Int,
        propAmount: Int,
        costAmount: Int
    ) {
        // Any other propType changes no counts but is still reported.
        when (propType) {
            1 -> {
                // A negative stored count is treated as zero before the amount is added.
                val buyHintSize = if (buyStoreHintCount < 0) 0 else buyStoreHintCount
                buyStoreHintCount = buyHintSize + propAmount
                calculateHintCount(false)
            }
            2 -> {
                val buyLiveSize = if (buyStoreLiveCount < 0) 0 else buyStoreLiveCount
                buyStoreLiveCount = buyLiveSize + propAmount
                calculateSceneLiveCount()
            }
        }
        // The item details are merged with the session stats and wallpaper fields, then sent under
        // the same event name to both reporting calls.
        val reportPopsBundle = getReportPopsBundle(propType, payType, propAmount, costAmount)
        val pbp = getPuzzleAndWallpaperReportExtra()
        reportPopsBundle.putAll(pbp)
        AppHelper.logLayoutEventWithExtra("puzzle_props_store", "buy", reportPopsBundle)
        AppContainer.reportEvent("puzzle_props_store", "buy", reportPopsBundle)
    }

    /**
     * 玩家游戏是否可用
     */
    val isCanPlayerGame: Boolean
        get() {
            // Play is allowed only while at least one health point remains.
            return healthCount >= 1
        }

    /**
     * 可进行Hint功能
     */
    val isCanUseSceneHint: Boolean
        get() {
            return hintCount >= 1
        }

    /**
     * 可进行Live功能
     */
    val isCanUseSceneLive: Boolean
        get() {
            return liveCount >= 1
        }

    /**
     * Scoring by streak: each success adds 50, 60, 70 or 100, according to how many successes are
     * in the list since the last failure. Three successes in a row give 50+60+70 = 180, and the
     * fourth and later successes add 100 each. A failure clears the list and adds 0, so the next
     * success earns 50 again. An empty list, as at startGame, just re-reports the current grade.
     */
    private fun calculateGrade() {
        // 如果gradeStateList是空的，说明本次打开游戏，只需要将上次分数给出
        if (gradeStateList.isEmpty()) {
            onGradeListener?.invoke(currentGrade)
            return
        }
        // 如果Failed包含最后一个Element，说明需要从0开始
        var levelScore: Int
        if (gradeStateList.last() == "Failed") {
            levelScore = 0
            gradeStateList.clear()
        } else {
            val successfulCount = gradeStateList.count { it == "Successful" }
            //skip the failed count
            levelScore = when {
                successfulCount >= 4 -> 100
                successfulCount >= 3 -> 70
                successfulCount >= 2 -> 60
                else -> 50
            }
        }
        // 在当前分值上添加分值
        currentGrade += levelScore
        // Integer division, so a grade of 180 gives 1. The value is only updated while the grade
        // is positive.
        if (currentGrade > 0) gradeForRewardCoin = currentGrade / 100
        onGradeListener?.invoke(currentGrade)
    }

    private fun calculateHintCount(activityStatus: Boolean) {
        // The tip flag is raised only from the failure path and only after at least one error.
        val isShowHint = activityStatus && errorPieceSize >= MIN_USE_HINT_VALUE_SIZE
        // The count shown is the given stock if any remains, otherwise the bought stock; the two
        // are never added together.
        if (giveHintSize > 0) {
            hintCount = giveHintSize
        } else {
            hintCount = buyStoreHintCount
        }
        val isHasActivity = giveHintSize > 0
        // needToADAmount is true exactly when no hint is available.
        val needToADAmount = !isCanUseSceneHint
        onSceneHintListener?.invoke(hintCount, isHasActivity, isShowHint, needToADAmount)
    }

    private fun calculateHealthCount() {
        val isCanPlayer = isCanPlayerGame
        onHealthListener?.invoke(healthCount, !isCanPlayer)
    }

    /**
     * Integer percent, so 7 of 20 pieces gives 35. totalPieces must be positive here, since it is
     * the divisor.
     */
    private fun calculateProgress() {
        val tp = totalPieces
        val result = completePieceSize * 100 / tp
        currentProgress = result
        onProgressListener?.invoke(currentProgress)
    }

    /**
     * Sends a full snapshot of grade, progress, completion, health, hint and live to the listeners
     * when the game starts.
     */
    private fun checkGameParamsAndCallBack() {
        calculateGrade()
        calculateProgress()
        checkPuzzleComplete()
        calculateHealthCount()
        calculateHintCount(false)
        calculateSceneLiveCount()
    }

    private fun accumulationCompletePiecesNumber() {
        completePieceSize++
        calculateProgress()
    }

    private fun accumulationErrorSize() {
        errorPieceSize++
    }

    /**
     * The duration is also kept in playerGameTime. Any formatting exception gives an empty string
     * in the report.
     */
    private fun getPlayerGameTime(): String {
        return try {
            playerGameTime = TimeFormatUtils.formatDuration(System.currentTimeMillis() - startGameTimeMillis)
            playerGameTime
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * After DELAY_SCENE_ORIGIN_TIME on the main dispatcher, the origin listener is told to
     * animate. Exceptions go to LoggingExceptionHandler.
     */
    private fun calculateSceneOriginAnime(): Job {
        return coroutineScope.launch(Dispatchers.Main + LoggingExceptionHandler) {
            delay(DELAY_SCENE_ORIGIN_TIME)
            onSceneOriginListener?.invoke(true)
        }
    }

    private fun calculateSceneLiveCount() {
        // The live animation is requested while health is below MIN_LIVE_ANIME_VALUE_SIZE, that
        // is, at 0 or 1.
        val isShowLive = healthCount < MIN_LIVE_ANIME_VALUE_SIZE
        val isHasActivity = giveLiveSize > 0
        if (giveLiveSize > 0) {
            liveCount = giveLiveSize
        } else {
            liveCount = buyStoreLiveCount
        }
        val needToADAmount = !isCanUseSceneLive
        onSceneLiveListener?.invoke(liveCount, isHasActivity, isShowLive, needToADAmount)
    }

    private fun checkPuzzleComplete() {
        // Uses >= rather than ==, so with totalPieces still 0 before startGame this already
        // reports complete.
        isComplete = completePieceSize >= totalPieces
        onCompletePuzzleListener?.invoke(isComplete)
    }

    /**
     * A configured amount of zero or less falls back to the default of 2.
     */
    private fun getConfigHintAdAmount(): Int {
        return if (configHintAdAmount <= 0) {
            DEFAULT_REWARD_HINT_AMOUNT
        } else {
            configHintAdAmount
        }
    }

    private fun getConfigLiveAdAmount(): Int {
        return if (configLiveAdAmount <= 0) {
            DEFAULT_REWARD_LIVE_AMOUNT
        } else {
            configLiveAdAmount
        }
    }

    /**
     * Created on the first cache load or save.
     */
    private val gson by lazy { GsonBuilder().create() }

    init {
        val lifecycle = appCompatActivity.lifecycle
        // The sound pool is added after this object, so it also receives lifecycle events.
        soundPool = SoundPoolCompat(appCompatActivity, coroutineScope)
        lifecycle.addObserver(this)
        if (soundPool != null) {
            lifecycle.addObserver(soundPool!!)
        }
        // The safe cast yields null if the service is not a Vibrator, and that null is what
        // VibratorUtils then receives.
        vibrator = appCompatActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Starts empty; the saved values arrive from the file when ON_CREATE is dispatched.
        // Lifecycle replays ON_CREATE to a newly added observer, even when the activity is already
        // past it.
        puzzleCache.clear()
    }

    /**
     * Only create, stop and destroy do any work; pause and resume are empty.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            else -> {

            }
        }
    }


    private fun onCreate() {
        // Reads the file on IO via getPuzzleCache, then copies it into puzzleCache and restores
        // the bought counts back on the main dispatcher.
        coroutineScope.launch(Dispatchers.Main + LoggingExceptionHandler) {
            val cache = getPuzzleCache()
            cache.copyTo(puzzleCache)
            syncCacheToPuzzleData()
        }
    }

    private fun onDestroy() {
        clearData()
    }

    private fun onResume() {

    }

    /**
     * Bought and given item counts are left as they are, because onStop has already saved them
     * before ON_DESTROY. The completion and origin listeners are not cleared here.
     */
    private fun clearData() {
        healthCount = 0
        liveCount = 0
        hintCount = 0

        currentGrade = 0
        currentProgress = 0

        onGradeListener = null
        onHealthListener = null
        onProgressListener = null
        onSceneHintListener = null
        onSceneLiveListener = null
        onGameOverListener = null
    }

    /**
     * Copies the counts into the cache before writing the file; in the other order, stale values
     * would be saved.
     */
    private fun onStop() {
        syncDataToCache()
        savePuzzleDataToCache()
    }

    /**
     * An unknown type leaves rawResId at -1, and nothing plays.
     */
    private fun playSound(type: Int) {
        var rawResId = -1
        when (type) {
            SOUND_PIECES_ERROR -> rawResId = R.raw.sound_pieces_error
            SOUND_PIECES_RIGHT -> rawResId = R.raw.sound_pieces_right
            SOUND_PUZZLE_COMPLETE -> rawResId = R.raw.sound_puzzle_complete
            SOUND_HEALTH_OVER -> rawResId = R.raw.sound_health_over
        }
        if (rawResId != -1) {
            soundPool?.play(rawResId)
        }
    }

    private fun onPause() {
    }

    private fun syncCacheToPuzzleData() {
        // Only bought counts persist. Level-given amounts come from setDefaultProps each session.
        buyStoreHintCount = puzzleCache.sceneHint
        buyStoreLiveCount = puzzleCache.sceneLive
    }

    private fun syncDataToCache() {
        // Stamps the cache with the save time, alongside the bought counts.
        puzzleCache.time = System.currentTimeMillis()
        puzzleCache.sceneHint = buyStoreHintCount
        puzzleCache.sceneLive = buyStoreLiveCount
    }

    private fun savePuzzleDataToCache() {
        // Runs on AppScope rather than the activity scope, so the write is not tied to this
        // activity. Failures are logged and not rethrown.
        AppScope.launch {
            try {
                val file = File(appCompatActivity.filesDir, PUZZLE_CACHE_NAME)
                file.writeText(gson.toJson(puzzleCache))
            } catch (e: Exception) {
                ViewVisibilityUtils.logException(e)
            }
        }

    }

    /**
     * A missing file, a null parse result or any Throwable all give an empty cache, so the bought
     * counts restore as that cache's values.
     */
    private suspend fun getPuzzleCache(): PuzzleCache {
        return withContext(Dispatchers.IO) {
            try {
                val file = File(appCompatActivity.filesDir, PUZZLE_CACHE_NAME)
                if (file.exists()) {
                    gson.fromJson(file.readText(), PuzzleCache::class.java) ?: emptyPuzzleCache()
                } else {
                    emptyPuzzleCache()
                }
            } catch (e: Throwable) {
                ViewVisibilityUtils.logException(e)
                emptyPuzzleCache()
            }
        }
    }

    //组合场景游戏数据上报
    fun getReportExtra(): Bundle {
        // hint and live report the starting given amounts, not what remains; health reports the
        // current value.
        return Bundle().apply {
            putString("right_piece", "$completePieceSize")
            putString("error_cnt", "$errorPieceSize")
            putString("score", "$currentGrade")
            putString("time", getPlayerGameTime())
            putString("health", "$healthCount")
            putString("hint", "$reportGiveHintSize")
            putString("live", "$reportGiveLiveSize")
        }
    }

    //获取道具上报时使用的参数
    private fun getReportPopsBundle(
        propType: Int,
        payType: Int,
        propAmount: Int,
        costAmount: Int
    ): Bundle {
        // A propType other than 1 or 2 omits props_type and props_cnt. props_cnt is the bought
        // count after the update in buyStoreAmount.
        return Bundle(5).apply {
            //道具类型为hint或者是live
            if (propType == 1) {
                putString("props_type", "hint")
                putString("props_cnt", buyStoreHintCount.toString())
            } else if (propType == 2) {
                putString("props_type", "live")
                putString("props_cnt", buyStoreLiveCount.toString())
            }
            //如果付款方式是看视频、金币、不变，则在上报中填入对应的上报数据
            val type = when (payType) {
                1 -> "ad"
                2 -> "coin"
                else -> "button"
            }
            putString("props_reason", type)
            putString("amount", propAmount.toString())
            putString("price", costAmount.toString())

        }

    }

    // 壁纸相关上报参数
    private fun getReportWallpaperForExtra() : Bundle{
        // The bundle is rebuilt when it is empty, using the current wallpaper and source; with no
        // wallpaper, an empty Bundle is returned.
        return if (reportWallpaperForExtra.isEmpty){
            val wallpaper = currentWallpaper
            if (wallpaper != null) ViewVisibilityUtils.buildWallpaperReportExtra(wallpaper, source, null) else Bundle()
        }else{
            reportWallpaperForExtra
        }
    }

    // 壁纸相关上报参数
    fun getPuzzleAndWallpaperReportExtra(): Bundle {
        // Wallpaper keys are merged last, so on a shared key the wallpaper value wins.
        val result = getReportExtra()
        val wallpaper = getReportWallpaperForExtra()
        result.putAll(wallpaper)
        return result
    }

    companion object {
        private const val TAG = "PuzzleControl"

        /**
         * The name of the cache file stored under the activity's filesDir.
         */
        private const val PUZZLE_CACHE_NAME = "puzzle_cache.json"

        //hint 完全不使用时到使用后的提示图标
        private const val MIN_USE_HINT_VALUE_SIZE = 1

        //live,使用时的健康介绍小于2时，播放动画
        private const val MIN_LIVE_ANIME_VALUE_SIZE = 2

        //health,最小的健康数量
        private const val MIN_PUZZLE_HEALTH_VALUE = 1

        //继续游戏时，要过场景Hint,增加的个数
        private const val DEFAULT_REWARD_HINT_AMOUNT = 2

        //继续游戏时，要生命Live奖励,增加的个数
        private const val DEFAULT_REWARD_LIVE_AMOUNT = 2

        private const val MIN_USE_LIVE_VALUE_SIZE = 1

        //开始游戏时Scene动画延迟的毫秒数
        private const val DELAY_SCENE_ORIGIN_TIME = 1_000L

        /**
         * These sound type codes are only matched in playSound to pick a raw resource, so they
         * must stay distinct.
         */
        private const val SOUND_PIECES_ERROR = 12

        private const val SOUND_PUZZLE_COMPLETE = 14

        private const val SOUND_PIECES_RIGHT = 10

        private const val SOUND_HEALTH_OVER = 16
    }

}
