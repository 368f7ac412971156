/*
 * Runs a home screen: it picks a dark or light theme from a stored preference before inflating the
 * layout, binds its views, and sets up an app drawer list, a favorites list and a draggable cover
 * card. Touch gestures on the cover reach onEvent as codes. onEvent keeps three panel flags and
 * calls the showHide methods, which animate the cover and the groups beside it. While the activity
 * is resumed, three broadcast receivers push music metadata, battery state and clock ticks into
 * text views. They are registered in onResume and unregistered in onPause, with a flag keeping the
 * two in step.
 */
package kg.chino.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kg.chino.home.adapters.DrawerAdapter;
import kg.chino.home.adapters.FavoritesAdapter;
import kg.chino.home.helpers.AppInfo;
import kg.chino.home.listeners_threads.DrawerThread;
import kg.chino.home.listeners_threads.MyOnTouch;
import kg.chino.home.recievers.BatteryReceiver;
import kg.chino.home.recievers.MusicReceiver;

public class MainActivity extends AppCompatActivity
        implements MusicReceiver.MusicChangedListener,
        MyOnTouch.MyOnTouchListener, DrawerAdapter.DrawerAdapterListener, FavoritesAdapter.FavoritesAdapterListener, BatteryReceiver.BatteryChangedListener {
    /**
     * Log tag for the error written in onPause.
     */
    private static final String TAG = "MainActivity";

    /**
     * Settings Booleans
     **/
    private static final Boolean NIGHT_MODE = true;
    /**
     * Default for the "tipsOn" preference, so the startup tips show until the user taps them away.
     */
    private static final Boolean TIPS_ON = true;

    /**
     * Arguments for showHideDrawer, showHideMusic and showHideInfo: true runs the opening
     * animations and false the closing ones.
     */
    private static final Boolean SHOW = true;
    private static final Boolean HIDE = false;

    @BindView(R.id.music_viewgroup)
    ConstraintLayout musicViewGroup;
    @BindView(R.id.drawer_viewgroup)
    ConstraintLayout drawerViewGroup;
    @BindView(R.id.info_frame)
    FrameLayout infoFrame;
    @BindView(R.id.main_bg)
    ImageView mainBg;
    @BindView(R.id.main_cover_view)
    ImageView mainCover;
    @BindView(R.id.cover_layout)
    CardView coverLayout;
    @BindView(R.id.drawer_recycler)
    RecyclerView drawerRecycler;
    @BindView(R.id.cover_layout_overlay)
    View coverLayoutOverlay;

    /**
     * Created in initDrawer and handed to DrawerThread along with the activity.
     */
    DrawerAdapter drawerAdapter;

    @BindView(R.id.fav_recycler)
    RecyclerView favRecycler;
    @BindView(R.id.fav_group)
    ConstraintLayout favGroup;

    FavoritesAdapter favoritesAdapter;

    @BindView(R.id.time_group)
    ConstraintLayout timeGroup;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.second_date_text)
    TextView secondDateText;
    @BindView(R.id.second_time_text)
    TextView secondTimeText;

    @BindView(R.id.widget_group)
    LinearLayout widgetGroup;

    @BindView(R.id.secondary_time_group)
    ConstraintLayout secondTimeGroup;

    @BindView(R.id.startup_tips)
    TextView startup_tips;

    @BindView(R.id.cover_constraint)
    ConstraintLayout coverConstraint;

    @BindView(R.id.battery_widget)
    TextView batteryWidget;

    /**
     * "HH:mm" gives 24-hour time, for example 21:07 at 9:07 pm. "EEEE, dd MMM" gives the full
     * weekday name, a two-digit day and the short month name in the device locale.
     */
    private final SimpleDateFormat
            _sdfWatchTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat
            _sdfWatchDate = new SimpleDateFormat("EEEE, dd MMM", Locale.getDefault());

    /**
     * A new instance is made with every activity object, but onCreate adds it only when there is
     * no saved state.
     */
    final Fragment infoFragment = new InfoFragment();
    final FragmentManager fragmentManager = getSupportFragmentManager();

    @BindView(R.id.btn_wallpaper)
    ImageButton wallpBtn;

    @BindView(R.id.btn_settings)
    ImageButton settingsBtn;

    @BindView(R.id.btn_darkmode)
    ImageButton darkModeBtn;

    @BindView(R.id.track_name)
    TextView trackName;
    @BindView(R.id.artist_name)
    TextView artistName;
    @BindView(R.id.album_name)
    TextView albumName;

    @BindView(R.id.mus_play_btn)
    ImageButton musPlayBtn;
    @BindView(R.id.mus_prev_btn)
    ImageButton musPrevBtn;
    @BindView(R.id.mus_next_btn)
    ImageButton musNextBtn;

    /**
     * Replaced with fresh objects each time registerReceivers runs, so an instance is never
     * registered a second time after onPause.
     */
    MusicReceiver musicReceiver;
    BatteryReceiver batteryReceiver;
    AudioManager mAudioManager;
    BroadcastReceiver timeBroadcastReceiver;

    /**
     * True between registerReceivers and the matching unregister in onPause. It stops a double
     * register on repeated resumes and an unregister of receivers that were never registered.
     */
    private boolean areReceiversRegistered;
    /**
     * These three panel flags change only alongside the matching showHide call, and onEvent reads
     * them to choose the next move.
     */
    private boolean isDrawerOpened = false;
    private boolean isMusicOpened = false;
    private boolean isInfoOpened = false;

    /**
     * Loaded from preferences in onCreate. The dark mode button stores the opposite value and
     * recreates the activity, so this field is read again.
     */
    private boolean isNightModeEnabled = NIGHT_MODE;
    /**
     * Records which theme was applied. initTimeWidget uses it to pick text shadows.
     */
    private boolean isDarkTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, so that the inflated
        // views take its attributes.
        isNightModeEnabled = Prefs.getBoolean("NIGHT_MODE", NIGHT_MODE);

        if (isNightModeEnabled) {
            setTheme(R.style.DarkTheme);
            isDarkTheme = true;
        } else {
            setTheme(R.style.LightTheme);
            isDarkTheme = false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The tips stay hidden once the stored flag is false, and tapping the tips sets it to
        // false.
        if (!Prefs.getBoolean("tipsOn", TIPS_ON)) {
            startup_tips.setVisibility(View.GONE);
        }

        // After recreate() the fragment manager restores the info fragment itself.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.info_frame, infoFragment, "info").commit();
        }

        // Lets the window draw behind the status and navigation bars. initViews then pads the
        // groups by those bar heights so their content stays clear of the bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );

        // Must be set here, because the media buttons and the MusicReceiver created later in
        // onResume both use it.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // These run after ButterKnife.bind because each one touches bound views.
        initDrawer();
        initFavs();
        initViews();
        setClickListeners();

        //Animation for battery Widget
        Animation batteryAnim = AnimationUtils.loadAnimation(this, R.anim.battery_anim);
        // Starts battery_anim on the battery widget once per activity creation.
        batteryWidget.startAnimation(batteryAnim);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        // Widths are known only once laid out, so the off-screen offsets are set after layout.
        secondTimeGroup.post(() -> secondTimeGroup.setTranslationX(secondTimeGroup.getWidth()));
        // Alpha is cleared at once so the group stays unseen during the frames before the posted
        // off-screen offset is applied.
        secondTimeGroup.setAlpha(0.0f);

        // Hooks the cover card to the gesture handler that reports to onEvent.
        setCoverTouch();

        coverLayoutOverlay.setAlpha(0.0f);

        // Same off-screen right placement as the secondary time group. showHideDrawer slides both
        // back to translationX 0.
        favGroup.post(() -> favGroup.setTranslationX(favGroup.getWidth()));
        favGroup.setAlpha(0.0f);

        //Adjustment for paddings
        int bottomNavHeight, topNavHeight;
        // getIdentifier looks up the platform dimension by name and returns 0 when it is absent,
        // so the padding then falls back to 0. With a 48 px navigation bar, for example, the music
        // group gets 48 px of bottom padding.
        int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navBarResId > 0) {
            bottomNavHeight = getResources().getDimensionPixelSize(navBarResId);
        } else {
            bottomNavHeight = 0;
        }

        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (statusBarResId > 0) {
            topNavHeight = getResources().getDimensionPixelSize(statusBarResId);
        } else {
            topNavHeight = 0;
        }

        // Music only needs room above the navigation bar, the drawer and cover need room at both
        // bars, and the info frame needs room only below the status bar.
        musicViewGroup.setPadding(0, 0, 0, bottomNavHeight);
        drawerViewGroup.setPadding(0, topNavHeight, 0, bottomNavHeight);
        coverConstraint.setPadding(0, topNavHeight, 0, bottomNavHeight);

        infoFrame.setPadding(0, topNavHeight, 0, 0);
    }

    private void setClickListeners() {
        musPlayBtn.setOnClickListener(view -> playPauseMusic());

        // Next and previous send only an ACTION_DOWN media key event through the audio service.
        musNextBtn.setOnClickListener(view ->
                mAudioManager.dispatchMediaKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));

        musPrevBtn.setOnClickListener(view ->
                mAudioManager.dispatchMediaKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));

        wallpBtn.setOnClickListener(view -> {
            Intent wallIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
            wallIntent = Intent.createChooser(wallIntent, "Choose wallpaper");
            // Opens a chooser of apps that handle ACTION_SET_WALLPAPER, using request code 201.
            // The new wallpaper shows when onResume calls setWallpaperImages again.
            startActivityForResult(wallIntent, 201);

            // The drawer is closed and its flag cleared together, so onEvent's state matches the
            // screen when the user comes back.
            showHideDrawer(HIDE);
            isDrawerOpened = false;
        });

        // Flips the stored preference and then calls recreate, after which onCreate applies the
        // other theme. For example, enabled true stores false and the next onCreate picks
        // LightTheme.
        darkModeBtn.setOnClickListener(view -> {
            if (isNightModeEnabled) {
                Prefs.putBoolean("NIGHT_MODE", false);
            } else {
                Prefs.putBoolean("NIGHT_MODE", true);
            }
            recreate();
        });

        settingsBtn.setOnClickListener(view ->
                startActivity(new Intent(Settings.ACTION_SETTINGS)));

        // One tap hides the tips now and, through the stored false, on every later start.
        startup_tips.setOnClickListener(view -> {
            startup_tips.setVisibility(View.GONE);
            Prefs.putBoolean("tipsOn", false);
        });
    }

    /**
     * Called on every resume. ACTION_TIME_TICK arrives only each minute and only while the
     * receiver is registered, so the texts are written here to avoid showing stale time after a
     * pause.
     */
    private void initTimeWidget() {

        // The dark theme gets a black shadow with radius 4 and offset (1, 1). In the light theme
        // the radius is 0, which removes the shadow.
        if (isDarkTheme) {
            timeText.setShadowLayer(4f, 1f, 1f, getResources().getColor(R.color.black));
            dateText.setShadowLayer(4f, 1f, 1f, getResources().getColor(R.color.black));
            secondDateText.setShadowLayer(4f, 1f, 1f, getResources().getColor(R.color.black));
            secondTimeText.setShadowLayer(4f, 1f, 1f, getResources().getColor(R.color.black));
        } else {
            timeText.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.black));
            dateText.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.black));
            secondDateText.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.black));
            secondTimeText.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.black));
        }

        timeText.setText(_sdfWatchTime.format(new Date().getTime()));
        dateText.setText(_sdfWatchDate.format(new Date().getTime()));

        secondDateText.setText(_sdfWatchDate.format(new Date().getTime()));
        secondTimeText.setText(_sdfWatchTime.format(new Date().getTime()));
    }


    /**
     * Looks up the recycler again by the same id ButterKnife bound, then attaches a vertical list
     * before DrawerThread is started with the adapter.
     */
    private void initDrawer() {
        drawerRecycler = findViewById(R.id.drawer_recycler);
        drawerAdapter = new DrawerAdapter(this);
        drawerRecycler.setLayoutManager(new LinearLayoutManager(this));
        drawerRecycler.setAdapter(drawerAdapter);
        new DrawerThread(this, drawerAdapter).execute();
    }

    /**
     * The activity is passed to FavoritesAdapter twice, and it receives the appAddToFav,
     * appRemoveFromFav and onFavsAppClicked callbacks.
     */
    private void initFavs() {
        favRecycler = findViewById(R.id.fav_recycler);
        favoritesAdapter = new FavoritesAdapter(this, this);
        favRecycler.setLayoutManager(new LinearLayoutManager(this));
        favRecycler.setAdapter(favoritesAdapter);
    }

    /**
     * Runs on every resume so a changed wallpaper shows without restarting. The background gets a
     * saturation-0 color matrix, which draws it in grayscale, while the cover image is set with no
     * filter.
     */
    private void setWallpaperImages() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        Drawable bg = wallpaperManager.getDrawable();
        Drawable cover = wallpaperManager.getDrawable();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        bg.setColorFilter(filter);

        mainBg.setImageDrawable(bg);
        mainCover.setImageDrawable(cover);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setCoverTouch() {
        // MyOnTouch is given the cover card, the music group and this activity as the listener
        // that receives gesture codes.
        MyOnTouch onTouch = new MyOnTouch(coverLayout, musicViewGroup, this);
        coverLayout.setOnTouchListener(onTouch);
    }

    /**
     * The action depends on whether any audio is playing right now. When it is, a pause key is
     * sent and the play icon is shown; otherwise a play key is sent and the pause icon is shown.
     */
    public void playPauseMusic() {
        if (mAudioManager.isMusicActive()) {
            mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
            musPlayBtn.setImageResource(R.drawable.ic_play_24dp);
        } else {
            mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
            musPlayBtn.setImageResource(R.drawable.ic_pause_24dp);
        }
    }

    /**
     * Only the three text fields are updated. The isPlaying argument does not change the play
     * button icon.
     */
    @Override
    public void onMusicChanged(Boolean isPlaying, String artistTXT, String trackTXT, String albumTXT) {
        artistName.setText(artistTXT);
        trackName.setText(trackTXT);
        albumName.setText(albumTXT);
    }

    // Gesture codes sent by MyOnTouch
    @Override
    public void onEvent(int id) {
        // Music and info never show together, and the drawer never shows with either of them.
        // Swipes up and down are ignored while the drawer is open. Each one first closes the
        // opposite panel if it is open, and otherwise opens its own. Swipes right and left act
        // only when music and info are both closed.
        switch (id) {
            // Example: with info open, the first swipe up only closes info and a second swipe up
            // opens music.
            case MyOnTouch.SWIPED_UP:
                if (!isDrawerOpened) {
                    if (isInfoOpened) {
                        showHideInfo(HIDE);
                        isInfoOpened = false;
                    } else {
                        showHideMusic(SHOW);
                        isMusicOpened = true;
                    }
                }
                break;
            case MyOnTouch.SWIPED_DOWN:
                if (!isDrawerOpened) {
                    if (isMusicOpened) {
                        showHideMusic(HIDE);
                        isMusicOpened = false;
                    } else {
                        showHideInfo(SHOW);
                        isInfoOpened = true;
                    }
                }
                break;
            // The drawer closes even if it is already closed, which just runs the closing
            // animations again toward the same targets.
            case MyOnTouch.SWIPED_RIGHT:
                if (!isMusicOpened && !isInfoOpened) {
                    showHideDrawer(HIDE);
                    isDrawerOpened = false;
                }
                break;
            case MyOnTouch.SWIPED_LEFT:
                if (!isMusicOpened && !isInfoOpened) {
                    showHideDrawer(SHOW);
                    isDrawerOpened = true;
                }
                break;
        }
    }

    /**
     * Opening hides the music and info containers, slides the cover left by the drawer's width and
     * fades in the overlay and the side groups. For example, a drawer 1080 px wide animates the
     * cover to x = -1080. Closing reverses the animations but sets no visibility, since the other
     * show methods make their own container visible.
     */
    private void showHideDrawer(Boolean show) {
        if (show) {
            musicViewGroup.setVisibility(View.GONE);
            drawerViewGroup.setVisibility(View.VISIBLE);
            infoFrame.setVisibility(View.GONE);

            coverLayout.animate().x(-drawerViewGroup.getWidth())
                    .setDuration(200).start();
            coverLayoutOverlay.animate().alpha(1.0f)
                    .setDuration(300).start();
            timeGroup.animate().alpha(0.0f)
                    .setDuration(200).start();

            secondTimeGroup.animate().alpha(1.0f)
                    .translationX(0)
                    .setDuration(500).start();
            favGroup.animate().alpha(1.0f)
                    .translationX(0)
                    .setDuration(500).start();

            // The battery widget jumps left by the cover's width with no animation and returns to
            // 0 the same way when the drawer closes.
            batteryWidget.setTranslationX(-coverLayout.getWidth());
        } else {
            coverLayout.animate().x(0)
                    .setDuration(200).start();
            mainCover.animate().x(0)
                    .setDuration(200).start();
            coverLayoutOverlay.animate().alpha(0.0f)
                    .setDuration(300).start();
            timeGroup.animate().alpha(1.0f)
                    .setDuration(200).start();

            secondTimeGroup.animate().alpha(0.0f)
                    .translationX(secondTimeGroup.getWidth())
                    .setDuration(500).start();
            favGroup.animate().alpha(0.0f)
                    .translationX(favGroup.getWidth())
                    .setDuration(500).start();

            batteryWidget.setTranslationX(0);
        }
    }

    /**
     * Opening moves the cover up by the music group's height to show the controls beneath it. For
     * example, a 600 px group gives the cover y = -600. Closing animates y back to 0.
     */
    private void showHideMusic(Boolean show) {
        if (show) {
            musicViewGroup.setVisibility(View.VISIBLE);
            drawerViewGroup.setVisibility(View.GONE);

            coverLayout.animate().y(-musicViewGroup.getHeight())
                    .setDuration(200).start();
            timeGroup.animate().alpha(0.0f)
                    .setDuration(500).start();
        } else {
            coverLayout.animate().y(0)
                    .setDuration(200).start();
            timeGroup.animate().alpha(1.0f)
                    .setDuration(500).start();
        }
    }

    /**
     * The mirror of showHideMusic: the cover moves down by the info frame's height so the fragment
     * above it shows.
     */
    private void showHideInfo(Boolean show) {
        if (show) {
            infoFrame.setVisibility(View.VISIBLE);
            drawerViewGroup.setVisibility(View.GONE);

            coverLayout.animate().y(infoFrame.getHeight())
                    .setDuration(200).start();
            timeGroup.animate().alpha(0.0f)
                    .setDuration(500).start();
        } else {
            coverLayout.animate().y(0)
                    .setDuration(200).start();
            timeGroup.animate().alpha(1.0f)
                    .setDuration(500).start();
        }
    }

    /**
     * The widget is visible only while charging. Its text is the "charging" string followed by the
     * level and a percent sign, for example the string plus "57%". Alpha 0 keeps its layout space,
     * unlike GONE.
     */
    @Override
    public void onBatteryChanged(Boolean charging, String batLevel) {
        if (charging) {
            batteryWidget.setAlpha(1.0f);
            batteryWidget.setText(getString(R.string.charging) + batLevel + "%");
        } else {
            batteryWidget.setAlpha(0.0f);
        }
    }

    /**
     * Yes adds the app through the adapter. Cancel, back or a tap outside closes the dialog with
     * no change, because it is cancelable.
     */
    @Override
    public void appAddToFav(AppInfo appInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add to favorites?")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(true)
                .setPositiveButton("Yes",
                        (dialog, id) -> favoritesAdapter.addApp(appInfo))
                .setNegativeButton("Cancel",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On Yes, the preference keyed by the app's label is removed first and then the adapter drops
     * the row at the position captured when the dialog was shown.
     */
    @Override
    public void appRemoveFromFav(AppInfo app, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete from favorites?")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(true)
                .setPositiveButton("Yes",
                        (dialog, id) -> {
                            Log.d("FavoritesAdapter", "onClick: DELETE");
                            Prefs.remove(app.label.toString());
                            favoritesAdapter.removeApp(position);
                        })
                .setNegativeButton("Cancel",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The drawer closes even when launchApp finds no launch intent.
     */
    @Override
    public void onFavsAppClicked(String packageName) {
        launchApp(packageName);

        showHideDrawer(HIDE);
        isDrawerOpened = false;
    }

    @Override
    public void onDrawerAppClicked(String packageName) {
        launchApp(packageName);

        showHideDrawer(HIDE);
        isDrawerOpened = false;
    }

    private void launchApp(String packageName) {
        // Null when the app was removed or has no launch activity.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    /**
     * Each call creates new receivers. The time receiver updates only the date texts on
     * ACTION_DATE_CHANGED and only the time texts on ACTION_TIME_TICK. ACTION_TIME_TICK is
     * delivered only to receivers registered in code like this one.
     */
    private void registerReceivers() {

        musicReceiver = new MusicReceiver(mAudioManager, this);
        registerReceiver(musicReceiver, musicReceiver.getMusicIntentFilter());

        batteryReceiver = new BatteryReceiver(this);
        registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        timeBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String strAction = intent.getAction();
                if (strAction != null) {
                    // compareTo returning 0 means the action strings are equal.
                    if (strAction.compareTo(Intent.ACTION_DATE_CHANGED) == 0) {
                        dateText.setText(_sdfWatchDate.format(new Date()));
                        secondDateText.setText(_sdfWatchDate.format(new Date()));
                    } else if (strAction.compareTo(Intent.ACTION_TIME_TICK) == 0) {
                        timeText.setText(_sdfWatchTime.format(new Date()));
                        secondTimeText.setText(_sdfWatchTime.format(new Date()));
                    }
                }

            }
        };

        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeBroadcastReceiver, timeFilter);
    }

    @Override
    protected void onResume() {
        // Order on resume: wallpaper, then current time, then receivers, which keep the time
        // current from here on.
        super.onResume();
        setWallpaperImages();
        initTimeWidget();
        if (!areReceiversRegistered) {
            registerReceivers();
            areReceiversRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An IllegalArgumentException from any of the three calls is logged and skips the calls
        // after it. The flag is cleared either way, so the next onResume registers fresh
        // receivers.
        if (areReceiversRegistered) {
            try {
                unregisterReceiver(timeBroadcastReceiver);
                unregisterReceiver(musicReceiver);
                unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException exc) {
                Log.e(TAG, "onPause: IllegalArgumentException");
            }
            areReceiversRegistered = false;
        }
    }

    /**
     * Leaving out super makes the back key do nothing, so the home screen is never closed by it.
     */
    @Override
    public void onBackPressed() {
    }
}
