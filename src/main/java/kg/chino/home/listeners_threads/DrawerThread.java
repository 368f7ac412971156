/*
 * Loads every launchable activity off the main thread and hands the results to the drawer adapter.
 * doInBackground queries the package manager for main-launcher activities, sorts them by label and
 * builds AppInfo entries in a private list. onPostExecute then adds that list to the adapter and
 * refreshes it, but only while the activity is still alive. The activity is held through a weak
 * reference so a pending task does not keep it in memory.
 */
package kg.chino.home.listeners_threads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kg.chino.home.MainActivity;
import kg.chino.home.adapters.DrawerAdapter;
import kg.chino.home.helpers.AppInfo;

public class DrawerThread extends AsyncTask<Void, Void, String> {
    private WeakReference<MainActivity> context;
    private DrawerAdapter drawerAdapter;
    private ArrayList<AppInfo> loadedApps = new ArrayList<>();

    public DrawerThread(MainActivity activity, DrawerAdapter drawerAdapter) {
        context = new WeakReference<>(activity);
        this.drawerAdapter = drawerAdapter;
    }


    @Override
    protected String doInBackground(Void... voids) {
        final PackageManager pm = context.get().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(i, 0);
        // Sorts on the same labels the drawer shows, ignoring case, so "camera" falls between
        // "Browser" and "Clock".
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        for (ResolveInfo ai : apps) {
            AppInfo a = new AppInfo();
            a.label = ai.loadLabel(pm);
            a.packageName = ai.activityInfo.packageName;
            a.icon = ai.activityInfo.loadIcon(pm);
            // The adapter takes the apps only in onPostExecute, on the main thread, where the
            // drawer list reads them.
            loadedApps.add(a);
        }
        return "Success";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        MainActivity activity = context.get();
        // The reference was cleared or the activity is closing, so the adapter is left untouched
        // and the loaded list is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        updateDrawer();
    }

    private void updateDrawer(){
        for (AppInfo a : loadedApps) {
            drawerAdapter.addApp(a);
        }
        drawerAdapter.notifyDataSetChanged();
    }
}
