/*
 * Shows a form where the user gives a title and designer name for a DIY wallpaper and submits it
 * through DiyUploadViewModel. initView reads the page arguments, wires the toolbar, the upload
 * button and the two text fields, and then opens an intro dialog. If that dialog is closed any way
 * other than accepting it, the page closes. initObserves hands the wallpaper to the view model and
 * shows or hides a loading dialog as uploadLoading changes. The toolbar, back key and dialog exits
 * all go through closeCurrentPager, and most actions log an event built by getReportExtraBundle.
 */
package com.valvobex.wallpaper.ui.diy.upload

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyUploadBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.dialog.MessageDialog
import com.valvobex.wallpaper.ui.diy.DiyType
import app.wallpaper.model.AppHelper
import app.util.StatusBarUtils
import extensions.AdEvents
import analytics.Analytics as PageParams
import tools.ViewDimensionUtils
import di.AppContainer

class DiyUploadActivity : BaseBindActivity<ActivityDiyUploadBinding>() {

    /**
     * The view model is built by the factory from AppHelper, and viewModels() keeps it across
     * configuration changes.
     */
    private val viewModel: DiyUploadViewModel by viewModels() {
        AppHelper.getViewModelFactory(this)
    }
    /**
     * Holds the last loading dialog shown, so the observer can dismiss it when uploadLoading turns
     * false. It stays null until the first true value.
     */
    private var loadingDialog: LoadingDialog? = null

    private var source: String = ""
    private var diyType: Int = 1
    /**
     * Assigned in initView. initObserves, getReportExtraBundle and closeCurrentPager all read it,
     * so initView must have run before any of them.
     */
    private lateinit var diyWallpaper: DiyWallpaper

    /**
     * Every close path releases the DIY wallpaper through ViewDimensionUtils here before
     * finishing, so the release is kept in one place.
     */
    private fun closeCurrentPager() {
        ViewDimensionUtils.releaseDiy(mContext, diyWallpaper)
        finish()
    }

    override fun getViewBinding(): ActivityDiyUploadBinding = ActivityDiyUploadBinding.inflate(
        layoutInflater, null, false
    )

    override fun initView() {
        binding.fakeStatusBar.let {
            StatusBarUtils.adjustFakeStatusBar(this, it)
        }
        source = PageParams.getString("source", "")
        diyType = PageParams.getInt("diy_type", DiyType.DIY_PHOTO)
        // A missing wallpaper argument falls back to emptyDiyWallpaper(), so the lateinit field is
        // set either way.
        diyWallpaper = PageParams.getObject("diy_wallpaper") as DiyWallpaper?
            ?: emptyDiyWallpaper()

        with(binding.toolbar) {
            setNavigationOnClickListener {
                AppHelper.logLayoutEventWithExtra(
                    "upload", "close", getReportExtraBundle().apply {
                        putString(
                            "reason",
                            "back"
                        )
                    }
                )
                closeCurrentPager()
            }
        }

        binding.uploadBtn.setOnClickListener {
            uploadWallpaper()
        }

        // After every edit, each field writes its text into the view model and then re-checks the
        // button, so the button tracks both fields. A null Editable is stored as an empty string.
        binding.titleET.addTextChangedListener(
            onTextChanged = { s, start, count, after ->
                // Do nothing
            },
            afterTextChanged = {
                viewModel.inputTitle = it?.toString() ?: ""
                checkBtnUploadEnabled()
            })
        binding.designerET.addTextChangedListener(
            onTextChanged = { s, start, count, after ->
                // Do nothing
            },
            afterTextChanged = {
                viewModel.inputDesigner = it?.toString() ?: ""
                checkBtnUploadEnabled()
            })

        // Runs once before any typing, so the button state matches the view model's current inputs
        // from the start.
        checkBtnUploadEnabled()
        binding.diyPreview.initPreviewLayout(lifecycle, diyWallpaper)
        // Opened last, after the preview is set up, so the form is ready behind the intro dialog.
        showUploadHintDialog()
    }

    override fun initObserves() {
        AppHelper.logLayoutEventWithExtra(
            "upload", "show",
            getReportExtraBundle()
        )
        viewModel.diyWallpaper = diyWallpaper
        // A true value opens a new loading dialog and remembers it. A false value dismisses the
        // remembered one, or does nothing if none was shown.
        viewModel.uploadLoading.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                loadingDialog?.let { dialog ->
                    AdEvents.dismissDialog(dialog)
                }
            }
        }
    }

    // Maps the DIY wallpaper type to the name used in reports
    private fun getReportExtraBundle() = Bundle().apply {
        putString("source", "diy")
        // Example: if getDiyType returns 3, the bundle gets type "4d". Any value outside 1 to 4
        // gives "unknown".
        putString("type", ViewDimensionUtils.getDiyType(diyWallpaper).let {
            when (it) {
                4 -> "gravity"
                3 -> "4d"
                2 -> "video"
                1 -> "photo"
                else -> "unknown"
            }
        })
    }

    private fun showLoadingDialog() {
        val dialog = LoadingDialog.newInstance(getString(R.string.uploading))
        loadingDialog = dialog
        AdEvents.showDialog(dialog, supportFragmentManager, TAG)
    }

    private fun showUploadHintDialog() {
        // InstructionsDialog is set up through static fields before a new instance is shown, so
        // these values must be assigned before showDialog runs.
        InstructionsDialog.title = getString(R.string.upload_instruction_title)
        InstructionsDialog.content = ""
        InstructionsDialog.negative = getString(R.string.upload_instruction_negative)
        InstructionsDialog.positive = getString(R.string.upload_instruction_positive)
        InstructionsDialog.negativeClick = {
            AppHelper.logLayoutEventWithExtra(
                "upload_intro", "cancel_click",
                getReportExtraBundle()
            )
            closeCurrentPager()
            true
        }
        InstructionsDialog.positiveClick = {
            AppHelper.logLayoutEventWithExtra(
                "upload_intro", "upload_click",
                getReportExtraBundle()
            )
            // Accepting the intro keeps the page open for the form.
            InstructionsDialog.dismissListener = null
            true
        }
        // Dismissing the intro dialog any other way than "upload" closes the whole page.
        InstructionsDialog.dismissListener = {
            closeCurrentPager()
        }
        // The "show" event is logged after the dialog has been handed to AdEvents for display.
        AdEvents.showDialog(InstructionsDialog(), supportFragmentManager, TAG)
        AppHelper.logLayoutEventWithExtra(
            "upload_intro", "show",
            getReportExtraBundle()
        )
    }

    /**
     * Success and failure differ only in text and icon. Both the button and any dismissal close
     * the page, so it does not stay open after a result.
     */
    private fun showUploadStateMessage(isSuccess: Boolean) {
        val content: String
        val icon: Int
        if (isSuccess) {
            content = getString(R.string.upload_successful)
            icon = R.drawable.ic_dialog_success
        } else {
            content = getString(R.string.upload_failed)
            icon = R.drawable.ic_dialog_failed
        }

        MessageDialog.content = content
        MessageDialog.topDrawable = icon
        MessageDialog.positiveClick = {
            closeCurrentPager()
            true
        }
        MessageDialog.dismissListener = {
            closeCurrentPager()
        }
        AdEvents.showDialog(MessageDialog(), supportFragmentManager, TAG)
    }

    private fun uploadWallpaper() {
        // The result arrives through this callback, which shows the message dialog first and then
        // logs the outcome.
        viewModel.uploadDiyWallpaper { isSuccess ->
            showUploadStateMessage(isSuccess)
            if (isSuccess) {
                AppHelper.logLayoutEventWithExtra(
                    "upload", "success",
                    getReportExtraBundle()
                )
                // Success is reported through both AppHelper and AppContainer, while failure is
                // reported only through AppHelper.
                AppContainer.logEventWithExtra(
                    "upload",
                    "success",
                    getReportExtraBundle()
                )
            } else {
                AppHelper.logLayoutEventWithExtra(
                    "upload", "failed",
                    getReportExtraBundle()
                )
            }
        }
        // Logged once the request has been passed to the view model, independent of when the
        // result callback runs.
        AppHelper.logLayoutEventWithExtra(
            "upload", "upload_click", getReportExtraBundle()
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppHelper.logLayoutEvent("upload", "close")
        closeCurrentPager()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the DIY state in ViewDimensionUtils each time the page comes back to the
        // foreground.
        ViewDimensionUtils.refreshDiyState()
    }

    private fun checkBtnUploadEnabled() {
        // Example: title "A" with an empty designer keeps the button disabled. It is enabled only
        // when both inputs are non-empty, and whitespace counts as non-empty.
        binding.uploadBtn.isEnabled =
            viewModel.inputTitle.isNotEmpty() && viewModel.inputDesigner.isNotEmpty()
    }
}
