/*
 * RecyclerView adapter for a favorites row that holds at most five apps, saved through Prefs as
 * label-to-package-name entries. The constructor rebuilds the list by querying launcher
 * activities. It keeps those whose label is stored in Prefs with their own package name. addApp
 * checks the cap and duplicates, then saves the entry and refreshes. removeApp changes only the
 * in-memory list and leaves the Prefs entry as it is. Taps send the package name to the
 * FavoritesAdapterListener; long presses send the AppInfo and its position.
 */
package kg.chino.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import kg.chino.home.R;
import kg.chino.home.helpers.AppInfo;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    private FavoritesAdapterListener listener;
    private List<AppInfo> appsList;
    private Context context;

    public FavoritesAdapter(Context context, FavoritesAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        appsList = new ArrayList<>();
        initFavorites();
    }

    private void initFavorites(){
        // With a null context the list simply stays empty.
        if (context != null){
            PackageManager manager = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // ACTION_MAIN with CATEGORY_LAUNCHER returns the activities that have a launcher
            // entry. The restored order follows this query, not the order favorites were added.
            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
            for (ResolveInfo ri : availableActivities) {
                AppInfo app = new AppInfo();
                app.label = ri.loadLabel(manager);
                app.packageName = ri.activityInfo.packageName;
                app.icon = ri.activityInfo.loadIcon(manager);
                // A key never saved returns the literal "null", which matches no package. Example:
                // Prefs maps "Camera" to "pkg.camera", so only the activity labelled Camera from
                // pkg.camera is kept; another app labelled Camera is skipped.
                if (Prefs.getString(app.label.toString(), "null").equals(app.packageName.toString())){
                    appsList.add(app);
                }
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_app_drawer, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String name = appsList.get(i).label.toString();
        Drawable img = appsList.get(i).icon;
        viewHolder.textView.setText(name);
        viewHolder.img.setImageDrawable(img);
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    public void addApp(AppInfo item) {
        // The cap is checked first, so at five items even a duplicate gets the maximum toast.
        if (appsList.size() < 5) {
            // Duplicate detection relies on AppInfo's equals.
            if (appsList.contains(item)) {
                Toast.makeText(context, "Already exists!", Toast.LENGTH_SHORT).show();
            }
            else {
                appsList.add(item);
                // Keyed by label, so a second app with the same label overwrites the first one's
                // saved package.
                Prefs.putString(item.label.toString(), item.packageName.toString());
                notifyDataSetChanged();
            }
        } else {
            Toast.makeText(context, "5 items maximum!", Toast.LENGTH_SHORT).show();
        }
    }

    public void removeApp(int position) {
        // Removes the first element equal to the one at position, using AppInfo's equals again.
        appsList.remove(appsList.get(position));
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView textView;
        ImageView img;

        ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.drawer_app_name);
            img = v.findViewById(R.id.drawer_app_icon);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("FAVORITES", "onClick: ");
            // As in the drawer, this can be NO_POSITION (-1) during a pending change, and get
            // would throw.
            int position = getAdapterPosition();
            listener.onFavsAppClicked(appsList.get(position).packageName.toString());
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // The position goes along with the item, since it is the index removeApp takes.
            listener.appRemoveFromFav(appsList.get(position), position);
            return true;
        }
    }

    public interface FavoritesAdapterListener {
        void onFavsAppClicked(String packageName);

        void appRemoveFromFav(AppInfo appInfo, int position);
    }
}
