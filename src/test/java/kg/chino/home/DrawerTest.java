/*
 * Robolectric tests drive the home screen through Phone: each one starts MainActivity as the
 * launcher would, swipes the cover left to open the app drawer, then taps or long-presses drawer
 * and favorites entries and answers their dialogs. Each favorite is checked in two places: in the
 * list, and in Prefs, where it is stored under its label with its package name as the value. A
 * second launch within one test shares Prefs with the first, which is how persistence is proven.
 * The theme, wallpaper and settings buttons are checked through the intents and preferences they
 * leave behind.
 */
package kg.chino.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app drawer, favorites and the drawer's buttons. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * A 1000-pixel leftward swipe is far past the swipe threshold, so the cover slides left and
     * the drawer is shown.
     */
    private static MainActivity homeWithOpenDrawer() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        Phone.swipe(home.findViewById(R.id.cover_layout), -1000, 0);
        return home;
    }

    /** Long-presses an entry and answers the dialog that it opens. */
    private static void longPressAndAnswer(View entry, String title, int button) {
        // performLongClick returns true only if a handler consumed the press, so this fails early
        // when an entry has no long-press action.
        assertTrue(entry.performLongClick());
        // Robolectric records the latest AlertDialog shown, so this must be the one that this
        // press just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Settling runs the click's posted work, such as list updates and toasts, before the
        // caller asserts.
        Phone.settle();
    }

    /**
     * The cover's x is 0 while it is closed and negative while it is pushed left to reveal the
     * drawer.
     */
    private static float coverX(MainActivity home) {
        return home.findViewById(R.id.cover_layout).getX();
    }

    @Test
    public void drawerListsLauncherAppsByLabelAndTapLaunches() throws Exception {
        Phone.installApp("com.example.beta", "beta");
        Phone.installApp("org.alpha", "Alpha");
        Phone.installApp("net.gamma", "gamma");
        Phone.installApp("com.delta", "Delta");
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is captured in a list instead of being run, so the test can run the load
        // itself and observe the list both before and after the result is posted.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity home = homeWithOpenDrawer();
        RecyclerView drawer = home.findViewById(R.id.drawer_recycler);
        // The apps are loaded off the main thread, and the list takes them on the main thread.
        Thread loader = new Thread(background.get(0));
        loader.start();
        loader.join();
        // After the background part has finished, the adapter is still empty, which proves that
        // the result reaches the list only through the post that settle then runs.
        assertEquals(0, drawer.getAdapter().getItemCount());
        Phone.settle();

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            labels.add(((TextView) drawer.getChildAt(i).findViewById(R.id.drawer_app_name))
                    .getText().toString());
        }
        // Lowercase beta and gamma sit between capitalised names, so the order ignores case; Chino
        // Home appears without any installApp call in this test.
        assertEquals(List.of("Alpha", "beta", "Chino Home", "Delta", "gamma"), labels);

        Phone.entry(drawer, "Delta").performClick();
        Phone.settle();
        assertEquals("com.delta", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // Launching closes the drawer, so the cover is back at x 0 within half a pixel.
        assertEquals(0f, coverX(home), 0.5f);

        // An app that lost its launch activity while the list shows it launches nothing, and the drawer still closes.
        Phone.swipe(home.findViewById(R.id.cover_layout), -1000, 0);
        shadowOf(home.getPackageManager()).removeActivity(new ComponentName("net.gamma", "net.gamma.Main"));
        Phone.entry(drawer, "gamma").performClick();
        Phone.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0f, coverX(home), 0.5f);
    }

    @Test
    public void favoritesAreAddedKeptLaunchedAndDeleted() throws Exception {
        Phone.installApp("org.alpha", "Alpha");
        Phone.installApp("com.example.beta", "Beta");
        MainActivity home = homeWithOpenDrawer();
        RecyclerView favorites = home.findViewById(R.id.fav_recycler);
        // The drawer waits for three entries: Alpha, Beta and Chino Home.
        longPressAndAnswer(Phone.entry(Phone.loadedDrawer(home, 3), "Alpha"),
                "Add to favorites?", AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, favorites.getAdapter().getItemCount());
        // A favorite is kept in Prefs with its label as the key and its package name as the value.
        assertEquals("org.alpha", Prefs.getString("Alpha", null));

        // A new MainActivity starts with an empty screen, yet still shows the favorite, because
        // Prefs outlives the activity.
        home = homeWithOpenDrawer();
        favorites = home.findViewById(R.id.fav_recycler);
        assertEquals(1, favorites.getAdapter().getItemCount());
        longPressAndAnswer(Phone.entry(Phone.loadedDrawer(home, 3), "Alpha"),
                "Add to favorites?", AlertDialog.BUTTON_POSITIVE);
        // Adding a label that is already stored is refused with a toast instead of a second entry.
        assertEquals("Already exists!", ShadowToast.getTextOfLatestToast());
        longPressAndAnswer(Phone.entry(Phone.loadedDrawer(home, 3), "Beta"),
                "Add to favorites?", AlertDialog.BUTTON_NEGATIVE);
        // Answering no for Beta leaves the count at one.
        assertEquals(1, favorites.getAdapter().getItemCount());

        Phone.entry(favorites, "Alpha").performClick();
        assertEquals("org.alpha", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // Once its activity is gone, tapping the favorite starts nothing.
        shadowOf(home.getPackageManager()).removeActivity(new ComponentName("org.alpha", "org.alpha.Main"));
        Phone.entry(favorites, "Alpha").performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Cancelling the delete keeps both the list entry and the Prefs key, and confirming
        // removes both.
        longPressAndAnswer(Phone.entry(favorites, "Alpha"),
                "Delete from favorites?", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("org.alpha", Prefs.getString("Alpha", null));
        longPressAndAnswer(Phone.entry(favorites, "Alpha"),
                "Delete from favorites?", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertFalse(Prefs.contains("Alpha"));
    }

    @Test
    public void favoritesHoldFiveAtMost() throws Exception {
        // Six apps plus Chino Home make the seven drawer entries that loadedDrawer waits for.
        String[] labels = {"A1", "A2", "A3", "A4", "A5", "A6"};
        for (String label : labels) {
            Phone.installApp("app." + label.toLowerCase(), label);
        }
        MainActivity home = homeWithOpenDrawer();
        RecyclerView drawer = Phone.loadedDrawer(home, 7);
        for (String label : labels) {
            longPressAndAnswer(Phone.entry(drawer, label), "Add to favorites?",
                    AlertDialog.BUTTON_POSITIVE);
        }
        // The sixth add is refused with this toast and never reaches Prefs.
        assertEquals("5 items maximum!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.fav_recycler)).getAdapter().getItemCount());
        assertFalse(Prefs.contains("A6"));
    }

    @Test
    public void drawerButtonsSwitchThemeChooseWallpaperAndOpenSettings() throws Exception {
        ActivityController<MainActivity> controller = Phone.startFromLauncher();
        // Prefs starts out in night mode, so the first press stores false and gives a light theme,
        // and the second press restores the dark theme.
        for (boolean light : new boolean[]{true, false}) {
            controller.get().findViewById(R.id.btn_darkmode).performClick();
            Phone.settle();
            assertEquals(!light, Prefs.getBoolean("NIGHT_MODE", true));
            TypedValue isLight = new TypedValue();
            controller.get().getTheme()
                    .resolveAttribute(androidx.appcompat.R.attr.isLightTheme, isLight, true);
            // isLightTheme resolves to non-zero data only for a light theme.
            assertEquals(light, isLight.data != 0);
            // After each switch the info frame still holds exactly one child, so the fragment is
            // never added twice.
            assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.info_frame)).getChildCount());
        }

        MainActivity home = homeWithOpenDrawer();
        assertTrue(coverX(home) < 0);
        home.findViewById(R.id.btn_wallpaper).performClick();
        Phone.settle();
        // The wallpaper button starts, for a result, a chooser that wraps ACTION_SET_WALLPAPER,
        // and it also closes the drawer.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(0f, coverX(home), 0.5f);

        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
