/*
 * Runs the app's launch screen: it shows the logo, may ask for privacy consent, then tries to load
 * and show a splash ad before going on to MainActivity or just closing. initView starts the view
 * model, and initObserves waits until the ad SDK flow and viewModel.adSet are both true before
 * calling getSplashStart. The ad path runs loadSplashAd, then the listener callbacks, then
 * showAppOpenAd, then goHomeOrOther. Each failure branch also ends in goHomeOrOther. The shared
 * isStart flag keeps the ad sequence to one run.
 */
package com.valvobex.wallpaper.ui.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ad.config.AdRegistry
import adlistener.AdLoadListener
import ad.placements.BannerAdUtils
import ad.placements.SplashPlacement
import ads.AdAvailability
import app.debug.DebugFlags
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ActivitySplashBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.privacy.PrivacyDialogFragment
import app.wallpaper.model.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nativead.NativeAdUtils
import app.report.AnalyticsLogger
import reporter.ReporterConfig
import reporter.SingularReporter
import tracker.ActivityTracker
import app.util.ScreenUtils
import extensions.showSafely

class SplashActivity : BaseBindActivity<ActivitySplashBinding>() {

    private val viewModel: SplashViewModel by viewModels { AppHelper.getViewModelFactory(this) }

    @Volatile
    private var isStart = false

    /**
     * Registered on the "splash" config only while loadSplashAd runs online, and removed in
     * onDestroy.
     */
    private val adListener: AdLoadListener = object : AdLoadListener {
        override fun onAdLoaded(oid: String) {
            if (isFinishing) return
            goHomeOrOther(true)
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            goHomeOrOther(false)
        }

        override fun onAdReady(oid: String) {
            showAppOpenAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tracked count of exactly 1 means no other tracked activity exists. The reporter is set
        // up only then, not when the splash is reopened over a running app.
        if (ActivityTracker.count() == 1) {
            try {
                val config = ReporterConfig()
                config.facebookAppId = applicationContext.getString(R.string.facebook_app_id)
                SingularReporter.init(applicationContext, config)
                if (DebugFlags.logEnabled) {
                    Log.d("SingularReporter", "init $config")
                }
            } catch (e: Exception) {
                if (DebugFlags.logEnabled) {
                    Log.e("SingularReporter", "Singular init failed: ${e.message ?: e.javaClass.simpleName}")
                }
            }
        }
    }

    private fun getSplashStart() {
        // The check and the set are two steps, so the guard relies on callers running on the main
        // thread.
        if (isStart) return
        isStart = true
        lifecycleScope.launch {
            // When AdAvailability.isAvailable() is false, the ad path runs. Otherwise the screen
            // waits one second and goes on with no ad.
            if (!AdAvailability.isAvailable()) {
                loadSplashAd()
            } else {
                delay(1000)
                goHomeOrOther(false)
            }
        }
    }

    private fun goHomeOrOther(adShown: Boolean) {
        val count = ActivityTracker.count()
        // && binds tighter than ||. Worked cases: with an ad shown and a count of 3, the activity
        // finishes. With no ad and a count of 2, it finishes. With no ad and a count of 1,
        // gotoMain runs.
        if (adShown && count >= 3 || !adShown && count >= 2) {
            finish()
        } else {
            gotoMain()
        }
    }

    private fun gotoMain() {
        if (isFinishing)
            return
        // The caller's "destination" extra is passed on unchanged, and may be null.
        val destination = intent.getStringExtra("destination")
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        mainIntent.putExtra("show_inter", true)
        mainIntent.putExtra("destination", destination)
        startActivity(mainIntent)
        finish()
    }

    private suspend fun loadSplashAd() {
        // A splash ad that is already loaded is shown at once.
        if (AdRegistry.isAdEnabled("splash") || !BannerAdUtils.isAdSdkReady()) {
            showAppOpenAd()
            return
        }
        try {
            withContext(Dispatchers.Main) {
                val cm =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var netWorkInfo: NetworkInfo? = null
                try {
                    netWorkInfo = cm.activeNetworkInfo
                } catch (ignored: Exception) {
                }
                // With no connection the screen waits two seconds and then moves on without
                // loading an ad.
                if (netWorkInfo == null || !netWorkInfo.isConnected) {
                    delay(2000)
                    goHomeOrOther(false)
                    return@withContext
                }
                // The listener is attached before preloading, so load results for "splash" reach
                // this activity.
                AdRegistry.configs.firstOrNull {
                    it.oid == "splash"
                }?.addListener(adListener)
                // coroutineScope waits for any child coroutines launched in this block before
                // withContext returns.
                coroutineScope {
                    SplashPlacement.preload()
                }
            }
        } catch (e: Exception) {
            // Any error while checking the network or preloading falls back to showAppOpenAd. That
            // call routes onward when no ad is ready.
            showAppOpenAd()
        }
    }

    private fun showAppOpenAd() {
        // Shows the ad only when the placement is ready and ActivityTracker allows it. Otherwise
        // showed is false.
        val showed = if (SplashPlacement.isReady() && !ActivityTracker.isLaunchBlocked()) {
            try {
                binding.loadingBar.visibility = View.GONE
                SplashPlacement.show(this@SplashActivity)
            } catch (e: Exception) {
                goHomeOrOther(false)
                false
            }
        } else {
            false
        }
        if (!showed) goHomeOrOther(false)
    }

    override fun initView() {
        // A relaunch that brings an existing task to the front carries no extras. In that case the
        // splash closes and the task underneath is used.
        if (intent.extras == null && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // If the logo drawable cannot be loaded, a toast is shown and the screen closes.
        val d = try {
            ContextCompat.getDrawable(applicationContext, R.drawable.ic_logo)
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext,
                "The app is incomplete. Please download the app from Google Play.",
                Toast.LENGTH_LONG
            ).show()
            null
        }
        if (d == null) {
            finish()
            return
        }
        val tvLogo = binding.tvSplashLogo
        val lp = tvLogo.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a screen height of 2000 px gives a top margin of 2000 × 0.23 = 460 px.
        lp.topMargin = (ScreenUtils.getScreenHeight(mContext) * MARGIN_TOP_PERCENT).toInt()
        tvLogo.layoutParams = lp
        binding.tvSplashLogo.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null)

        // In this branch viewModel.start runs only after the dialog reports "accepted" as true.
        // Otherwise nothing starts from here.
        if (AppHelper.isInEu(mContext) && NativeAdUtils.isPrivacyRequired()) {
            supportFragmentManager.setFragmentResultListener(
                "privacyPolicy",
                this
            ) { _, bundle ->
                if (bundle.getBoolean("accepted")) {
                    viewModel.start(intent?.extras)
                }
            }
            val privacyDialog = PrivacyDialogFragment()
            privacyDialog.showSafely(supportFragmentManager, TAG)
        } else {
            viewModel.start(intent?.extras)
        }
    }

    override fun initObserves() {
        // The SDK-ready flow and adSet may become true in either order, so each source checks the
        // other before calling getSplashStart.
        BannerAdUtils.adFlow
            .onEach {
                if (it && viewModel.adSet.value == true) {
                    getSplashStart()
                }
            }
            .launchIn(lifecycleScope)

        viewModel.adSet.observe(this) {
            if (BannerAdUtils.isAdSdkReady()) {
                // The !! throws if adSet ever holds null.
                if (it!!) {
                    getSplashStart()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored on the splash screen.
    }

    override fun getViewBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view model's reference to blockTask so it does not outlive this activity.
        viewModel.blockTask = null
        AdRegistry.configs.firstOrNull {
            it.oid == "splash"
        }?.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        // Logs a "show" event each time the screen resumes, not only on first creation.
        AnalyticsLogger.logEvent("splash", "show", null)
    }

    companion object {
        private const val MARGIN_TOP_PERCENT = 0.23F
    }
}
