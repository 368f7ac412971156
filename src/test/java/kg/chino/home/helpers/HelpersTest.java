/*
 * Robolectric tests call the helpers' public methods directly: calculateBrightness on solid and
 * half-white bitmaps, and GetNavigationBarHeight before and after the default display's real
 * height is made taller than its usable height.
 */
package kg.chino.home.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The public calls of CalculateBrightness and DeviceSpec. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void brightnessIsTheAverageOfSampledPixels() {
        // Pure white averages to 255 and pure black to 0, which are the bounds of the result.
        assertEquals(255, CalculateBrightness.calculateBrightness(filled(Color.WHITE)));
        assertEquals(0, CalculateBrightness.calculateBrightness(filled(Color.BLACK)));
        // The top ten rows are white and the bottom ten black, so any sampling that reaches both
        // halves gives a value strictly between the bounds.
        Bitmap mixed = filled(Color.BLACK);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                mixed.setPixel(x, y, Color.WHITE);
            }
        }
        int brightness = CalculateBrightness.calculateBrightness(mixed);
        assertTrue(brightness > 0 && brightness < 255);
    }

    @Test
    public void navigationBarHeightIsZeroUnlessTheRealDisplayIsTaller() {
        Context context = RuntimeEnvironment.getApplication();
        // With no gap between the real and usable display heights, the result is 0.
        assertEquals(0, new DeviceSpec().GetNavigationBarHeight(context), 0);

        Display display = context.getSystemService(DisplayManager.class)
                .getDisplay(Display.DEFAULT_DISPLAY);
        // Adding 48 pixels to the real height opens a gap below the usable area.
        shadowOf(display).setRealHeight(display.getHeight() + 48);
        Resources resources = context.getResources();
        // The expected value is the system navigation_bar_height in pixels divided by density,
        // which converts it to dp; for example, 96 pixels at density 2 gives 48.
        float expected = resources.getDimensionPixelSize(
                resources.getIdentifier("navigation_bar_height", "dimen", "android"))
                / resources.getDisplayMetrics().density;
        assertEquals(expected, new DeviceSpec().GetNavigationBarHeight(context), 0);
        // A positive value shows that the taller branch was really taken.
        assertTrue(expected > 0);
    }
}
