/*
 * Hosts a screen inflated from ActivityDiyVideoBinding, with no view setup and no observers of its
 * own.
 */
package com.valvobex.wallpaper.ui.diy.video

import com.valvobex.wallpaper.databinding.ActivityDiyVideoBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity

class DiyVideoActivity : BaseBindActivity<ActivityDiyVideoBinding>() {
    override fun getViewBinding() = ActivityDiyVideoBinding.inflate(layoutInflater)
    override fun initView() {}
    override fun initObserves() {}
}
