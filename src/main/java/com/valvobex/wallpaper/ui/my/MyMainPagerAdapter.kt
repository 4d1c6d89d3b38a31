/*
 * Supplies the three pages of a ViewPager2 together with the tab titles shown for them. The pages
 * come from a factory lambda the caller passes, so the adapter fixes only the page count and the
 * labels.
 */
package com.valvobex.wallpaper.ui.my

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

class MyMainPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val factory: (position: Int) -> Fragment
) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        /**
         * Fixed page count that matches the three titles added in init; ViewPager2 asks
         * createFragment only for positions below it.
         */
        private const val ITEM_COUNT = 3
    }

    private val tabText = arrayListOf<String>()

    init {
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_diy))
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_saved))
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_liked))
    }

    /**
     * An out-of-range position returns an empty string instead of throwing; for example, position
     * 3 or -1 gives "".
     */
    fun getTabText(position: Int): String {
        return if (position in 0 until tabText.size) {
            tabText[position]
        } else {
            ""
        }
    }

    /**
     * Builds a fresh fragment on every call, and FragmentStateAdapter restores any saved state of
     * the page itself.
     */
    override fun createFragment(position: Int): Fragment {
        return factory(position)
    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }
}
