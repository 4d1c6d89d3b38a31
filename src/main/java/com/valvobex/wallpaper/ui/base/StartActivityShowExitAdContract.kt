package com.valvobex.wallpaper.ui.base

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts a screen and returns the value it put under "start_activity_result_exit_ad" (2: an exit
 * ad may show now), or null when it set none; the caller shows the ad.
 */
class StartActivityShowExitAdContract : ActivityResultContract<Intent, Int?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Int? =
        intent?.takeIf { it.hasExtra(KEY_EXIT_AD) }?.getIntExtra(KEY_EXIT_AD, 0)

    companion object {
        private const val KEY_EXIT_AD = "start_activity_result_exit_ad"
    }
}
