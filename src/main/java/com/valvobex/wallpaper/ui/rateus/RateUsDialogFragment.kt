/*
 * Shows a bottom-sheet star-rating dialog whose view model drives the UI through LiveData. The
 * score lights up the stars, and one-shot events switch to a feedback panel, close the sheet, or
 * ask for a store page or a feedback email. newInstance packs the wallpaper arguments and use
 * type, and onViewCreated unpacks them before registering observers; onCreateView must run first,
 * because the observers need startViews and binding. In the wallpaper-details flow, with the
 * remote flag on and a wallpaper present, the store or email follow-up is only recorded and handed
 * back as a fragment result in onDestroyView. Otherwise it is launched directly.
 */
package com.valvobex.wallpaper.ui.rateus

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.report.AnalyticsLogger
import config.RemoteConfig
import extensions.autoCleared
import extensions.closeFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.RateUsFragmentBinding
import app.util.IntentUtils
import app.util.SpUtils

class RateUsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val RATE_USE_TYPE_DRAWER = 1
        const val RATE_USE_TYPE_WALLPAPER_DETAILS = 3
        const val RATE_AS_REQUEST = "rate_as_request"
        const val RATE_AS_RESULT = "rate_as_result"
        const val RATE_FOLLOW_TYPE = "rate_follow_type"
        const val RATE_FOLLOW_OPEN_PLAY = "rate_follow_play"
        const val RATE_FOLLOW_FEED_BACK = "rate_follow_feed_back"

        const val SHOW_SET_SUCCESS_ACTIVITY = "rate_set_wallpaper_success"

        /**
         * The keys here match those read in onViewCreated. onDestroyView and the follow-up
         * observers compare useType with RATE_USE_TYPE_WALLPAPER_DETAILS to decide whether actions
         * are left to the caller.
         */
        fun newInstance(useType: Int, args: WallpaperArgs?): RateUsDialogFragment =
            RateUsDialogFragment().apply {
                arguments = bundleOf(
                    "arguments_args" to args,
                    "int_data" to useType
                )
            }
    }

    private lateinit var source: String
    private var wallpaper: Wallpaper? = null

    private val rateUsViewModel by viewModels<RateUsViewModel>()

    private var binding: RateUsFragmentBinding by autoCleared()
    private lateinit var startViews: Array<View>

    /**
     * Read once when the fragment object is created, so a remote config change while the dialog is
     * open does not alter its behavior.
     */
    private val hasShowWpSuccessEnabled = RemoteConfig.getString("set_success_page") == "1"

    private var args: WallpaperArgs? = null
    private var useType: Int = 1

    //用于记录评分后的跟进操作
    private var rateFollowType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the sheet leave it open, so the user has to pick a star or follow-up or
        // dismiss it another way.
        dialog.setCanceledOnTouchOutside(false)
        // Runs when the dialog is shown, which is after onViewCreated has filled args, so the
        // logged source is the one passed to newInstance, or empty if none was given.
        dialog.setOnShowListener {
            SpUtils.putBoolean("rate_dialog_shown", true)
            val source = args?.source ?: ""
            AnalyticsLogger.logEvent("rate", "show",
                Bundle().apply { putString("source", source) }
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mBinding = RateUsFragmentBinding.inflate(layoutInflater, container, false)
        mBinding.viewModel = rateUsViewModel
        mBinding.lifecycleOwner = viewLifecycleOwner
        // The order matters: the rateScore observer selects each star whose index is below the
        // score, so index 0 must be the first star.
        startViews = arrayOf<View>(
            mBinding.start1IV,
            mBinding.start2IV,
            mBinding.start3IV,
            mBinding.start4IV,
            mBinding.start5IV
        )
        binding = mBinding
        return binding.root
    }

    override fun onDestroyView() {
        // This is sent only from the wallpaper-details flow with the remote flag on and a
        // wallpaper present. It is posted as the view goes away for good (not on a configuration
        // change), so rateFollowType carries whatever follow-up was chosen. It stays empty if
        // none was chosen.
        if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS && hasShowWpSuccessEnabled && wallpaper != null &&
            activity?.isChangingConfigurations != true
        ) {
            setFragmentResult(
                RATE_AS_REQUEST,
                bundleOf(
                    RATE_AS_RESULT to SHOW_SET_SUCCESS_ACTIVITY,
                    RATE_FOLLOW_TYPE to rateFollowType
                )
            )
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the bottom sheet container transparent
        val rootLayout = view.parent as View
        rootLayout.setBackgroundColor(Color.TRANSPARENT)

        // The arguments are read here, so args, useType and wallpaper are set only once the view
        // exists. The show listener and onDestroyView rely on these fields.
        args = arguments?.getParcelable("arguments_args")
        useType = arguments?.getInt("int_data") ?: RATE_USE_TYPE_DRAWER
        rateUsViewModel.source = args?.source ?: ""
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        registerObservers()
    }

    /**
     * Fades the whole sheet out over 100 ms, swaps the rating group for the feedback group, then
     * fades it back in over 100 ms.
     */
    private fun animToFeedbackUI() {
        binding.root.animate()
            .alpha(0f)
            .setDuration(100L)
            .withEndAction {
                // The end action can run after the fragment has been removed, so the swap and
                // fade-in are skipped once it is no longer added.
                if (!isAdded) {
                    return@withEndAction
                }
                binding.rateGroup.visibility = View.GONE
                binding.feedbackGroup.visibility = View.VISIBLE
                binding.root.animate()
                    .alpha(1f)
                    .setDuration(100L)
                    .start()
            }
    }

    private fun registerObservers() {
        rateUsViewModel.rateScore.observe(viewLifecycleOwner, Observer {
            // A score of 3 selects stars 0, 1 and 2 and deselects 3 and 4. A score of 0 clears all
            // five.
            startViews.forEachIndexed { index, view ->
                view.isSelected = index < it
            }
        })

        rateUsViewModel.showFeedbackEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                animToFeedbackUI()
            })

        rateUsViewModel.closeEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                closeFragment()
            })

        rateUsViewModel.openGooglePlayEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // This is the same condition as in onDestroyView without the configuration check.
                // In that flow the choice is only recorded, and the caller acts on it after the
                // sheet is gone.
                if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS && hasShowWpSuccessEnabled && wallpaper != null) {
                    rateFollowType = RATE_FOLLOW_OPEN_PLAY
                } else {
                    IntentUtils.openPlayStore(
                        requireActivity(),
                        "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex",
                        null
                    )
                }
            })

        rateUsViewModel.openFeedBackEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // This mirrors the store branch. Deferred flows only record the feedback choice;
                // the others compose an email with the configured address and subject, and show a
                // long toast if sendEmail returns false.
                if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS && hasShowWpSuccessEnabled && wallpaper != null) {
                    rateFollowType = RATE_FOLLOW_FEED_BACK
                } else {
                    val activity = requireActivity()
                    val emailAddress = getString(R.string.feedback_email)
                    val emailSubject = getString(R.string.feedback_subject)
                    if (!IntentUtils.sendEmail(activity, emailAddress, emailSubject)) {
                        Toast.makeText(activity, R.string.no_email_app, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }
}
