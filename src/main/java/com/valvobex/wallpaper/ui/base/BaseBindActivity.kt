/*
 * Builds the activity's content view from getViewBinding and exposes it as binding once onCreate
 * has run; onDestroy drops the nullable copy.
 */
package com.valvobex.wallpaper.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseBindActivity<Bind : ViewBinding> : BaseActivity() {

    private var _binding: Bind? = null

    lateinit var binding: Bind

    abstract fun getViewBinding(): Bind

    final override fun getContentView(): View {
        _binding = getViewBinding()
        binding = _binding!!
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
