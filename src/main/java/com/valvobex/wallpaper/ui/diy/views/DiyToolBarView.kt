/*
 * Custom toolbar for the DIY screens that inflates its own layout, sets which buttons show from
 * XML attributes, and forwards each button click to an optional listener. The init block applies
 * the XML values straight to the views. The showMoveLayer and actionText setters later update the
 * same views at run time.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import toolbar.DiyToolBarListener
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.LayoutDiyToolbarBinding

class DiyToolBarView(mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs, DEFAULT_FLAGS) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout. It is
     * declared before init because property initializers run in order, and init needs the binding
     * to exist.
     */
    private val binding = LayoutDiyToolbarBinding.inflate(LayoutInflater.from(mContext), this, true)

    val fakeStatusBarView: View
        get() = binding.fakeStatusBar

    var toolBarListener: DiyToolBarListener? = null

    /**
     * One flag drives both arrow buttons, so they are always shown or hidden as a pair.
     */
    var showMoveLayer: Boolean = false
        set(value) {
            field = value
            binding.ivMoveDown.isVisible = value
            binding.ivMoveUp.isVisible = value
        }

    var actionText: String = ""
        set(value) {
            field = value
            binding.tvDiyControl.text = value
        }

    init {
        // Attributes are read by index into the DiyToolBarView styleable: 0 is back, 1 is control
        // text visibility, 2 is the move arrows and 3 is the action text. All values are copied
        // out before recycle().
        mContext.obtainStyledAttributes(attrs, R.styleable.DiyToolBarView)
            .apply {
                val showBack = getBoolean(0, true)
                val showMoveLayer = getBoolean(2, true)
                val showControlTv = getBoolean(1, true)
                val actionText = getString(3)
                recycle()
                binding.ivBack.isVisible = showBack
                binding.ivMoveDown.isVisible = showMoveLayer
                binding.ivMoveUp.isVisible = showMoveLayer
                binding.tvDiyControl.isVisible = showControlTv
                binding.tvDiyControl.text = actionText
            }

        // The listener is read at click time, so it may be set after construction; while it is
        // null, clicks do nothing.
        binding.ivBack.setOnClickListener {
            toolBarListener?.onBackClick()
        }
        binding.ivMoveUp.setOnClickListener {
            toolBarListener?.onUpClick()
        }
        binding.ivMoveDown.setOnClickListener {
            toolBarListener?.onDownClick()
        }
        binding.tvDiyControl.setOnClickListener {
            toolBarListener?.onActionClick()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
