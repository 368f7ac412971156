package kg.chino.home.helpers;

import android.graphics.drawable.Drawable;

/**
 * Holds one launcher entry's label, package name and icon for the drawer list.
 */
public class AppInfo {
    public CharSequence label;
    public CharSequence packageName;
    public Drawable icon;
}
