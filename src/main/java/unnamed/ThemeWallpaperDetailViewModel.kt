package unnamed

import ad.placements.RewardAdListener
import adplacements.RewardAdManager
import adplacements.showRewardAd
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import event.Event

/**
 * The theme pack's wallpaper page: the wallpaper is unlocked by a rewarded ad or by coins, and the
 * unlock is kept in preferences under ThemePackItem.WALL_UNLOCK + the image url.
 */
class ThemeWallpaperDetailViewModel(
    private val application: Application,
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    @SuppressLint("StaticFieldLeak")
    var activity: Activity? = null

    var themePackItem: ThemePackItem? = null

    private val coinsBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    private val _reward = MutableLiveData<Event<Boolean>>()
    val reward: LiveData<Event<Boolean>>
        get() = _reward

    private var visible = false

    fun setPageVisibility(visibility: Boolean) {
        visible = visibility
    }

    fun initAdState() {
        RewardAdManager.initAd()
    }

    private val imageUrl: String?
        get() = themePackItem?.wallContent?.imageUrl

    /** Free packs, subscribers and wallpapers unlocked before count as unlocked. */
    fun isUnlock(): Boolean {
        val item = themePackItem ?: return false
        return item.isUnlock(imageUrl ?: return false)
    }

    fun unlockWallpaper() {
        val url = imageUrl ?: return
        SpUtils.putBoolean(ThemePackItem.WALL_UNLOCK + url, true)
    }

    /**
     * Spends [price] coins and unlocks the wallpaper when the balance covers it; [callback] gets
     * whether it did.
     */
    fun buyWallpaperWithCoin(price: Int, callback: (Boolean) -> Unit) {
        wallpapersRepository.refreshCoinsBalance()
        val balance = coinsBalance.value ?: 0
        if (themePackItem == null || balance < price) {
            callback(false)
            return
        }
        wallpapersRepository.consumeCoins(price)
        unlockWallpaper()
        callback(true)
    }

    fun watchAd() {
        activity?.let { activity ->
            RewardAdManager.reset()
            RewardAdManager.addListener(rewardAdListener)
            if (!RewardAdManager.showRewardAd(activity as ComponentActivity)) {
                Toast.makeText(application, R.string.network_error, Toast.LENGTH_SHORT).show()
                _reward.value = Event(false)
            }
        }
    }

    private val rewardAdListener = object : RewardAdListener() {
        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            // No toast and no result while the page is not shown.
            if (!visible) {
                return
            }
            Toast.makeText(application, R.string.network_error, Toast.LENGTH_SHORT).show()
            _reward.value = Event(false)
        }

        override fun rewardGranted(oid: String) {
            _reward.value = Event(true)
            RewardAdManager.initAd()
        }
    }

    override fun onCleared() {
        RewardAdManager.reset()
        activity = null
        super.onCleared()
    }
}
