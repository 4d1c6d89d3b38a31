/*
 * Launches the app's screens from one place: each go* method builds an explicit Intent naming the
 * target Activity, writes that screen's inputs through KVParams.put under the KEY_* names, and
 * only then hands the Intent to ActivityStarter. The inputs go through KVParams, not as Intent
 * extras, so the Intent carries nothing beyond its target class. getDiyPreviewActivityIntent
 * follows the same steps but returns the Intent unlaunched for the caller to start.
 */
package com.valvobex.wallpaper.ui

import analytics.Analytics as KVParams
import app.util.ActivityStarter
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.photo.DiyPhotoActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadActivity
import com.valvobex.wallpaper.ui.main.MainActivity

object Routes {

    /**
     * These strings are the keys under which values are put. KEY_SOURCE and KEY_EXTRA_BUNDLE have
     * the same text, "source" and "extraBundle", as the keys that CoinsCenterFragmentArgs reads
     * and writes.
     */
    const val KEY_SOURCE = "source"
    const val KEY_SELECT_PAGER = "select_pager"
    const val KEY_WALLPAPER = "wallpaper"

    const val KEY_INPUT_URI = "input_uri"
    const val KEY_OUTPUT_URI = "output_uri"
    const val KEY_ASPECT_RATIO_DEFAULT_INDEX = "target_aspect_default_index"

    const val KEY_EXTRA_BUNDLE = "extraBundle"

    // diy wallpaper
    const val KEY_DIY_TYPE = "diy_type"
    const val KEY_DIY_WALLPAPER = "diy_wallpaper"
    const val KEY_DIY_PREVIEW_MODE = "diy_preview_mode"

    const val ACTION_MAIN_DELEGATE_EVENT = "action_main_delegate_event"
    const val ACTION_MAIN_START_MY_WALLPAPER = "action_main_delegate_start_my_wallpaper"
    const val KEY_START_ACTIVITY_RESULT_EXIT_AD = "start_activity_result_exit_ad"

    const val KEY_ACTION_SHOW_AD_TYPE = "action_show_main_ad"

    fun goMainActivity(context: Context) {
        startActivity(context, Intent(context, MainActivity::class.java))
    }

    /**
     * A null wallpaper skips the KEY_WALLPAPER put, so only the source is written for that call;
     * goDiyActionActivity follows the same rule.
     */
    fun goLuckySpinActivity(context: Context, source: String, wallpaper: Wallpaper? = null) {
        val intent = Intent(context, LuckyActivity::class.java)
        KVParams.put(KEY_SOURCE, source)
        if (wallpaper != null) {
            KVParams.put(KEY_WALLPAPER, wallpaper)
        }
        startActivity(context, intent)
    }

    fun goCropActivity(context: Context, source: String, inUri: Uri, outUri: Uri) {
        val intent = Intent(context, CropActivity::class.java)
        // Each put returns a value that takes the next put, so source, both URIs and a default
        // aspect-ratio index of 1 are written in one chain before the launch. The index is always
        // 1, so callers cannot choose a different starting index.
        KVParams.put(KEY_SOURCE, source)
            .put(KEY_INPUT_URI, inUri)
            .put(KEY_OUTPUT_URI, outUri)
            .put(KEY_ASPECT_RATIO_DEFAULT_INDEX, 1)
        startActivity(context, intent)
    }

    fun goDiyActionActivity(context: Context, source: String, wallpaper: Wallpaper? = null) {
        val intent = Intent(context, DiyActionActivity::class.java)
        KVParams.put(KEY_SOURCE, source)
        if (wallpaper != null) {
            KVParams.put(KEY_WALLPAPER, wallpaper)
        }
        startActivity(context, intent)
    }

    fun goDiyPhotoActivity(
        context: Context, source: String, diyType: Int, bgInputUri: Uri
    ) {
        val intent = Intent(context, DiyPhotoActivity::class.java)
        KVParams.put(KEY_SOURCE, source).put(KEY_DIY_TYPE, diyType).put(KEY_INPUT_URI, bgInputUri)
        startActivity(context, intent)
    }

    fun goDiyCompleteActivity(context: Context, source: String, diyWallpaper: DiyWallpaper) {
        val intent = Intent(context, DiyCompleteActivity::class.java)
        KVParams.put(KEY_SOURCE, source).put(KEY_DIY_WALLPAPER, diyWallpaper)
        startActivity(context, intent)
    }

    fun goDiyUploadActivity(
        context: Context, source: String, diyWallpaper: DiyWallpaper, diyType: Int
    ) {
        val intent = Intent(context, DiyUploadActivity::class.java)
        KVParams.put(KEY_SOURCE, source).put(KEY_DIY_TYPE, diyType).put(KEY_DIY_WALLPAPER, diyWallpaper)
        startActivity(context, intent)
    }

    fun goChoseBgActivity(
        context: Context, source: String, diyType: Int
    ) {
        val intent = Intent(context, DiyChoseBgActivity::class.java)
        KVParams.put(KEY_SOURCE, source).put(KEY_DIY_TYPE, diyType)
        startActivity(context, intent)
    }

    /**
     * The puts run when the Intent is built, not when it is launched, so calling this writes all
     * four values even if the returned Intent is never started. Nothing here starts it, so the
     * caller must.
     */
    fun getDiyPreviewActivityIntent(
        context: Context,
        source: String,
        diyWallpaper: DiyWallpaper,
        diyType: Int,
        previewMode: Int
    ): Intent {
        val intent = Intent(context, DiyPreviewActivity::class.java)
        KVParams.put(KEY_SOURCE, source)
            .put(KEY_DIY_TYPE, diyType)
            .put(KEY_DIY_WALLPAPER, diyWallpaper)
            .put(KEY_DIY_PREVIEW_MODE, previewMode)
        return intent
    }

    /**
     * Every go* route funnels through here, so changing how screens are launched only needs
     * ActivityStarter.start to change. getDiyPreviewActivityIntent is the only public method that
     * bypasses it.
     */
    private fun startActivity(context: Context, intent: Intent) = ActivityStarter.start(context, intent)
}
