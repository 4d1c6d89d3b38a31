/*
 * Shows one theme-pack wallpaper and keeps applying it locked until it is unlocked, either by
 * watching an ad or by spending coins. initView copies the selected item from the activity-scoped
 * pack view model into this fragment's own view model, loads the image and shows the coin price. A
 * successful reward or purchase switches the buttons through initUnlockBtn and opens the set-as
 * dialog in the child fragment manager. That dialog replies through the "set_as_request" fragment
 * result, and a success reply marks the wallpaper as applied and opens the success screen.
 */
package com.valvobex.wallpaper.ui.detail

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.wallpaper.WallContent
import com.valvobex.wallpaper.databinding.FragmentWallpaperDetailBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.setas.ThemeWallpaperSetAsFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.valvobex.wallpaper.ui.themes.ThemePackDetailViewModel
import com.valvobex.wallpaper.ui.themes.WallpaperSuccessActivity
import app.wallpaper.model.AppHelper
import config.RemoteConfig
import extensions.showAllowingLoss as showStateless
import app.launcher.ActivityLauncher
import unnamed.ThemeWallpaperDetailViewModel

class WallpaperDetailFragment :
    BaseBindFragment<FragmentWallpaperDetailBinding>() {

    /**
     * Built from AppHelper's factory and scoped to this fragment; initView sets its activity and
     * themePackItem before any click handler can use them.
     */
    val viewModel: ThemeWallpaperDetailViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }

    /**
     * Holds the last value passed to initUnlockBtn, and decides whether a tap on the image opens
     * the dialog or starts an ad.
     */
    private var isUnlock: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.activity = requireActivity()
        // With no selected item, this returns before the ad state and price are set, so tvCoin
        // keeps its layout text.
        val item = activityViewModels<ThemePackDetailViewModel>().value.themePackItem ?: return
        viewModel.themePackItem = item
        item.wallContent?.let { initWallpaper(it) }
        viewModel.initAdState()
        // The btnCoins handler parses this text as the price it charges, so an empty config value
        // makes the purchase cost 500.
        binding.tvCoin.text =
            RemoteConfig.configValues.getString("theme_wallpaper_coins")
                .ifEmpty { "500" }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(layoutInflater)
    }

    private fun initWallpaper(wallContent: WallContent) {
        // A missing URL leaves the image view empty, and the placeholder colour shows while Glide
        // loads.
        wallContent.imageUrl?.let { imageUrl ->
            Glide.with(this)
                .load(imageUrl)
                .placeholder(R.color.placeholder_color)
                .into(binding.ivWallpaper)
        }
    }

    override fun initObserves() {
        binding.btnGetAll.setOnClickListener {
            SubscribeActivity.start(requireActivity(), "theme")
        }
        binding.btnApply.setOnClickListener {
            // ivWallpaperUnlock is made visible only by a set-wallpaper success result, so later
            // taps on apply do nothing.
            if (binding.ivWallpaperUnlock.isVisible) {
                return@setOnClickListener
            }
            showSetAsDialog(false)
        }
        binding.btnCoins.setOnClickListener {
            // For example, a label of "500" charges 500 coins.
            val price = binding.tvCoin.text.toString().toInt()
            // The callback gets true on a successful purchase, which unlocks, opens the dialog and
            // logs the pack title, and false otherwise, which shows a toast and opens the coins
            // center.
            viewModel.buyWallpaperWithCoin(price) {
                if (it) {
                    initUnlockBtn(true)
                    showSetAsDialog(false)
                    val params = Bundle()
                    viewModel.themePackItem?.title?.let {
                        params.putString("name", it)
                    }
                    AppHelper.logLayoutEventWithExtra(
                        "theme_wallpaper_coins",
                        "unlock",
                        params
                    )
                } else {
                    Toast.makeText(
                        WallpaperApplication.contextHolder.context,
                        R.string.buy_with_coin_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                    ActivityLauncher.openCoinsCenter(
                        requireActivity(), "theme_detail", null
                    )
                }
            }
        }
        binding.ivWallpaper.setOnClickListener {
            if (binding.ivWallpaperUnlock.isVisible) {
                return@setOnClickListener
            }
            if (isUnlock) {
                showSetAsDialog(true)
            } else {
                // The visible loading bar blocks repeat taps while an ad request is pending.
                if (binding.loadingBar.isVisible) {
                    return@setOnClickListener
                }
                // initUnlockBtn hides the loading bar again, either when a reward event arrives or
                // in onResume.
                binding.loadingBar.visibility = View.VISIBLE
                binding.btnUnlock.visibility = View.GONE
                viewModel.watchAd()
            }
        }
        // Each reward result resets the buttons and hides the loading bar, whatever its value;
        // only true stores the unlock through unlockWallpaper.
        viewModel.reward.observe(viewLifecycleOwner, EventObserver {
            initUnlockBtn(it)
            if (it) {
                viewModel.unlockWallpaper()
                showSetAsDialog(true)
                val params = Bundle()
                viewModel.themePackItem?.title?.let {
                    params.putString("name", it)
                }
                AppHelper.logLayoutEventWithExtra(
                    "theme_wallpaper",
                    "unlock",
                    params
                )
            }
        })
        // Registered on childFragmentManager because showSetAsDialog shows the dialog there; a
        // result value other than "show_set_wallpaper_success" is ignored.
        childFragmentManager.setFragmentResultListener("set_as_request", this) { _, result ->
            val current = result.getString("subsequent_page")
            when (current) {
                "show_set_wallpaper_success" -> {
                    binding.ivWallpaperUnlock.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.GONE
                    val activity = requireActivity()
                    AppHelper.logLayoutEvent("t_wallpaper_success", "show")
                    startActivity(
                        Intent(
                            activity,
                            WallpaperSuccessActivity::class.java
                        )
                    )
                }
            }

        }
    }

    /**
     * Checks connectivity first: no active network, a disconnected one or a lookup that throws
     * shows a toast and returns without a dialog.
     */
    fun showSetAsDialog(showName: Boolean) {
        val context: Context = requireActivity()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = manager.activeNetworkInfo
        } catch (e: Exception) {
            // A failed lookup counts as no connection.
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            Toast.makeText(
                WallpaperApplication.contextHolder.context,
                R.string.network_error,
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        // If there is no item or no wall content, nothing is shown; the dialog gets the content
        // and the pack title as arguments.
        viewModel.themePackItem?.wallContent?.let { content ->
            val name = viewModel.themePackItem?.title
            ThemeWallpaperSetAsFragment().apply {
                arguments = bundleOf(
                    "arguments_args" to content,
                    "title" to name
                )
            }.showStateless(childFragmentManager, TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the unlock state again whenever the page returns, for example after the coins
        // center or an ad screen.
        initUnlockBtn(viewModel.isUnlock())
        viewModel.setPageVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setPageVisibility(false)
    }

    /**
     * true shows apply and hides the unlock button and lock overlay, false does the reverse, and
     * both hide the loading bar.
     */
    fun initUnlockBtn(isUnLock: Boolean) {
        isUnlock = isUnLock
        if (isUnLock) {
            binding.btnApply.visibility = View.VISIBLE
            binding.btnUnlock.visibility = View.GONE
            binding.llLock.visibility = View.GONE
        } else {
            binding.btnApply.visibility = View.GONE
            binding.btnUnlock.visibility = View.VISIBLE
            binding.llLock.visibility = View.VISIBLE
        }
        binding.loadingBar.visibility = View.GONE
    }

}
