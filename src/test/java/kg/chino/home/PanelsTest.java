/*
 * Robolectric tests send broadcasts into a running MainActivity and check the music panel and the
 * battery widget. Music broadcasts use the two actions MusicReceiver listens for, and the media
 * buttons are checked through the key events ShadowAudioManager records and through the play
 * button's drawable. Battery broadcasts carry the plug state and the level, and the widget's text
 * and alpha are read after the main looper settles.
 */
package kg.chino.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;

/** The music panel and the battery widget. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void musicPanelShowsTrackAndSendsMediaKeys() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        // One broadcast per action shows that each action on its own updates all three labels.
        String[][] tracks = {
                {"com.android.music.metachanged", "Artist 1", "Track 1", "Album 1"},
                {"com.android.music.playstatechanged", "Artist 2", "Track 2", "Album 2"}};
        for (String[] track : tracks) {
            home.sendBroadcast(new Intent(track[0]).putExtra("artist", track[1])
                    .putExtra("track", track[2]).putExtra("album", track[3]));
            Phone.settle();
            assertEquals(track[1], text(home, R.id.artist_name));
            assertEquals(track[2], text(home, R.id.track_name));
            assertEquals(track[3], text(home, R.id.album_name));
        }

        ShadowAudioManager audio = shadowOf(home.getSystemService(AudioManager.class));
        ImageButton play = home.findViewById(R.id.mus_play_btn);
        // The play button decides from isMusicActive: while music is active it sends pause and
        // shows the play icon, and while it is inactive it sends play and shows the pause icon.
        audio.setIsMusicActive(true);
        play.performClick();
        assertEquals(R.drawable.ic_play_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        audio.setIsMusicActive(false);
        play.performClick();
        assertEquals(R.drawable.ic_pause_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.mus_next_btn).performClick();
        home.findViewById(R.id.mus_prev_btn).performClick();

        // The dispatched keys are recorded in click order: pause, play, next, previous.
        List<KeyEvent> keys = audio.getDispatchedMediaKeyEvents();
        int[] expected = {KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        assertEquals(expected.length, keys.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], keys.get(i).getKeyCode());
        }
    }

    @Test
    public void batteryWidgetShowsLevelWhilePluggedAndHidesUnplugged() throws Exception {
        MainActivity home = Phone.startFromLauncher().get();
        TextView battery = home.findViewById(R.id.battery_widget);
        // Plugged into USB at level 45, the widget shows the charging string followed by 45% at
        // full opacity.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45));
        Phone.settle();
        assertEquals(home.getString(R.string.charging) + "45%", battery.getText().toString());
        assertEquals(1f, battery.getAlpha(), 0f);

        // A plug value of 0 means unplugged, and the widget is hidden by setting its alpha to 0.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_LEVEL, 46));
        Phone.settle();
        assertEquals(0f, battery.getAlpha(), 0f);
    }
}
