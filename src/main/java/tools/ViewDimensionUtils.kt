package tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.annotation.DimenRes
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.asDiyType
import eraser.BitmapEraser
import extensions.setHeightFromDimen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.dataColumn
import media.mediaImagesPermission
import media.supportedImageFormats
import util.decodeBitmap
import com.valvobex.wallpaper.WallpaperApplication
import app.util.ScreenUtils
import app.util.StatusBarUtils

/**
 * The DIY screens' helpers: view sizes, storage permissions, picked files and the DIY flow.
 */
object ViewDimensionUtils {
    fun setLayoutHeight(view: View, @DimenRes dimenRes: Int) = view.setHeightFromDimen(dimenRes)

    fun setHeightFromDimen(view: View, @DimenRes dimenRes: Int) = view.setHeightFromDimen(dimenRes)

    /** Reading media below Android 13. */
    fun storagePermission(): Array<String> = media.legacyStoragePermission()

    /** Reading videos: from Android 13 on the video permission, before it storage. */
    val storagePermissions: Lazy<Array<String>> = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            media.legacyStoragePermission()
        }
    }

    fun legacyStoragePermission(): Array<String> = media.legacyStoragePermission()

    fun mediaImagePermission(): Array<String> = mediaImagesPermission()

    /** The media column of a picked video's path. */
    val mediaColumn: String = MediaStore.Video.Media.DATA

    fun getImageFormat(path: String): String = media.getImageFormat(path)

    val supportedFormats: List<String> get() = supportedImageFormats

    suspend fun decodeBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) { uri.decodeBitmap() }

    /**
     * The picture at [uri] fitted on a wallpaper-sized canvas filled with [color].
     */
    suspend fun eraseBackground(uri: Uri, color: Int): Bitmap? = withContext(Dispatchers.IO) {
        uri.decodeBitmap()?.let { BitmapEraser.erase(BitmapEraser.ERASE_MODE, it, color) }
    }

    /** The DiyType (1 photo, 2 video, 3 parallax, 4 gravity) of a saved wallpaper. */
    fun getDiyType(wallpaper: DiyWallpaper): Int = wallpaper.asDiyType()

    /**
     * Back to the DIY type list to make another one; the screens above it close.
     */
    fun restartDiy(context: Context, wallpaper: DiyWallpaper) {
        val intent = Intent(context, DiyActionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Leaving the upload page ends the DIY flow as leaving the result page does: back to the DIY
     * type list.
     */
    fun releaseDiy(context: Context, wallpaper: DiyWallpaper) = restartDiy(context, wallpaper)

    /** Nothing to refresh on these screens' resume. */
    fun refresh() {}

    /** Measures the screen once ahead of the first feed page, so its cached ratio is ready. */
    fun warmUp() {
        ScreenUtils.getScreenRatio(WallpaperApplication.context)
    }

    fun refreshDiyState() {}

    fun onActivityResumed() {}

    fun onPageResumed() {}

    /** The result screen keeps the window as its theme sets it. */
    fun setupWindow(activity: Activity) {}

    /** Lets a screen draw under a transparent status bar; its FakeStatusBarView keeps the space. */
    fun applyStatusBarInset(activity: Activity) = StatusBarUtils.makeStatusBarTransparent(activity)
}

/** Sets the view's height to a dimension resource. */
fun View.setHeightRes(@DimenRes dimenRes: Int) = setHeightFromDimen(dimenRes)

/** Nothing runs on the background screen's resume. */
fun doAction() {}

object ImageUtils {
    /** The media column of a picked image's path. */
    val IMAGE_PATH_TYPE: String = dataColumn
}
