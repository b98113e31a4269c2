// Stand-in for a class of Android 16 (API 36): Robolectric 4.18.1's WallpaperManager shadow names it and
// fails to load at SDK 35 without it. Empty, as nothing calls it there.
package android.app.wallpaper;

public class WallpaperDescription {
}
