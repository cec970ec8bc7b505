/*
 * Reads and writes settings in the default SharedPreferences, and each getter returns a fixed
 * default when the key was never stored: true for high quality and first run, 13 for a language
 * code, and 0 for a browser code. The language, browser and first-run methods take their key from
 * the caller, while the high-quality pair uses its own private key. Setters that call commit()
 * write to disk before returning, while the high-quality setter uses apply() and returns at once.
 */
package com.dm.apps.voicesearch.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    private static String PREF_HIGH_QUALITY = "pref_high_quality";

    public static void setPrefHighQuality(Context context, boolean preferHighQuality) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_HIGH_QUALITY, preferHighQuality);
        editor.apply();
    }

    public static boolean getPrefHighQuality(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_HIGH_QUALITY, true);
    }

    public static void setLanguageCode(String key, int value, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit() blocks until the write finishes and returns a success flag, which this method
        // does not read.
        editor.commit();
    }

    public static Integer getLanguageCode(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // getInt throws ClassCastException if the same key was earlier saved with a non-int type.
        return prefs.getInt(key, 13);
    }


    public static final String LANGUAGE_CODE = "language_code";

    public static void setBrowserCode(String key, int value, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static Integer getBrowserCode(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, 0);
    }


    public static final String BROWSER_CODE = "browser_code";

    public static void setFirstRun(String key, boolean value, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getFirstRun(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so a key that was never set reads as a first run until false is
        // stored.
        return prefs.getBoolean(key, true);
    }

    public static final String FIRST_RUN = "first_run";


    /**
     * Key names for further settings. These fields are not final, so reassigning one changes the
     * key that every later read and write uses.
     */
    public static String FS_TEXT_COLOR = "FS_TEXT_COLOR";
    public static String FS_FONT_POSITION = "FS_FONT_POSITION";
    public static String FS_FONT = "FS_FONT";
    public static String FS_TEXT_SIZE = "FS_TEXT_SIZE";
    public static String FS_LANGUAGE = "FS_LANGUAGE";
    public static String FS_LANGUAGE_POSITION = "FS_LANGUAGE_POSITION";
    public static String FS_AUTOSTART_SPEECH = "FS_AUTOSTART_SPEECH";


}
