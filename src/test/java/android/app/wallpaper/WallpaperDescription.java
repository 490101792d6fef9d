package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in
 * methods for that release. Android 15 lacks it, so without it no WallpaperManager loads under
 * SDK 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
