/*
 * A fragment base that inflates its view through getViewBinding and holds the binding only between
 * createContentView and onDestroyView. Reading binding outside that window throws a
 * NullPointerException, because the getter asserts non-null.
 */
package com.valvobex.wallpaper.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base Fragment template
 */
abstract class BaseBindFragment<Bind : ViewBinding> : BaseFragment() {

    private var _binding: Bind? = null

    abstract fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): Bind


    val binding: Bind
        get() = _binding!!


    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
