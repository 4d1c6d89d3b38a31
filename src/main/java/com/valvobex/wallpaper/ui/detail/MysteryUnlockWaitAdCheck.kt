/*
 * When the view model reports a mystery unlock and the wait-ad flag is set, shows the gift unlock
 * ad.
 */
package com.valvobex.wallpaper.ui.detail

import ad.placements.GiftWallpaperUnlockSlot
import ad.placements.showAd

class MysteryUnlockWaitAdCheck(private val activity: WallpaperDetailActivity) : () -> Unit by {
    if (activity.viewModel.hasMysteryWallpaperUnLock()
        && activity.viewModel.isUnLockMysteryWallpaperWaitAd
    ) {
        showAd(
            GiftWallpaperUnlockSlot,
            activity, false
        )
        // Clearing the flag makes later invocations do nothing until it is set again.
        activity.viewModel.isUnLockMysteryWallpaperWaitAd = false
    }
}
