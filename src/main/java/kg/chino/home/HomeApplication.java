/*
 * Configures the EasyPrefs static store once, when the process starts, so later Prefs calls
 * anywhere in the app read and write the same private default preferences.
 */
package kg.chino.home;

import android.app.Application;
import android.content.ContextWrapper;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Builds EasyPrefs once at start, since MainActivity and FavoritesAdapter read Prefs first thing.
 */
public class HomeApplication extends Application {

    @Override
    public void onCreate() {
        // The Application finishes its own setup before Prefs is bound to this context.
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
