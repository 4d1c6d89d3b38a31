/*
 * Image view that switches between an enabled and a disabled look, each made of a source drawable
 * and a background resource read from XML attributes at construction. The starting selected state
 * also comes from XML, and onAttachedToWindow applies it, so the look chosen in the layout shows
 * once the view is attached. setSelect records the request and repaints unless the view is already
 * selected and stays selected.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.valvobex.wallpaper.R

class SelectImageView @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null, defStyleResId: Int = 0) : AppCompatImageView(mContext, attributeSet, defStyleResId) {
	val select: Boolean
		get() = isSelectedState

	private var isSelectedState = false
	private var selectValue = false

	var srcEnabledDrawable: Drawable? = null
	var srcDisabledDrawable: Drawable? = null

	@DrawableRes
	var bgEnabledRes = 0

	@DrawableRes
	var bgDisabledRes = 0

	init {
		val style = mContext.obtainStyledAttributes(attributeSet, R.styleable.SelectImageView)
		srcEnabledDrawable = style.getDrawable(R.styleable.SelectImageView_srcEnabled)
		srcDisabledDrawable = style.getDrawable(R.styleable.SelectImageView_srcDisabled)
		bgEnabledRes = style.getResourceId(R.styleable.SelectImageView_backgroundEnabled, 0)
		bgDisabledRes = style.getResourceId(R.styleable.SelectImageView_backgroundDisabled, 0)
		isSelectedState = style.getBoolean(R.styleable.SelectImageView_select, false)
		style.recycle()
	}

	fun setSelect(select: Boolean) {
		selectValue = select
		// Only selected-to-selected skips the repaint; deselecting always repaints, even when the
		// view is already deselected.
		if (isSelectedState && select) {
			return
		}
		changeSelectedImageView(select)
	}

	private fun changeSelectedImageView(select: Boolean) {
		this.isSelectedState = select
		if (select) {
			setImageDrawable(srcEnabledDrawable)
			setBackgroundResource(bgEnabledRes)
		} else {
			setImageDrawable(srcDisabledDrawable)
			setBackgroundResource(bgDisabledRes)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Runs with the current state and repaints the matching enabled or disabled look.
		changeSelectedImageView(isSelectedState)
	}
}
