/*
 * Shows a theme pack's detail screen with a wallpaper tab, an icon tab, a coins entry and a bottom
 * native ad. The pack arrives as a parcelable extra; initView stores it in the view model and
 * builds the pager only when it is present. initObserves wires the coins views to view model data
 * and navigation events. Each onResume refreshes the coins balance and, unless the user is
 * ad-free, puts a native ad into the ad container at once if one is ready, or waits for one
 * through a listener.
 */
package com.valvobex.wallpaper.ui.themes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.icon.ui.fragment.ChangeIconFragment
import com.valvobex.wallpaper.databinding.ActivityThemePackDetailBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.detail.WallpaperDetailFragment
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import com.valvobex.wallpaper.ui.views.SimpleFragmentPageAdapter
import app.wallpaper.model.AppHelper
import app.launcher.ActivityLauncher
import app.util.StatusBarUtils
import extensions.setVisible
import ad.placements.ThemeBottomNativeBannerPlacement
import ads.AdAvailability
import nativead.NativeAdUtils
import extensions.setHeightFromDimen as setHeightByDimen
import listeners.AdLoadListener
import java.lang.ref.WeakReference

class ThemePackDetailActivity : BaseBindActivity<ActivityThemePackDetailBinding>() {

    companion object {
        private const val KEY_ITEM = "item"

        /**
         * A null item still starts the activity, which then finishes itself in initView.
         */
        fun start(context: Context, item: ThemePackItem?) {
            val intent = Intent(context, ThemePackDetailActivity::class.java)
            intent.putExtra(KEY_ITEM, item)
            context.startActivity(intent)
        }
    }

    private val viewModel: ThemePackDetailViewModel by viewModels { AppHelper.getViewModelFactory(this) }


    private lateinit var pagerAdapter: SimpleFragmentPageAdapter

    private fun initPager() {
        val item = viewModel.themePackItem

        // The wallpaper counts only with a non-blank image URL, so a URL of only spaces gives
        // false.
        val hasWallpaper = item?.wallContent != null && !item.wallContent.imageUrl.isNullOrBlank()
        // Icons count only if at least one config URL begins with "https"; configs with an http or
        // null URL are ignored.
        val hasAppIcon = item?.iconContent != null && item.iconContent.iconConfigs.any { it.url?.startsWith("https") == true }

        // With neither content present the screen closes before any tab is built.
        if (!hasWallpaper && !hasAppIcon) {
            finish()
            return
        }

        // Titles and fragments are parallel lists: index 0 is the wallpaper page and index 1 the
        // icon page, an order the tab listener depends on.
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        
        // 添加Wallpaper Tab
        titles.add(getString(R.string.wallpaper))
        fragments.add(WallpaperDetailFragment())
        
        // 添加Icon Tab
        titles.add(getString(R.string.icons))
        fragments.add(ChangeIconFragment())
        
        pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)
        
        // Extras shared by both tab show events; when the pack has no title the bundle stays
        // empty.
        val baseBundle = Bundle().apply {
            item?.title?.let { putString("name", it) }
        }
        
        binding.viewPager.adapter = pagerAdapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateCustomTabIndicator(binding.tabLayout)
                
                // Uses the pager's current item rather than the tab argument: position 0 logs the
                // wallpaper event and any other position logs the icon event.
                if (binding.viewPager.currentItem == 0) {
                    // 墙纸 Tab
                    AppHelper.logLayoutEventWithExtra("theme_wallpaper", "show", baseBundle)
                } else {
                    // Icon Tab
                    AppHelper.logLayoutEventWithExtra("t_icon", "show", baseBundle)
                }
            }
            
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 绑定Tab和ViewPager
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_detail)
            // The text goes into the custom layout's view with id text1, which is the label
            // updateCustomTabIndicator recolors.
            tab.text = pagerAdapter.getTitle(position)
        }.attach()
    }
    
    /**
     * Recolors every tab label, white when selected and grey otherwise; a tab without a custom
     * view or label is skipped by the null-safe calls.
     */
    private fun updateCustomTabIndicator(tabLayout: TabLayout) {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView
            val tabText = customView?.findViewById<TextView>(android.R.id.text1)
            tabText?.setTextColor(ContextCompat.getColor(tabLayout.context, if (tab?.isSelected == true) R.color.white else R.color.color_FFB2B2B2))
        }
    }

    override fun initObserves() {
        binding.includeCoins.flCoins.setOnClickListener {
            ActivityLauncher.openCoinsCenter(this, "main", null)
        }
        
        viewModel.coinsBalance.observe(this) { balance ->
            binding.includeCoins.coinsBalanceTV.text = balance
        }
        
        // The red dot follows the guide flag, but for ad-free users the whole coins entry is
        // hidden whatever the flag says.
        viewModel.showCoinsEntryGuide.observe(this) { show ->
            binding.includeCoins.redDotView.setVisible(show)
            if (AdAvailability.isAdFree()) {
                binding.includeCoins.flCoins.visibility = View.GONE
            }
        }
        
        viewModel.toCoinsCenterEvent.observe(this, EventObserver {
            ActivityLauncher.openCoinsCenter(this, "main", null)
        })
        
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        
        // The item must be stored before initPager runs, because initPager reads it back from the
        // view model.
        val item = intent?.getParcelableExtra<ThemePackItem>(KEY_ITEM)
        viewModel.themePackItem = item
        if (item == null) {
            finish()
            return
        }
        initPager()

    }

    override fun getViewBinding(): ActivityThemePackDetailBinding {
        return ActivityThemePackDetailBinding.inflate(layoutInflater)
    }


    override fun onResume() {
        super.onResume()
        // Checks the coins again on every resume, so the balance shown updates each time the
        // screen returns to the foreground.
        viewModel.checkCoin()
        if (!AdAvailability.isAdFree()) {
            val placement = ThemeBottomNativeBannerPlacement
            val adContainer = binding.adLayout
            if (AdAvailability.isAdFree()) {
                lifeFinishing{
                    adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                }
            } else {
                nativeAdList.add(adContainer)
                // A container that already holds an ad view keeps it and only has its height set.
                if(adContainer.childCount > 0  && TAG != "WallpaperDetailTestActivity"){
                    lifeFinishing {
                        adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                    }
                } else {
                    if (TAG == "WallpaperDetailTestActivity") {
                        NativeAdUtils.release(nativeAdList)
                        nativeAdList.add(adContainer)
                    }

                    // A ready ad is loaded into the container straight away; otherwise a listener
                    // waits for the load to finish.
                    if(placement.isReady()){
                        updateView()
                        placement.loadInto(lifecycle, adContainer)
                        lifeFinishing {
                            adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                        }
                    } else {
                        // The listener keeps only a weak reference to the lifecycle and places the
                        // ad only if that lifecycle still exists and the activity is resumed when
                        // loading ends.
                        val ref = WeakReference(lifecycle)
                        placement.addListener(object : AdLoadListener() {

                            override fun onAdLoadFailed(oid: String, errorMsg: String) {
                                super.onAdLoadFailed(oid, errorMsg)
                                // A failed load starts another preload, and the container still
                                // gets its fixed height.
                                placement.preload()
                                lifeFinishing {
                                    adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                                }
                            }

                            override fun onAdLoaded(oid: String) {
                                val lifecycle = ref.get()
                                if (lifecycle != null && isAtResume()) {
                                    updateView()
                                    placement.loadInto(lifecycle, adContainer)
                                    // Once the loaded ad is placed, the next one is preloaded.
                                    placement.preload()
                                    lifeFinishing {
                                        adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                                    }
                                }
                            }
                        }, lifecycle)

                        // When show() returns false, the fixed height is applied at once instead
                        // of waiting for the listener.
                        if(!placement.show()) {
                            lifeFinishing{
                                adContainer.setHeightByDimen(R.dimen.diy_action_native_ad_height)
                            }
                        }
                    }
                }
            }
        } else {
            if(binding.adLayout.visibility == View.VISIBLE) {
                binding.adLayout.visibility = View.GONE
            }
        }

        // Visibility is worked out again on each resume, so a change in ad-free status takes
        // effect when the user comes back.
        binding.includeCoins.flCoins.visibility = if (AdAvailability.isAdFree()) View.GONE else View.VISIBLE
    }
}
