package com.dm.apps.voicesearch;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Hands FastSave and the instance id their context at process start.
 */
public class VoiceSearchApplication extends Application {

    // The European Economic Area: the 27 EU states, Iceland, Liechtenstein and Norway.
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
        // Every screen's ads gate reads these: ads are requested only for a Play Store install, and
        // an EEA user (by the SIM's country, else the locale's) is asked for consent first.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY",
                "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName())));
        String country = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        FastSave.getInstance().saveBoolean("EEA_USER", EEA.contains(country.toUpperCase(Locale.ROOT)));
        FirebaseInstanceId.init(this);
    }
}
