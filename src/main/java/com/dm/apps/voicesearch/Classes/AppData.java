/*
 * Holds one launcher app's label, package name and icon for the app list. The constructor sets the
 * fields once, and the getters only read them.
 */
package com.dm.apps.voicesearch.Classes;

import android.graphics.drawable.Drawable;

/**
 * One launcher app as AppListActivity collects it: label, package and icon.
 */
public class AppData {

    String app_name, package_name;
    Drawable app_icon;

    public AppData(String app_name, String package_name, Drawable app_icon, boolean selected) {
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_icon = app_icon;
    }

    public String getAppName() {
        return app_name;
    }

    public String getPackageName() {
        return package_name;
    }

    public Drawable getAppIcon() {
        return app_icon;
    }
}
