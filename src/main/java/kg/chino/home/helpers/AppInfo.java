package kg.chino.home.helpers;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * Holds one launcher entry's label, package name and icon for the drawer list.
 */
public class AppInfo {
    public CharSequence label;
    public CharSequence packageName;
    public Drawable icon;

    /**
     * Entries are the same app when label and package match, so a favorite restored from Prefs
     * equals the drawer entry it was added from.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo app = (AppInfo) other;
        return String.valueOf(label).equals(String.valueOf(app.label))
                && String.valueOf(packageName).equals(String.valueOf(app.packageName));
    }

    @Override
    public int hashCode() {
        return Objects.hash(String.valueOf(label), String.valueOf(packageName));
    }
}
