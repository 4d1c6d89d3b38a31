/*
 * Picks one video through the system gallery for the Activity Result API, returning the chosen
 * Uri, or null when the user cancels or no result intent arrives.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class VideoTaskContact : ActivityResultContract<String?, Uri?>() {

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // setDataAndType keeps the video collection Uri as data while applying the input as
            // the MIME type.
            setDataAndType(data, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
    }

}
