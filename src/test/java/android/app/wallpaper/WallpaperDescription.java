package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * method signatures; android-all 35 lacks it, and without it WallpaperManager.setBitmap fails under
 * Robolectric on SDK 35. Never instantiated.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
