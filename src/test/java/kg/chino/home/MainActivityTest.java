/*
 * Robolectric tests start MainActivity through Phone as the launcher would, then check what the
 * home screen shows: wallpaper views, clock labels and their broadcast refresh, the theme's text
 * shadow, the swipe-driven panels, the info fragment, the startup tips and the back key. Expected
 * clock text is formatted with the same patterns when the assertion runs, so it is compared
 * against the current time. Panel positions are read from the cover view's x and y, with
 * half-pixel tolerance.
 */
package kg.chino.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home screen, its swipes, info panel, tips and back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Formatting uses the default locale, which is what the labels must use for the strings to
     * match.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    @Test
    public void homeScreenShowsWallpaperAndClockRefreshedWhileResumed() throws Exception {
        ActivityController<MainActivity> controller = Phone.startFromLauncher();
        MainActivity home = controller.get();

        BitmapDrawable bg = (BitmapDrawable) ((ImageView) home.findViewById(R.id.main_bg)).getDrawable();
        BitmapDrawable cover =
                (BitmapDrawable) ((ImageView) home.findViewById(R.id.main_cover_view)).getDrawable();
        // A zero-saturation matrix is the greyscale filter expected on the background view, while
        // the cover view keeps the wallpaper unfiltered.
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorMatrix applied = new ColorMatrix();
        ((ColorMatrixColorFilter) bg.getColorFilter()).getColorMatrix(applied);
        assertArrayEquals(grey.getArray(), applied.getArray(), 0f);
        assertNull(cover.getColorFilter());
        // Phone's wallpaper is red at x 0 and blue at x 63, so both views must hold that bitmap
        // with its 64-pixel width intact.
        for (BitmapDrawable shown : new BitmapDrawable[]{bg, cover}) {
            assertEquals(Color.RED, shown.getBitmap().getPixel(0, 0));
            assertEquals(Color.BLUE, shown.getBitmap().getPixel(63, 0));
        }

        TextView time = home.findViewById(R.id.time_text);
        TextView date = home.findViewById(R.id.date_text);
        TextView secondTime = home.findViewById(R.id.second_time_text);
        TextView secondDate = home.findViewById(R.id.second_date_text);
        assertEquals(now("HH:mm"), time.getText().toString());
        assertEquals(now("EEEE, dd MMM"), date.getText().toString());
        // With no NIGHT_MODE stored, the labels carry a 4-pixel shadow; lightThemeHasNoTextShadow
        // covers the other case.
        assertEquals(4f, time.getShadowRadius(), 0f);

        // Overwriting every label with a marker shows exactly which broadcast rewrites which
        // label.
        for (TextView label : new TextView[]{time, date, secondTime, secondDate}) {
            label.setText("--");
        }
        // A time tick rewrites both time labels and leaves the date label untouched.
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Phone.settle();
        assertEquals(now("HH:mm"), time.getText().toString());
        assertEquals(now("HH:mm"), secondTime.getText().toString());
        assertEquals("--", date.getText().toString());
        home.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        Phone.settle();
        assertEquals(now("EEEE, dd MMM"), date.getText().toString());
        assertEquals(now("EEEE, dd MMM"), secondDate.getText().toString());

        // Once paused, neither broadcast changes the labels and no receiver stays registered, so
        // the receivers live only while the activity is resumed.
        controller.pause();
        time.setText("--");
        date.setText("--");
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        home.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        Phone.settle();
        assertEquals("--", time.getText().toString());
        assertEquals("--", date.getText().toString());
        assertTrue(shadowOf(Phone.app()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void lightThemeHasNoTextShadow() throws Exception {
        // Storing false before launch selects the light theme.
        Prefs.putBoolean("NIGHT_MODE", false);
        MainActivity home = Phone.startFromLauncher().get();
        assertEquals(0f, ((TextView) home.findViewById(R.id.time_text)).getShadowRadius(), 0f);
        assertEquals(0f, ((TextView) home.findViewById(R.id.second_date_text)).getShadowRadius(), 0f);
    }

    @Test
    public void swipesOpenAndClosePanelsByTheRules() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        View cover = home.findViewById(R.id.cover_layout);
        View drawer = home.findViewById(R.id.drawer_viewgroup);
        View music = home.findViewById(R.id.music_viewgroup);
        View info = home.findViewById(R.id.info_frame);
        // Half the cover's size is far past the thresholds of a fifth of the width and a tenth of
        // the height.
        float left = -cover.getWidth() / 2f;
        float up = -cover.getHeight() / 2f;

        // A left swipe opens the drawer and shifts the cover left by exactly the drawer's width.
        Phone.swipe(cover, left, 0);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(-drawer.getWidth(), cover.getX(), 0.5f);
        // While the drawer is open, up and down swipes are ignored: the music panel stays gone and
        // y stays at 0.
        Phone.swipe(cover, 0, up);
        Phone.swipe(cover, 0, -up);
        assertEquals(View.GONE, music.getVisibility());
        assertEquals(0f, cover.getY(), 0.5f);
        Phone.swipe(cover, -left, 0);
        assertEquals(0f, cover.getX(), 0.5f);

        // An up swipe shows the music panel and raises the cover by its height; while it is open a
        // left swipe is ignored, and a down swipe only closes it without opening the info panel.
        Phone.swipe(cover, 0, up);
        assertEquals(View.VISIBLE, music.getVisibility());
        assertEquals(-music.getHeight(), cover.getY(), 0.5f);
        Phone.swipe(cover, left, 0);
        assertEquals(0f, cover.getX(), 0.5f);
        Phone.swipe(cover, 0, -up);
        assertEquals(0f, cover.getY(), 0.5f);
        assertEquals(View.GONE, info.getVisibility());

        // From rest, a down swipe lowers the cover by the info panel's height, and an up swipe
        // brings it back.
        Phone.swipe(cover, 0, -up);
        assertEquals(info.getHeight(), cover.getY(), 0.5f);
        Phone.swipe(cover, 0, up);
        assertEquals(0f, cover.getY(), 0.5f);

        // Moves shorter than a fifth of the width or a tenth of the height do nothing.
        Phone.swipe(cover, -cover.getWidth() / 6f, 0);
        Phone.swipe(cover, 0, -cover.getHeight() / 12f);
        assertEquals(0f, cover.getX(), 0.5f);
        assertEquals(0f, cover.getY(), 0.5f);
    }

    @Test
    public void infoFragmentStandsInInfoFrameAndSwipeDownShowsIt() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        // The fragment's text view is the frame's first child and shows info_text.
        ViewGroup info = home.findViewById(R.id.info_frame);
        assertEquals(home.getString(R.string.info_text),
                ((TextView) info.getChildAt(0)).getText().toString());

        View cover = home.findViewById(R.id.cover_layout);
        Phone.swipe(cover, 0, cover.getHeight() / 2f);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(info.getHeight(), cover.getY(), 0.5f);
        // A positive height keeps the y check from passing trivially with both values at 0.
        assertTrue(info.getHeight() > 0);
    }

    @Test
    public void tipsHideOnTapAndStayHidden() throws Exception {
        TextView tips = Phone.startFromLauncher().get().findViewById(R.id.startup_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
        // Tapping stores tipsOn as false, and the next launch reads it and keeps the tips hidden.
        assertFalse(Prefs.getBoolean("tipsOn", true));

        TextView later = Phone.startFromLauncher().get().findViewById(R.id.startup_tips);
        assertEquals(View.GONE, later.getVisibility());
    }

    @Test
    public void backKeyIsIgnored() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        // A full press, down then up, is sent so that handling on either event is covered; the
        // activity must not finish.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Phone.settle();
        assertFalse(home.isFinishing());
    }
}
