package com.valvobex.wallpaper.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts a page for its result and reads back what it asks its starter to show: the Int under
 * "start_activity_result_exit_ad" (2 = show the exit ad, set by AppContainer.onExit), or null when
 * the page ended without a result.
 */
class StartActivityShowExitAdContract : ActivityResultContract<Intent, Int?>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        if (!intent.hasExtra(EXTRA_EXIT_AD)) return null
        return intent.getIntExtra(EXTRA_EXIT_AD, 0)
    }

    companion object {
        const val EXTRA_EXIT_AD = "start_activity_result_exit_ad"
    }
}
