// Test-only stand-in for android.app.wallpaper.WallpaperDescription, an Android 16 (API 36) class that
// the SDK 35 android-all jar lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its fields and
// methods, so without it any WallpaperManager call under SDK 35 ends in NoClassDefFoundError. Nothing
// makes an instance of it here.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
