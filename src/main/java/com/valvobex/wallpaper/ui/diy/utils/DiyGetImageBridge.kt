/*
 * Lets a screen pick a gallery image, check it, and return it either cropped or as-is. Before
 * opening the picker, it asks for the storage or media-images permission that fits the OS version.
 * Once an image is picked, its file path is checked off the main thread for existence, format and
 * a 10 MiB size limit. It then either starts CropActivity or hands back a file URI right away.
 * Callers call initBridge before launch, and the result listener is cleared when the activity is
 * destroyed.
 */
package com.valvobex.wallpaper.ui.diy.utils

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import extensions.showSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.diy.bg.GalleryTaskContact
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import app.wallpaper.LoggingExceptionHandler
import app.wallpaper.AndroidUtils.launchSafely
import files.getPathFromUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.dataColumn
import media.getImageFormat
import media.legacyStoragePermission
import media.mediaImagesPermission
import media.supportedImageFormats
import permission.checkPermission
import app.util.IntentUtils.openAppSettings
import diyresource.DiyResourceFiles.createOutputUri
import java.io.File

class DiyGetImageBridge(
    private val compatActivity: AppCompatActivity,
    private val coroutineScope: CoroutineScope
) : LifecycleEventObserver {

    /**
     * Called after the permission prompt. The picker opens only if every requested permission was
     * granted; any denial shows the settings dialog instead. An empty result map also counts as
     * all granted, because all() returns true on an empty collection.
     */
    private val requestStoragePermissionLauncher =
        compatActivity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val isAllGranted = result.values.all { it }
            if (isAllGranted) {
                launchSafely(choseLocalAlbumLauncher, "image/*")
            } else {
                showPermissionDeniedDialog()
            }
        }


    /**
     * Registered as a field initializer, like the other launchers, because
     * registerForActivityResult must run before the activity reaches STARTED. This means the
     * bridge has to be built early, for example in onCreate.
     */
    @Suppress("unused")
    private val cropImageLauncher = compatActivity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCropImageResult(result)
    }

    /**
     * A result other than RESULT_OK, or one with no intent, is dropped. Otherwise the listener
     * gets the "input_uri" and "output_uri" extras, and either of them may be null.
     */
    private fun onCropImageResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data = result.data ?: return
        val oldImageUri = data.getParcelableExtra<Uri>("input_uri")
        val newImageUri = data.getParcelableExtra<Uri>("output_uri")
        onGetImageResultListener?.invoke(oldImageUri, newImageUri)
    }

    /**
     * Passed to CropActivity.createIntent, so it must be set before the picker result comes back.
     */
    var cropActionText: String = ""

    /**
     * The dialog is set up through static setters on InstructionsDialog before an instance is
     * shown. The positive button opens this app's system settings page.
     */
    private fun showPermissionDeniedDialog() {
        InstructionsDialog.setTitle(getString(R.string.permission_error))
        InstructionsDialog.setContent(
            getString(
                R.string.permission_rational,
                getString(com.alex.max.R.string.app_name)
            )
        )
        InstructionsDialog.setNegativeText(getString(R.string.dismiss))
        InstructionsDialog.setPositiveText(getString(R.string.settings))
        InstructionsDialog.setNegativeClick { true }
        InstructionsDialog.positiveClick = { openAppSettings(compatActivity); true }
        InstructionsDialog().showSafely(compatActivity.supportFragmentManager, TAG)
    }

    private val choseLocalAlbumLauncher = compatActivity.registerForActivityResult(GalleryTaskContact()) {
        onChoseAlbumResult(it)
    }

    /**
     * These stay null unless setMaxCropSize is called, and they are passed to CropActivity
     * unchanged.
     */
    private var maxCropWidth: Int? = null
    private var maxCropHeight: Int? = null

    private var mSource: String = ""
    private var onGetImageResultListener: ((Uri?, Uri?) -> Unit)? = null
    /**
     * Decides whether a picked image goes through CropActivity. It is overwritten on every launch
     * call.
     */
    private var hasCropDispose: Boolean = true
    fun initBridge(source: String, onResultListener: (Uri?, Uri?) -> Unit) {
        mSource = source
        this.onGetImageResultListener = onResultListener
    }

    fun setMaxCropSize(maxWidth: Int, maxHeight: Int) {
        this.maxCropWidth = maxWidth
        this.maxCropHeight = maxHeight
    }

    /**
     * On API levels below 33 this checks the legacy storage permission, and from 33 on it checks
     * the media-images permission. If the permission is already held, the picker opens at once.
     * Otherwise the permission request is made, and its callback opens the picker.
     */
    fun launch(hasCropDispose: Boolean=true) {
        this.hasCropDispose = hasCropDispose
        val context = compatActivity.applicationContext
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(context, legacyStoragePermission())) {
                launchSafely(choseLocalAlbumLauncher, "image/*")
            } else {
                launchSafely(requestStoragePermissionLauncher, legacyStoragePermission())
            }
        } else {
            if (checkPermission(context, mediaImagesPermission())) {
                launchSafely(choseLocalAlbumLauncher, "image/*")
            } else {
                launchSafely(requestStoragePermissionLauncher, mediaImagesPermission())
            }
        }
    }

    /**
     * Uses runOnUiThread because it is called from verifyImageFile, which runs on the IO
     * dispatcher.
     */
    protected fun showToastContent(textRes: CharSequence) {
        compatActivity.runOnUiThread {
            Toast.makeText(compatActivity, textRes, Toast.LENGTH_SHORT).show()
        }
    }

    protected fun getString(@StringRes resId: Int, vararg args: Any): String {
        return compatActivity.getString(resId, *args)
    }

    private fun onChoseAlbumResult(uri: Uri?) {
        // A null URI means the picker was closed without a choice.
        if (uri == null) return
        // Exceptions from path lookup or verification go to LoggingExceptionHandler rather than
        // crashing the scope.
        coroutineScope.launch(LoggingExceptionHandler) {
            val path = getPathFromUri(compatActivity.applicationContext, uri, dataColumn)
            if(!verifyImageFile(path)){
                return@launch
            }
            if (hasCropDispose) {
                val cropOutputUri = createOutputUri()
                launchSafely(
                    cropImageLauncher, CropActivity.createIntent(
                        compatActivity, mSource,
                        cropActionText, uri, cropOutputUri,
                        maxCropWidth, maxCropHeight
                    )
                )
            } else {
                // Without cropping, the same file URI is passed as both the old and the new image.
                val outputUri = Uri.fromFile(File(path))
                onGetImageResultListener?.invoke(outputUri, outputUri)
            }
        }
    }

    /**
     * A missing file fails without a toast. A bad format or an oversized file shows a toast and
     * fails.
     */
    private suspend fun verifyImageFile(path: String): Boolean = withContext(Dispatchers.IO) {
        val file = File(path)
        if (!file.exists()) {
            return@withContext false
        }
        val format = getImageFormat(path)
        if (format !in supportedImageFormats) {
            showToastContent(getString(R.string.diy_select_image_format_fail))
            return@withContext false
        }
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, so a 12,000,000-byte file is rejected.
        // The 10 is also passed as the message's format argument.
        if (file.length() > 10 * 1024 * 1024) {
            showToastContent(getString(R.string.diy_action_select_image_size_fail, 10))
            return@withContext false
        }
        return@withContext true
    }

    @Suppress("unused")
    private fun onCreate() {
    }

    @Suppress("unused")
    private fun onResume() {
    }

    @Suppress("unused")
    private fun onPause() {
    }

    @Suppress("unused")
    private fun onStop() {
    }

    /**
     * Clearing the listener means results that arrive after destruction are dropped.
     */
    private fun onDestroy() {
        onGetImageResultListener = null
    }

    /**
     * Only ON_DESTROY does any work, and the other handlers are empty.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    /**
     * Runs after all the field initializers above, so the launchers are already registered when
     * the observer is added.
     */
    init {
        compatActivity.lifecycle.addObserver(this)
    }

    companion object {
        private const val TAG = "DiyGetImageBridge"
    }
}
