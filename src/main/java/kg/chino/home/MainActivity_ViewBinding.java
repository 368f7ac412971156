/*
 * Connects MainActivity's view fields to the views in its layout, and later clears them. The
 * one-argument constructor searches the activity window's decor view; the two-argument one takes
 * any root view. It looks each id up, checks the view's type and stores it in the matching field
 * on the target. Butterknife's Utils throws when an id is missing or a view has a different type,
 * so a layout change must keep every id and type listed here. unbind drops the target and sets
 * each bound field back to null, and calling it a second time throws.
 */
package kg.chino.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; null after unbind marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so it contains every id in the content
    // layout. setContentView must therefore have run already, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Stored before any lookup, so the reference unbind needs is already set.
    this.target = target;

    // The quoted text is only the description Utils puts in its exception message when this view
    // is missing or of the wrong type.
    target.startup_tips = Utils.findRequiredViewAsType(source, R.id.startup_tips, "field 'startup_tips'", TextView.class);
    target.mainBg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'mainBg'", ImageView.class);
    target.mainCover = Utils.findRequiredViewAsType(source, R.id.main_cover_view, "field 'mainCover'", ImageView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", CardView.class);
    // Looked up without a type check, so coverLayoutOverlay can be any kind of View in the layout.
    target.coverLayoutOverlay = Utils.findRequiredView(source, R.id.cover_layout_overlay, "field 'coverLayoutOverlay'");
    target.coverConstraint = Utils.findRequiredViewAsType(source, R.id.cover_constraint, "field 'coverConstraint'", ConstraintLayout.class);
    target.favGroup = Utils.findRequiredViewAsType(source, R.id.fav_group, "field 'favGroup'", ConstraintLayout.class);
    target.widgetGroup = Utils.findRequiredViewAsType(source, R.id.widget_group, "field 'widgetGroup'", LinearLayout.class);
    target.musicViewGroup = Utils.findRequiredViewAsType(source, R.id.music_viewgroup, "field 'musicViewGroup'", ConstraintLayout.class);
    target.musPlayBtn = Utils.findRequiredViewAsType(source, R.id.mus_play_btn, "field 'musPlayBtn'", ImageButton.class);
    target.musNextBtn = Utils.findRequiredViewAsType(source, R.id.mus_next_btn, "field 'musNextBtn'", ImageButton.class);
    target.musPrevBtn = Utils.findRequiredViewAsType(source, R.id.mus_prev_btn, "field 'musPrevBtn'", ImageButton.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
    target.trackName = Utils.findRequiredViewAsType(source, R.id.track_name, "field 'trackName'", TextView.class);
    target.timeGroup = Utils.findRequiredViewAsType(source, R.id.time_group, "field 'timeGroup'", ConstraintLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.secondTimeGroup = Utils.findRequiredViewAsType(source, R.id.secondary_time_group, "field 'secondTimeGroup'", ConstraintLayout.class);
    target.secondTimeText = Utils.findRequiredViewAsType(source, R.id.second_time_text, "field 'secondTimeText'", TextView.class);
    target.secondDateText = Utils.findRequiredViewAsType(source, R.id.second_date_text, "field 'secondDateText'", TextView.class);
    target.drawerViewGroup = Utils.findRequiredViewAsType(source, R.id.drawer_viewgroup, "field 'drawerViewGroup'", ConstraintLayout.class);
    target.drawerRecycler = Utils.findRequiredViewAsType(source, R.id.drawer_recycler, "field 'drawerRecycler'", RecyclerView.class);
    target.favRecycler = Utils.findRequiredViewAsType(source, R.id.fav_recycler, "field 'favRecycler'", RecyclerView.class);
    target.settingsBtn = Utils.findRequiredViewAsType(source, R.id.btn_settings, "field 'settingsBtn'", ImageButton.class);
    target.wallpBtn = Utils.findRequiredViewAsType(source, R.id.btn_wallpaper, "field 'wallpBtn'", ImageButton.class);
    target.darkModeBtn = Utils.findRequiredViewAsType(source, R.id.btn_darkmode, "field 'darkModeBtn'", ImageButton.class);
    target.batteryWidget = Utils.findRequiredViewAsType(source, R.id.battery_widget, "field 'batteryWidget'", TextView.class);
    target.infoFrame = Utils.findRequiredViewAsType(source, R.id.info_frame, "field 'infoFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first and the fields below still cleared
    // through the local.
    MainActivity target = this.target;
    // Makes unbind one-shot, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds references to its views once unbound.
    target.startup_tips = null;
    target.mainBg = null;
    target.mainCover = null;
    target.coverLayout = null;
    target.coverLayoutOverlay = null;
    target.coverConstraint = null;
    target.favGroup = null;
    target.widgetGroup = null;
    target.musicViewGroup = null;
    target.musPlayBtn = null;
    target.musNextBtn = null;
    target.musPrevBtn = null;
    target.artistName = null;
    target.albumName = null;
    target.trackName = null;
    target.timeGroup = null;
    target.timeText = null;
    target.dateText = null;
    target.secondTimeGroup = null;
    target.secondTimeText = null;
    target.secondDateText = null;
    target.drawerViewGroup = null;
    target.drawerRecycler = null;
    target.favRecycler = null;
    target.settingsBtn = null;
    target.wallpBtn = null;
    target.darkModeBtn = null;
    target.batteryWidget = null;
    target.infoFrame = null;
  }
}
