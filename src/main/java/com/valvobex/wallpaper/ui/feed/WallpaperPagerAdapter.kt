/*
 * Supplies the feed's tabs to a view pager, using the host fragment's child fragment manager so
 * only the visible tab is resumed. Four tabs are always present; a fifth promotion tab is added
 * when a remote config value equals "1" and a given app is not enabled. The count is cached in
 * pageCount and changes only through updatePromotionTabStatus, which the host must call to pick up
 * new config or app state.
 */
package com.valvobex.wallpaper.ui.feed

import android.annotation.SuppressLint
import android.content.pm.PackageManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import config.RemoteConfig

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.promotion.WallpaperPromotionFragment

import app.util.IntentUtils

@SuppressLint("WrongConstant")
class WallpaperPagerAdapter(private val fragment: Fragment) :
    FragmentPagerAdapter(fragment.childFragmentManager,  FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var pageCount = 0
        /**
         * Runs at construction and reaches requireContext, so the fragment must already be
         * attached when the adapter is built.
         */
        init {
            pageCount = computeCount()
        }

        private fun needShowPromotionTab(): Boolean {
            if (RemoteConfig.getString("valvobex_install_tab") != "1") return false

            val pm: PackageManager =
                fragment.requireContext().applicationContext.packageManager

            return !IntentUtils.isAppEnabled("com.anime.popular.fan.art.wallpapers.backgrounds.uhd4k.valvobex", pm)
        }

    /**
     * Index 0 and any index outside 1 to 4 fall back to the home tab; index 4 is only reached when
     * the count is 5.
     */
    override fun getItem(index: Int): Fragment {
        return when (index) {
            1 -> VideoWallpapersFragment()
            2 -> ParallaxWallpapersFragment()
            3 -> GravityWallpapersFragment()
            4 -> WallpaperPromotionFragment()
            else -> HomeWallpapersFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> fragment.getString(R.string.home)
        1 -> fragment.getString(R.string.video)
        2 -> fragment.getString(R.string.parallax)
        3 -> fragment.getString(R.string.gravity)
        4 -> fragment.getString(R.string.title_wallpaper_promotion_tab)
        else -> "Undefined"
    }

    fun updatePromotionTabStatus() {
        val newCount = computeCount()
        // Notifying only on a real change, say 4 to 5, avoids rebuilding the pager when the tab
        // set is unchanged.
        if (pageCount != newCount) {
            pageCount = newCount
            notifyDataSetChanged()
        }
    }

    private fun computeCount(): Int {
        return if (needShowPromotionTab()) 5 else 4
    }

    override fun getCount(): Int = pageCount

    companion object {
        const val GUIDE_THE_AMOUNT_PAGER_INDEX = 4
    }
}
