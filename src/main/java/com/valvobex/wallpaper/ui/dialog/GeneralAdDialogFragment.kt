/*
 * Shows a title-less ad dialog set up by two sources: fragment arguments (background, texts,
 * button styles, ad flag, initial bottom-ad state) and static companion state (click and touch
 * lambdas, show listener, the bottom-ad height bundle). A caller chains the companion setters,
 * each returning Companion, then creates and shows the fragment. onViewCreated registers the
 * shared-ViewModel observer, applies the arguments, wires the buttons to the companion lambdas and
 * finally calls showListener. Companion fields are process-wide and shared by every instance, so
 * they keep their values after a dialog is gone until they are overwritten.
 */
package com.valvobex.wallpaper.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.DialogFragmentGeneralAdBinding
import extensions.AdEvents
import app.ads.ViewVisibilityUtils

class GeneralAdDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView and read only from later view callbacks.
     */
    private var binding: DialogFragmentGeneralAdBinding by AdEvents.autoCleared(this)

    /**
     * Scoped to the host activity, so an onRefreshBottomAdState call from the activity or another
     * fragment reaches this dialog.
     */
    private val sharedViewModel by activityViewModels<DialogSharedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built from this style.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to come before content is added. Passing the same flag as value and
        // mask sets only FLAG_NOT_TOUCH_MODAL, which lets touches outside the dialog window reach
        // the windows behind it.
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
        binding = DialogFragmentGeneralAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Back press and outside touch never close this dialog; only the button handlers dismiss
        // it, and the empty cancel listener replaces any earlier one.
        dialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener { }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered first, but LiveData delivers a held value only once the view
        // lifecycle is STARTED, so a pending event is applied after the argument-driven bottom-ad
        // state set below.
        initDataObserves()
        syncGeneralViewSettings()
        // Swallow clicks on the background so they don't reach views below
        binding.bgAnimeView.setOnClickListener { }
        binding.tvOk.setOnClickListener(::onOkClick)
        // A lambda returning true closes the dialog; false or no lambda leaves it open.
        binding.tvAgain.onButtonClickListener = {
            if (positiveClick?.invoke() == true) dismissFragment()
        }
        // Each MotionEvent is forwarded to the companion listener and reported as consumed, even
        // when no listener is set.
        binding.adBottomView.setOnTouchListener { _, event ->
            onBottomAdTouchListener?.invoke(event)
            true
        }
        // Runs every time the view is created, after all settings are applied.
        showListener?.invoke()
    }

    private fun initDataObserves() {
        sharedViewModel.refreshBottomAdStateEvent.observe(
            viewLifecycleOwner,
            EventObserver { show -> changeBottomAdState(show) })
    }

    /**
     * Used both for the initial argument state and for later shared-ViewModel events.
     */
    private fun changeBottomAdState(isShow: Boolean) {
        if (isShow) {
            ViewVisibilityUtils.show(binding.adBottomView)
        } else {
            ViewVisibilityUtils.hide(binding.adBottomView)
        }
    }

    /**
     * With no arguments Bundle it returns at once, so every view keeps its layout defaults and the
     * bottom-ad height from the companion bundle is not applied either.
     */
    private fun syncGeneralViewSettings() {
        val context = requireContext()
        val arguments = arguments ?: return
        generalViewDimension(arguments)
        generalViewBgSetting(arguments, context)
        generalViewAdSetting(arguments)
        generalViewTextSetting(arguments, context)
        generalViewButtonsSetting(arguments, context)
    }

    private fun generalViewBgSetting(
        arguments: Bundle,
        context: Context,
    ) {
        // -1 means "not provided". The value is a color resource id resolved through
        // ContextCompat.getColor, not an ARGB int.
        val bgGeneralColor = arguments.getInt("bgGeneralColor", -1)
        if (bgGeneralColor != -1) {
            binding.bgGeneralRoot.setBackgroundColor(ContextCompat.getColor(context, bgGeneralColor))
        }
        val generalSrcId = arguments.getInt("generalSrcId", -1)
        if (generalSrcId != -1) {
            binding.ivGeneralState.setImageResource(generalSrcId)
        }
    }

    private fun generalViewButtonsSetting(
        arguments: Bundle,
        context: Context,
    ) {
        // getCharSequence returns the default when the key is missing or mapped to null, so the !!
        // cannot fail here.
        val negative = arguments.getCharSequence("negative", "")!!
        val negativeBgResId = arguments.getInt("negativeBgResId", -1)
        val negativeColor = arguments.getInt("negativeColor", -1)
        val negativeSize = arguments.getInt("negativeSize", -1)
        val tvOk = binding.tvOk
        if (negative.isNotEmpty()) tvOk.text = negative
        if (negativeColor != -1) tvOk.setTextColor(ContextCompat.getColor(context, negativeColor))
        // TextView.setTextSize(float) interprets the value as sp.
        if (negativeSize != -1) tvOk.setTextSize(negativeSize.toFloat())
        if (negativeBgResId != -1) tvOk.setBackgroundResource(negativeBgResId)
        val positive = arguments.getCharSequence("positive", "")!!
        val positiveBgResId = arguments.getInt("positiveBgResId", -1)
        val positiveColor = arguments.getInt("positiveColor", -1)
        val positiveSize = arguments.getInt("positiveSize", -1)
        val tvAgain = binding.tvAgain
        if (positive.isNotEmpty()) tvAgain.buttonText = positive
        if (positiveColor != -1) tvAgain.textColor = ContextCompat.getColor(context, positiveColor)
        if (positiveSize != -1) tvAgain.textSize = positiveSize.toFloat()
        if (positiveBgResId != -1) tvAgain.backgroundRes = positiveBgResId
    }

    private fun generalViewTextSetting(
        arguments: Bundle,
        context: Context,
    ) {
        val content = arguments.getCharSequence("content", "")!!
        val contentColor = arguments.getInt("contentColor", -1)
        val contentSize = arguments.getInt("contentSize", -1)
        val tvContent = binding.tvContent
        if (content.isNotEmpty()) tvContent.text = content
        if (contentColor != -1) tvContent.setTextColor(ContextCompat.getColor(context, contentColor))
        // The textSize setter goes through setTextSize(float), so this is sp as well.
        if (contentSize != -1) tvContent.textSize = contentSize.toFloat()

    }

    private fun generalViewAdSetting(
        arguments: Bundle,
    ) {
        // Defaults to true, so the ad action shows unless the arguments set it to false.
        val isShowAdState = arguments.getBoolean("isShowAdState", true)
        binding.tvAgain.setActionAdVisible(isShowAdState)
    }

    private fun generalViewDimension(
        arguments: Bundle,
    ) {
        val generalHeight = arguments.getInt("generalHeight", -1)
        if (generalHeight != -1) {
            val bgGeneralLP = binding.ivBgGeneral.layoutParams
            bgGeneralLP.width = ViewGroup.LayoutParams.MATCH_PARENT
            // generalHeight is a dimen resource id converted to pixels; width is forced to
            // MATCH_PARENT, and reassigning layoutParams makes the view lay out again.
            bgGeneralLP.height = resources.getDimensionPixelSize(generalHeight)
            binding.ivBgGeneral.layoutParams = bgGeneralLP
        }

        // bottomAdHeight is read from the companion bundle filled by onWithBottomAd, not from the
        // fragment arguments; without that call the layout default stays.
        val bottomAdHeight = bundle.getInt("bottomAdHeight", -1)
        // The height stays in the shared companion bundle, so it also applies to later instances
        // until it is overwritten.
        if (bottomAdHeight != -1) {
            val adBottomViewLP = binding.adBottomView.layoutParams
            adBottomViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT
            adBottomViewLP.height = resources.getDimensionPixelSize(bottomAdHeight)
            binding.adBottomView.layoutParams = adBottomViewLP
        }

        // Defaults to false, so the ad area starts hidden until an argument or an event shows it.
        val hasExistBottomAd = arguments.getBoolean("hasExistBottomAd", false)
        changeBottomAdState(hasExistBottomAd)
    }

    private fun dismissFragment() = AdEvents.dismissFragment(this)

    /**
     * Same rule as the positive button: dismiss only when the lambda returns true.
     */
    private fun onOkClick(view: View) {
        if (negativeClick?.invoke() == true) dismissFragment()
    }

    /**
     * Static configuration read by every instance. Setters return Companion so calls can be
     * chained, e.g. onPositiveClick { true }.onWithBottomAd(height), before the fragment is shown.
     */
    companion object {

        /**
         * The fragment starts with no arguments Bundle, in which case syncGeneralViewSettings
         * returns before applying anything.
         */
        fun newInstance() = GeneralAdDialogFragment()

        @JvmField
        var showListener: (() -> Unit)? = null
        private var dismissListener: (() -> Unit)? = null
        @JvmField
        var cancelable: Boolean = true
        @JvmField
        var canceledOnTouchOutside: Boolean = false
        @JvmField
        var positiveClick: (() -> Boolean)? = null
        @JvmField
        var onBottomAdTouchListener: ((MotionEvent) -> Unit)? = null
        @JvmField
        var negativeClick: (() -> Boolean)? = null

        /**
         * Single process-wide Bundle filled by onWithGeneralArguments and onWithBottomAd; the
         * fragment reads only bottomAdHeight from it, and no shown code removes entries.
         */
        @JvmField
        val bundle = Bundle()

        fun onCancelable(_cancelable: Boolean): Companion {
            cancelable = _cancelable
            return this
        }

        fun onCanceledOnTouchOutside(_canceledOnTouchOutside: Boolean): Companion {
            canceledOnTouchOutside = _canceledOnTouchOutside
            return this
        }

        fun onGeneralShowListener(_showListener: (() -> Unit)?): Companion {
            showListener = _showListener
            return this
        }

        fun onGeneralDismissListener(_dismissListener: (() -> Unit)?): Companion {
            dismissListener = _dismissListener
            return this
        }

        fun onPositiveClick(_positiveClick: (() -> Boolean)?): Companion {
            positiveClick = _positiveClick
            return this
        }

        fun onNegativeClick(_negativeClick: (() -> Boolean)?): Companion {
            negativeClick = _negativeClick
            return this
        }

        fun onBottomAdTouchListener(_onBottomAdTouchListener: ((MotionEvent) -> Unit)?): Companion {
            onBottomAdTouchListener = _onBottomAdTouchListener
            return this
        }

        fun onWithGeneralArguments(arguments: Bundle): Companion {
            // putAll merges the entries: keys present in both are overwritten, and keys from
            // earlier calls stay.
            bundle.putAll(arguments)
            return this
        }

        /**
         * height is a dimen resource id; generalViewDimension converts it to pixels when the view
         * is created.
         */
        fun onWithBottomAd(@DimenRes height: Int): Companion {
            bundle.putInt("bottomAdHeight", height)
            return this
        }

    }

}
