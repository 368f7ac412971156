/*
 * Launches the app under Robolectric as the launcher would, then prints MainActivity's lifecycle
 * state and the text of its time, date and tips labels, asserting nothing.
 */
package kg.chino.home;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric, its host: the launcher opens StartActivity with both
 * permissions granted and a wallpaper set, and MainActivity comes up from the intent it sends.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        System.out.println("MainActivity resumed: " + home.getLifecycle().getCurrentState());
        for (int id : new int[]{R.id.time_text, R.id.date_text, R.id.startup_tips}) {
            TextView view = home.findViewById(id);
            // getResourceEntryName prints each label under its id name, such as time_text.
            System.out.println(home.getResources().getResourceEntryName(id) + ": " + view.getText());
        }
    }
}
