/*
 * Keeps the state for a screen that lists replacement app icons, puts them on the home screen as
 * shortcuts and unlocks them through a reward ad. loadData matches each icon to an installed app
 * and emits the list. installShortCut downloads the image and adds the shortcut. Batch installs
 * take icons one at a time from addIconList. Whether a system confirmation dialog appeared is
 * never reported directly, so it is inferred from onPause/onResume together with
 * lastIconDataToInstall, addIconList, addDialogShowing and showIconPermissionDialog. The reward ad
 * result reaches the UI through the reward LiveData, and watchAd needs activity to be set first.
 */
package com.valvobex.wallpaper.icon.ui.viewmodel

import ad.config.AdRegistry
import ad.model.AdId
import ad.placements.RewardAdListener
import adplacements.RewardAdManager
import adplacements.showRewardAd
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.icon.model.Icon
import com.valvobex.wallpaper.icon.model.IconData
import event.Event
import icon.manager.AppListManager
import icon.manager.ShortcutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.BooleanPrefGetter
import app.util.SpUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutionException

/**
 * The context is held for the whole ViewModel lifetime, and the nested factory is the way it is
 * supplied.
 */
class ChangeIconViewModel(val context: Context) : ViewModel() {

    var appListManager = AppListManager(context)

    /**
     * These SharedFlows have no replay, so anything emitted while nothing is collecting is
     * dropped.
     */
    private val _icons = MutableSharedFlow<List<IconData>>()
    val icons: SharedFlow<List<IconData>>
        get() = _icons.asSharedFlow()

    private val _downloadIcon = MutableSharedFlow<IconData>()
    val downloadIcon: SharedFlow<IconData>
        get() = _downloadIcon.asSharedFlow()

    /**
     * The stored value only decides whether the reward listener shows an error toast and posts a
     * failure.
     */
    fun setPageVisibility(visibility: Boolean) {
        visible = visibility
    }
    var visible = false

    var shortCutManager = ShortcutHelper()

    private val _installSuccess = MutableSharedFlow<IconData?>()
    val installSuccess: SharedFlow<IconData?>
        get() = _installSuccess.asSharedFlow()

    /**
     * 是否显示加图标到桌面的权限弹窗
     */
    private val _showIconPermission = MutableSharedFlow<Boolean>()
    val showIconPermission: SharedFlow<Boolean>
        get() = _showIconPermission.asSharedFlow()

    /**
     * Set in onPause when the screen pauses while an install is pending or queued, which is taken
     * to mean the system add-shortcut dialog is covering it; onResume clears it.
     */
    private var addDialogShowing = false

    /**
     * Turned off by onPause once an add dialog is inferred and back on when none is, which stops
     * repeated permission prompts.
     */
    private var showIconPermissionDialog: Boolean = true

    /**
     * When true, onPause resets both dialog flags instead of inferring a dialog.
     */
    var startPermissionActivity: Boolean = false

    /**
     * Runs on IO, and a null itemList emits nothing. An icon's app is found by exact package
     * first, then by package prefix, so "com.a" can match "com.a.pro". Matched icons are inserted
     * at index 0, which reverses their relative order: A(app), B(none), C(app) gives [C, A, B].
     */
    suspend fun loadData(itemList: List<Icon>?, isNeedShowUnlockIcon: Boolean) {
        withContext(Dispatchers.IO) {
            val apps = appListManager.queryAppList()
            itemList?.let { list ->
                val unlockList : MutableList<IconData> = mutableListOf()
                list.forEach { icon ->
                    IconData(icon.url, icon.target).run {
                        pkgName?.let { pkgName ->
                            appInfo = apps.firstOrNull { it.activityInfo.packageName == pkgName }
                                ?: apps.firstOrNull { it.activityInfo.packageName.startsWith(pkgName) }
                        }
                        // The unlock flag is looked up by the icon's img string, so unlockIcon
                        // must be given that same string for the flag to match.
                        if (isNeedShowUnlockIcon) {
                            unlock = isUnlock(img)
                        }
                        if (appInfo != null) {
                            unlockList.add(0, this)
                        } else {
                            unlockList.add(this)
                        }
                    }

                }
                _icons.emit(unlockList)
            }
        }

    }

    /**
     * A null or empty path gives null. Otherwise Glide fetches the file at original size,
     * bypassing the memory cache, and blocks on get() inside the IO context. Execution and
     * interrupt failures give null, and decodeFile itself returns null for undecodable data.
     */
    private suspend fun getIconBitmap(context: Context, imgPath: String?): Bitmap? {
        return withContext(Dispatchers.IO) {
            if (TextUtils.isEmpty(imgPath)) {
                null
            } else {
                try {
                    val image: File =
                        Glide.with(context)
                            .asFile()
                            .load(imgPath)
                            .skipMemoryCache(true)
                            .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .get()
                    BitmapFactory.decodeFile(image.path)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    null
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * The icon whose add request may still be waiting for user confirmation; onResume reads it and
     * then clears it.
     */
    @Volatile
    private var lastIconDataToInstall: IconData? = null

    /**
     * The pending batch, consumed from the head; it is the caller's own list, so the caller's list
     * shrinks too.
     */
    private var addIconList: MutableList<IconData>? = null
    /**
     * The img of the first icon in the current batch, so that the delayed permission check runs
     * once per batch.
     */
    var firstIconDataToInstall: String? = null

    /**
     * Does nothing without activity, and the cast requires a ComponentActivity. The rewarded flag
     * is cleared before the listener is added so an earlier result cannot carry over. If the ad
     * cannot be shown, a toast appears and false is posted.
     */
    fun watchAd() {
        activity?.let { activity ->
            RewardAdManager.reset()
            rewardAdListener.rewarded = false
            RewardAdManager.addListener(rewardAdListener)
            if (!RewardAdManager.showRewardAd(activity as ComponentActivity)) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
                _reward.value = Event(false)
            }
        }
    }

    /**
     * Writes under the same "icon_unlock" + oid key that isUnlock reads.
     */
    suspend fun unlockIcon(oid: String?) = withContext(Dispatchers.IO) {
        SpUtils.putBoolean("icon_unlock" + oid, true)
    }

    /**
     * Returns false, with a log line, when preferences have not been initialized, so no preference
     * read happens too early.
     */
    private fun isUnlock(oid: String?): Boolean {
        val key = "icon_unlock" + oid
        var unlocked = false
        val getter: () -> Boolean = BooleanPrefGetter(key, false)
        // 未初始化时不读取，直接返回默认值
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            unlocked = getter.invoke()
        }
        return unlocked
    }

   fun initAdState() {
        RewardAdManager.initAd()
    }

    /**
     * Event wraps each result so it is handled once; setting value requires the main thread.
     */
    private val _reward = MutableLiveData<Event<Boolean>>()
    val reward: LiveData<Event<Boolean>>
        get() = _reward

    /**
     * Cleared in onCleared so the activity is not kept after the screen is gone.
     */
    @SuppressLint("StaticFieldLeak")
    var activity: Activity? = null

    /**
     * 是否刚安装成功
     */
    private var installIconSuccess = false

    /**
     * The wait before checking whether the launcher has actually created the shortcut.
     */
    private val TIMEOUT_MILLIS = 200L

    /**
     * Returns at once when the icon has no matched app. The icon is recorded as pending before the
     * coroutine starts, so a pause caused by the system dialog can see it.
     */
    fun installShortCut(context: Context, icon: IconData, isFromInstallAll: Boolean = false) {
        val info = icon.appInfo ?: return
        lastIconDataToInstall = icon

        viewModelScope.launch {
            // async followed immediately by await just runs the download in sequence inside this
            // coroutine.
            val bitmap = async { getIconBitmap(context, icon.img) }.await()
            if (bitmap != null) {
                // Checked before addShortcut, so true means a shortcut with this package-and-name
                // id already existed and the add updates it without a dialog.
                val isExist = shortCutManager.hasShortcut(
                    context,
                    shortCutManager.createShortcutId(
                        info.activityInfo.packageName,
                        icon.customName ?: info.appName
                    )
                )
                // The shortcut is added only when img is non-null, even though the bitmap is
                // already decoded.
                icon.img?.let { img ->
                    shortCutManager.addShortcut(
                        context,
                        info.activityInfo.packageName,
                        icon.customName ?: info.appName,
                        info.activityInfo.name,
                        bitmap,
                        img
                    )
                }

                // With no dialog expected, the result is final: success is emitted when no batch
                // remains, otherwise the next queued icon is installed right away.
                if (isExist) {
                    viewModelScope.launch {
                        _downloadIcon.emit(icon)
                    }
                    installIconSuccess = true
                    lastIconDataToInstall = null
                    if (addIconList.isNullOrEmpty()) {
                        viewModelScope.launch {
                            _installSuccess.emit(icon)
                            installIconSuccess = false
                        }
                    } else {
                        // 加完一个再加下一个
                        installShortCut(context)
                    }
                } else {
                    // Below Android O a single install is reported as downloaded and successful
                    // immediately, without checking again.
                    if (!isFromInstallAll && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        viewModelScope.launch {
                            _downloadIcon.emit(icon)
                            _installSuccess.emit(icon)
                        }
                        lastIconDataToInstall = null
                    }
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
                    // On O and later, for a single install on manufacturers other than the two
                    // listed, the code waits 200 ms and checks again. If the shortcut is still
                    // missing and no dialog was inferred, true is emitted to ask for the shortcut
                    // permission; for example, isExist false and addDialogShowing false emit true.
                    if (!isFromInstallAll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (manufacturer != "xiaomi" && manufacturer != "vivo") {
                            viewModelScope.launch {
                                delay(TIMEOUT_MILLIS)
                                val img = icon.img ?: return@launch
                                val name = icon.customName ?: info.appName
                                val isExist = shortCutManager.hasShortcut(
                                    context,
                                    shortCutManager.createShortcutId(info.activityInfo.packageName, name)
                                )
                                if (showIconPermissionDialog) {
                                    _showIconPermission.emit(!(addDialogShowing || isExist))
                                }
                                if (isExist) {
                                    _downloadIcon.emit(icon)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the first-icon marker so the permission check runs for this new batch.
     */
    fun installAllShortCut(context: Context, list: MutableList<IconData>) {
        firstIconDataToInstall = null
        addIconList = list
        installShortCut(context)
    }



    /**
     * Below O the whole queue is handed off in one loop without waiting, because each call only
     * launches a coroutine, and success is emitted with the last icon. On O and later a single
     * icon is taken per call, and the next one starts from onResume or from the existing-shortcut
     * branch.
     */
    private fun installShortCut(context: Context) {
        addIconList?.let { iconList ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                while (iconList.isNotEmpty()) {
                    val iconData = iconList.removeAt(0)
                    installShortCut(context, iconData, true)
                    if (iconList.isEmpty()) {
                        addIconList = null
                        viewModelScope.launch {
                            _installSuccess.emit(iconData)
                        }
                        lastIconDataToInstall = null
                    }
                }
            } else {
                if (iconList.isNotEmpty()) {
                    val iconData = iconList.removeAt(0)
                    if (firstIconDataToInstall == null) {
                        firstIconDataToInstall = iconData.img
                    }
                    installShortCut(context, iconData, true)
                    // Only the batch's first icon is checked after the delay. If it is missing and
                    // no dialog was inferred, the batch is abandoned and the permission prompt is
                    // requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && iconData.img == firstIconDataToInstall) {
                        viewModelScope.launch {
                            try {
                                delay(TIMEOUT_MILLIS)
                            } catch (ignore: Exception) {
                                return@launch
                            }

                            try {
                                val info = iconData.appInfo ?: return@launch
                                val name = iconData.customName ?: info.appName
                                val isExist = shortCutManager.hasShortcut(
                                    context,
                                    shortCutManager.createShortcutId(
                                        info.activityInfo.packageName,
                                        name
                                    )
                                )
                                if (isExist) {
                                    viewModelScope.launch {
                                        _downloadIcon.emit(iconData)
                                    }
                                }
                                if (showIconPermissionDialog) {
                                    val show = !(addDialogShowing || isExist)
                                    if (show) {
                                        addIconList = null
                                        firstIconDataToInstall = null
                                    }
                                    _showIconPermission.emit(show)
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                    // Clearing the queue and marker here lets a new batch start fresh.
                    if (iconList.isEmpty()) {
                        addIconList = null
                        firstIconDataToInstall = null
                    }
                }
            }
        }
    }

    /**
     * Resets the dialog flags, then settles the pending icon. During a batch, an existing shortcut
     * counts as a success. Without a batch, a delayed check emits download and success, or success
     * alone if one was flagged; on the two listed manufacturers it also decides the permission
     * prompt, which those devices skip in installShortCut. The method then advances any batch.
     */
    fun onResume(context: Context) {
        startPermissionActivity = false
        addDialogShowing = false
        onResume = true
        lastIconDataToInstall?.let { icon ->
            val info = icon.appInfo ?: return@let
            // An icon missing any of these fields is skipped, but the pending icon is still
            // cleared at the end.
            if (info.appName.isNullOrEmpty() || info.activityInfo?.packageName.isNullOrEmpty() || icon.img.isNullOrEmpty()) {
                return@let
            }
            if (!addIconList.isNullOrEmpty()) {
                val isExist = shortCutManager.hasShortcut(
                    context,
                    shortCutManager.createShortcutId(
                        icon.appInfo!!.activityInfo.packageName,
                        (icon.customName ?: icon.appInfo!!.appName)
                    )
                )
                if (isExist) {
                    viewModelScope.launch {
                        _downloadIcon.emit(icon)
                    }
                    installIconSuccess = true
                }
            }
            if (addIconList.isNullOrEmpty()) {
                viewModelScope.launch {
                    delay(TIMEOUT_MILLIS)
                    val isExist = shortCutManager.hasShortcut(
                        context,
                        shortCutManager.createShortcutId(
                            icon.appInfo!!.activityInfo.packageName,
                            (icon.customName ?: icon.appInfo!!.appName)
                        )
                    )
                    if (isExist) {
                        viewModelScope.launch {
                            _downloadIcon.emit(icon)
                            _installSuccess.emit(icon)
                        }
                    } else {
                        if (installIconSuccess) {
                            viewModelScope.launch {
                                _installSuccess.emit(icon)
                            }
                        }
                    }
                    installIconSuccess = false
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
                    if (manufacturer == "xiaomi" || manufacturer == "vivo") {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (showIconPermissionDialog) {
                                _showIconPermission.emit(!(addDialogShowing || isExist))
                            }
                        }
                    }
                }
            }
        }
        // Cleared before the delayed coroutine runs, which already captured the icon.
        lastIconDataToInstall = null
        installShortCut(context)
    }


    // 用于小米、vivo 在 onPause 中的判断
    private var onResume = false

    /**
     * A pause while an icon is pending or queued is taken to be a system add dialog. On the two
     * listed manufacturers, a pause right after a resume counts only when a queue exists. For
     * example, a pending single icon on another device gives addDialogShowing true, which turns
     * showIconPermissionDialog off, so the next permission emission is skipped.
     */
    fun onPause() {
        if (!startPermissionActivity) {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
            val isXiaomiOrVivo =
                manufacturer == "xiaomi" || manufacturer == "vivo"

            addDialogShowing = if (isXiaomiOrVivo) {
                if (onResume) {
                    !(addIconList.isNullOrEmpty())
                } else {
                    lastIconDataToInstall != null || !(addIconList.isNullOrEmpty())
                }
            } else {
                lastIconDataToInstall != null || !(addIconList.isNullOrEmpty())
            }

            if (showIconPermissionDialog) {
                if (addDialogShowing) {
                    showIconPermissionDialog = false
                }
            } else {
                if (!addDialogShowing) {
                    showIconPermissionDialog = true
                }
            }
        } else {
            // A pause caused by opening the permission screen re-enables the prompt and clears the
            // inferred dialog.
            showIconPermissionDialog = true
            addDialogShowing = false
        }
        onResume = false
    }

    /**
     * rewarded becomes true when an ad loads, and rewardGranted posts that value and prepares the
     * next ad.
     */
    private val rewardAdListener = object : RewardAdListener() {
        var rewarded = false
        override fun onAdLoaded(oid: String, adId: AdId) {
            super.onAdLoaded(oid, adId)
            rewarded = true
        }

        override fun onAdClosed(oid: String) {

        }

        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            if (!visible) {
                return
            }
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
            rewarded = false
            _reward.value = Event(rewarded)
        }

        override fun rewardGranted(oid: String) {
            _reward.value = Event(rewarded)
            RewardAdManager.initAd()
        }
    }

    /**
     * Ignores modelClass and always builds a ChangeIconViewModel, so the unchecked cast holds only
     * when that class is requested.
     */
    class ChangeIconViewModelFactory(val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ChangeIconViewModel(context) as T
        }
    }

    /**
     * Loads the ad registered under this oid, drops the activity reference and resets the reward
     * manager before the ViewModel goes away.
     */
    public override fun onCleared() {
        AdRegistry.ads.firstOrNull { it.oid == "unlock_success_reward" }?.load()
        activity = null
        RewardAdManager.reset()
        super.onCleared()
    }
}
