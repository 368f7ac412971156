// Stand-in for a host gap: Robolectric 4.18.1's WallpaperManager shadow names this class, which
// SDK 35's android-all lacks, so any WallpaperManager use would throw NoClassDefFoundError.
package android.app.wallpaper;

/**
 * Has no members, unlike Android's class.
 */
public class WallpaperDescription {
}
