package com.dm.apps.voicesearch;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for an interstitial that has finished loading, which the ads library never does
 * offline; show() only counts.
 */
@Implements(InterstitialAd.class)
public class LoadedInterstitial {

    static int shown;

    @Implementation
    public boolean isLoaded() {
        return true;
    }

    @Implementation
    public void show() {
        shown++;
    }
}
