/*
 * Relays music-player broadcasts to a single listener. The owner registers this receiver with the
 * filter from getMusicIntentFilter, and each matching broadcast becomes one onMusicChanged call
 * that carries whether audio is active, plus the artist, track and album extras.
 */
package kg.chino.home.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Takes media players' metadata and play-state broadcasts and hands the track to the listener.
 */
public class MusicReceiver extends BroadcastReceiver {
    public interface MusicChangedListener {
        void onMusicChanged(Boolean isPlaying, String artist, String track, String album);
    }

    private AudioManager audioManager;
    private MusicChangedListener listener;

    public MusicReceiver(AudioManager audioManager, MusicChangedListener listener) {
        this.audioManager = audioManager;
        this.listener = listener;
    }

    /**
     * Both actions share one filter, so a metadata change and a play-state change reach the same
     * onReceive.
     */
    public IntentFilter getMusicIntentFilter() {
        IntentFilter filter = new IntentFilter("com.android.music.metachanged");
        filter.addAction("com.android.music.playstatechanged");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The playing flag comes from AudioManager at delivery time, not from the intent, and a
        // missing extra arrives as null.
        listener.onMusicChanged(audioManager.isMusicActive(), intent.getStringExtra("artist"),
                intent.getStringExtra("track"), intent.getStringExtra("album"));
    }
}
