// Stand-in for a host gap: Robolectric 4.18.1 answers WallpaperManager.getDrawable() with null
// even after setBitmap. This shadow hands back the system wallpaper that was set, as a phone does.
package kg.chino.home.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Each call wraps the current system bitmap in a new BitmapDrawable, or gives null when none is
 * set.
 */
@Implements(WallpaperManager.class)
public class WallpaperDrawableShadow extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null
                : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
