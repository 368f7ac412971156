/*
 * RecyclerView adapter for the app drawer, where each row shows an AppInfo's label and icon.
 * addApp only appends and sends no notify call, so the adder must notify before new rows appear. A
 * tap reports the app's package name to the DrawerAdapterListener, and a long press hands over the
 * whole AppInfo.
 */
package kg.chino.home.adapters;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kg.chino.home.R;
import kg.chino.home.helpers.AppInfo;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private DrawerAdapterListener listener;
    private List<AppInfo> appsList;

    public DrawerAdapter(DrawerAdapterListener listener) {
        this.listener = listener;
        appsList = new ArrayList<>();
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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is still
        // passed so the row's XML layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_app_drawer, viewGroup, false);
        return new ViewHolder(v);
    }

    public void addApp(AppInfo appInfo) {
        appsList.add(appInfo);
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
            Log.d("DRAWER", "onClick: ");
            // Gives NO_POSITION (-1) while a data change awaits layout, and appsList.get(-1) would
            // then throw IndexOutOfBoundsException.
            int position = getAdapterPosition();
            listener.onDrawerAppClicked(appsList.get(position).packageName.toString());
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            listener.appAddToFav(appsList.get(position));
            // Returning true consumes the long press, so the tap handler does not also fire.
            return true;
        }


    }

    /**
     * Implemented by the host to launch an app and to add it to favorites.
     */
    public interface DrawerAdapterListener {
        void onDrawerAppClicked(String packageName);

        void appAddToFav(AppInfo appInfo);
    }
}
