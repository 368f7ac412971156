/*
 * Reports the navigation bar height in density-independent pixels, or 0 when no bar shows or a
 * lookup throws. GetNavigationBarHeight fills the shared display, metrics and resources fields
 * that GetNavigationBarSize then reads, so the size method only works after the height method has
 * set resources and displayMetrics.
 */
package kg.chino.home.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceSpec {
    private int resourceID = -1;
    private Display display = null;
    private DisplayMetrics displayMetrics = null;
    private DisplayMetrics realDisplayMetrics = null;
    private Resources resources = null;
    private WindowManager windowManager = null;

    public double GetNavigationBarHeight(Context context) {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            realDisplayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            display.getRealMetrics(realDisplayMetrics);
            // getMetrics leaves out system decorations while getRealMetrics covers the whole
            // screen, so unequal heights are taken to mean a bar is present.
            if (displayMetrics.heightPixels != realDisplayMetrics.heightPixels) {
                resources = context.getResources();
                return GetNavigationBarSize(context);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return 0;
    }

    private double GetNavigationBarSize(Context context) {
        resourceID = resources.getIdentifier("navigation_bar_height", "dimen", "android"); //navigation bar height
        // Converts pixels to dp with the usable-area density, so a 126 px bar at density 3.0 gives
        // 42.0.
        return resources.getDimensionPixelSize(resourceID) / displayMetrics.density;
    }
}
