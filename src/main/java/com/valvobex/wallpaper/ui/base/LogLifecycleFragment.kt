package com.valvobex.wallpaper.ui.base

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * A fragment that logs its creation and destruction under its class name.
 */
open class LogLifecycleFragment : Fragment() {
    val TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }
}
