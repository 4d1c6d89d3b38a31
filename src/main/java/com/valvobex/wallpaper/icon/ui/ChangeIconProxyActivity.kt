/*
 * Opens another app's activity named by the "packageName" and "mainActivity" extras, then closes
 * itself at once. When both extras are present, the component is resolved through the package
 * manager first. It is started only if it exists and is exported; otherwise, or on any exception,
 * a short toast reports failure.
 */
package com.valvobex.wallpaper.icon.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

class ChangeIconProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent?.getStringExtra("packageName")
        val mainActivity = intent?.getStringExtra("mainActivity")
        if (!packageName.isNullOrEmpty() && !mainActivity.isNullOrEmpty()) {
            try {
                val intent = Intent()
                val cName = ComponentName(packageName, mainActivity)
                intent.component = cName
                val resolve = packageManager.resolveActivity(intent, 0)
                // Checking that the component resolves and is exported turns an unreachable target
                // into the toast, rather than letting startActivity throw.
                if (resolve != null && resolve.activityInfo != null && resolve.activityInfo.exported) {
                    // NEW_TASK is needed because the target runs in its own task while this proxy
                    // finishes immediately.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, R.string.proxy_failed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, R.string.proxy_failed, Toast.LENGTH_SHORT).show()
            }
        }
        // Reached on every path, including missing extras or a caught exception, so this
        // activity never stays on screen.
        finish()
    }

    companion object
}
