package com.valvobex.wallpaper.ui.views

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2 made of fragments built beforehand, each with its tab title.
 */
class SimpleFragmentPageAdapter(
    activity: FragmentActivity,
    private val titles: List<String>,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    fun getTitle(position: Int): String = titles[position]

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
