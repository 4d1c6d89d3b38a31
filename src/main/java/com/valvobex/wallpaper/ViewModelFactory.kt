/*
 * Builds each screen's ViewModel from one shared repository and application object, picking the
 * constructor by the class that ViewModelProvider asks for. The create method tests the requested
 * class against each known ViewModel in turn and calls the first match's constructor. Each
 * constructor gets whichever of the repository, the application or the billing client holder's
 * instance it takes. A class matching no branch ends in an IllegalArgumentException that names it,
 * so every new ViewModel served through this factory needs its own branch here.
 */
package com.valvobex.wallpaper

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingClientHolder
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel
import com.valvobex.wallpaper.ui.coins.NewUserRewardViewModel
import com.valvobex.wallpaper.ui.coins.lucky.LuckyViewModel
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel
import com.valvobex.wallpaper.ui.diy.action.DiyActionViewModel
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseViewModel
import com.valvobex.wallpaper.ui.diy.crop.CropViewModel
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityViewModel
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxViewModel
import com.valvobex.wallpaper.ui.diy.photo.DiyPhotoViewModel
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadViewModel
import com.valvobex.wallpaper.ui.main.MainViewModel
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedViewModel
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleViewModel
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreViewModel
import com.valvobex.wallpaper.ui.setas.SetWpSuccessViewModel
import com.valvobex.wallpaper.ui.setas.WallpaperDownloadViewModel
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsViewModel
import com.valvobex.wallpaper.ui.splash.SplashViewModel
import com.valvobex.wallpaper.ui.subscribe.SubscriptionViewModel
import com.valvobex.wallpaper.ui.themes.ThemeGuideViewModel
import com.valvobex.wallpaper.ui.themes.ThemePackDetailViewModel
import com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel
import unnamed.ThemeWallpaperDetailViewModel

/**
 * Factory for ViewModels
 */
class ViewModelFactory(
    private val wallpapersRepository: WallpapersRepository,
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass.isAssignableFrom(X) is true when the requested class is X or a supertype of X, so
     * the first matching branch wins. A request for a supertype shared by several listed classes
     * gets whichever of them comes first. The final cast to T is unchecked and holds because each
     * branch builds exactly the class it tested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = with(modelClass) {
        when {
            // Splash is tested first, so it also wins any request for a supertype that it shares
            // with later entries.
            isAssignableFrom(SplashViewModel::class.java) ->
                SplashViewModel(application, wallpapersRepository)
            // MainViewModel takes only the repository, not the application.
            isAssignableFrom(MainViewModel::class.java) ->
                MainViewModel(wallpapersRepository)
            isAssignableFrom(WallpaperDetailViewModel::class.java) ->
                WallpaperDetailViewModel(application, wallpapersRepository)
            isAssignableFrom(WallpaperSetAsViewModel::class.java) ->
                WallpaperSetAsViewModel(wallpapersRepository)
            isAssignableFrom(WallpaperSavedViewModel::class.java) ->
                WallpaperSavedViewModel(wallpapersRepository)
            isAssignableFrom(WallpaperLikedViewModel::class.java) ->
                WallpaperLikedViewModel(wallpapersRepository)
            isAssignableFrom(CoinsCenterViewModel::class.java) ->
                CoinsCenterViewModel(wallpapersRepository)
            isAssignableFrom(NewUserRewardViewModel::class.java) ->
                NewUserRewardViewModel(wallpapersRepository)
            isAssignableFrom(ContinuousCheckInViewModel::class.java) ->
                ContinuousCheckInViewModel(wallpapersRepository)
            // Takes both the application and the repository, in that order, like the detail and
            // lucky screens.
            isAssignableFrom(SetWpSuccessViewModel::class.java) ->
                SetWpSuccessViewModel(application, wallpapersRepository)
            // The billing client comes from BillingClientHolder.get(), which
            // WallpaperApplication.initBilling configures in Application.onCreate. That runs
            // before any activity can request this ViewModel.
            isAssignableFrom(SubscriptionViewModel::class.java) ->
                SubscriptionViewModel(wallpapersRepository, BillingClientHolder.get())
            // Takes the application alone and no repository, as do the DIY action, crop, parallax,
            // gravity and theme guide ViewModels.
            isAssignableFrom(MyMainViewModel::class.java) ->
                MyMainViewModel(application)
            isAssignableFrom(LuckyViewModel::class.java) ->
                LuckyViewModel(application, wallpapersRepository)
            isAssignableFrom(DiyActionViewModel::class.java) ->
                DiyActionViewModel(application)
            isAssignableFrom(CropViewModel::class.java) ->
                CropViewModel(application)
            isAssignableFrom(DiyChoseViewModel::class.java) ->
                DiyChoseViewModel(application, wallpapersRepository)
            isAssignableFrom(DiyPhotoViewModel::class.java) ->
                DiyPhotoViewModel(application, wallpapersRepository)
            isAssignableFrom(DiyUploadViewModel::class.java) ->
                DiyUploadViewModel(wallpapersRepository)
            isAssignableFrom(DiyParallaxViewModel::class.java) ->
                DiyParallaxViewModel(application)
            isAssignableFrom(DiyGravityViewModel::class.java) ->
                DiyGravityViewModel(application)
            // The argument order here is repository first and application second, the reverse of
            // the other two-argument constructors.
            isAssignableFrom(PuzzleViewModel::class.java) ->
                PuzzleViewModel(wallpapersRepository, application)
            isAssignableFrom(PuzzleStoreViewModel::class.java) ->
                PuzzleStoreViewModel(wallpapersRepository)
            isAssignableFrom(WallpaperDownloadViewModel::class.java) ->
                WallpaperDownloadViewModel(wallpapersRepository)
            isAssignableFrom(IconsListViewModel::class.java) ->
                IconsListViewModel(wallpapersRepository)
            isAssignableFrom(ThemePackGroupViewModel::class.java) ->
                ThemePackGroupViewModel(wallpapersRepository)
            isAssignableFrom(ThemePackDetailViewModel::class.java) ->
                ThemePackDetailViewModel(wallpapersRepository)
            // Comes from a package outside com.valvobex.wallpaper but is built the same way, with
            // application then repository.
            isAssignableFrom(ThemeWallpaperDetailViewModel::class.java) ->
                ThemeWallpaperDetailViewModel(application, wallpapersRepository)
            // Last listed class. Anything not matched up to here falls through to the else branch
            // and throws.
            isAssignableFrom(ThemeGuideViewModel::class.java) ->
                ThemeGuideViewModel(application)
            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
