/*
 * Collects the phone-side setup the tests share: granted permissions, a known wallpaper, fake
 * installed apps, launcher-style startup, finger swipes, main-looper settling and list lookups.
 * startFromLauncher grants the permissions and sets the wallpaper before StartActivity runs, so
 * MainActivity sees both from creation, and tests call installApp before it so that the drawer's
 * load finds those apps. Every helper runs on the test thread, which Robolectric treats as the
 * main thread.
 */
package kg.chino.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

/** What belongs to the phone, set up through Robolectric, and the launcher's way into the app. */
final class Phone {
    /**
     * No instances are made; every member is static.
     */
    private Phone() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A wallpaper with a red left half and a blue right half. */
    private static void setWallpaper() throws IOException {
        // The bitmap is 64 by 64, so MainActivityTest can read red at x 0 and blue at x 63.
        Bitmap wallpaper = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        for (int x = 32; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                wallpaper.setPixel(x, y, Color.BLUE);
            }
        }
        WallpaperManager.getInstance(app()).setBitmap(wallpaper);
    }

    /** Starts StartActivity as the launcher does and follows the intent it sends. */
    static ActivityController<MainActivity> startFromLauncher() throws IOException {
        // With both permissions granted, StartActivity passes its gate and starts MainActivity at
        // once, so the next started intent is that launch and not the permission dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        setWallpaper();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        // setup takes MainActivity through create, start and resume with the intent that
        // StartActivity sent.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** A finger put down in the middle of the view and lifted dx, dy away. */
    static void swipe(View view, float dx, float dy) {
        // Starting at the centre leaves room to move half the view in any direction.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes halfway, then the lift goes the full distance; the events are stamped 100
        // and 200 ms after the touch-down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE,
                x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        settle();
    }

    /** Lets pending work and animations on the main thread finish. */
    static void settle() {
        // idleFor moves the paused main looper's clock forward one second and runs the posted and
        // delayed work that falls due, so animations up to that length finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Installs an app whose launcher activity has the given label. */
    static void installApp(String packageName, String label)
            throws PackageManager.NameNotFoundException {
        // The activity is named after the package plus .Main, the same name that tests pass to
        // removeActivity.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // nonLocalizedLabel is the label the drawer shows and sorts by.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component)
                .nonLocalizedLabel = label;
        // A MAIN filter with the LAUNCHER category makes the activity answer launcher queries.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, launcher);
    }

    /** Waits for DrawerThread to load the given number of apps, then lets it show them. */
    static RecyclerView loadedDrawer(MainActivity home, int apps) throws InterruptedException {
        RecyclerView drawer = home.findViewById(R.id.drawer_recycler);
        // The loop polls up to 500 times at 10 ms, about five seconds in all, and runs main-looper
        // work each round so the posted result can land; if the count never arrives, it returns
        // anyway and a later entry lookup fails.
        for (int i = 0; i < 500 && drawer.getAdapter().getItemCount() < apps; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return drawer;
    }

    /** The list entry whose name is the given label. */
    static View entry(RecyclerView list, String label) {
        // Only children that are currently laid out are searched, so an entry scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.drawer_app_name);
            // contentEquals compares against any CharSequence, so styled text still matches its
            // plain label.
            if (label.contentEquals(name.getText())) {
                return child;
            }
        }
        throw new AssertionError("no entry " + label);
    }
}
