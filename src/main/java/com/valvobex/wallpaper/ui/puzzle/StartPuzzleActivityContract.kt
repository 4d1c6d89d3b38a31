/*
 * Passes the caller's Intent through unchanged and reads the reply as the result_code extra when
 * the result is RESULT_OK with data; any other outcome, or a missing extra, yields 2.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class StartPuzzleActivityContract : ActivityResultContract<Intent, Int>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            intent.getIntExtra("result_code", 2)
        } else {
            2
        }
    }
}
