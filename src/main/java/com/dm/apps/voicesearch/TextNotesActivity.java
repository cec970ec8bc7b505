/*
 * Lists the text notes saved in the app's folder on external storage and leads to the
 * speech-to-text screen, showing AdMob ads unless they were removed. onCreate wires the views, the
 * pulsing add button and its click handler. onResume rescans the folder into the static
 * file_name_array, rebuilds the adapter and reruns the ad consent check. The add button and Back
 * both set is_back and then go through ShowInterstitialAd, which either shows a loaded
 * interstitial and waits for it to close or calls NextScreen at once; NextScreen reads is_back to
 * decide between finishing and opening TextSpeechActivity.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.TextNotesAdapter;
import com.dm.apps.voicesearch.Classes.FolderClass;
import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.Classes.RecyclerItemClickListener;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class TextNotesActivity extends AppCompatActivity {

    public static RecyclerView rv_txt_note;

    public static TextNotesAdapter notes_adapter;
    /**
     * Static, so its contents outlive any single instance; Back clears it together with
     * file_name_array.
     */
    public static ArrayList<String> delete_array = new ArrayList<>();
    /**
     * Never cleared here; the same list is handed to every adapter built in onResume.
     */
    public static ArrayList<FolderClass> multi_file_name_array = new ArrayList<>();
    public static boolean isMultiSelect = false;
    /**
     * Holds one entry per matching file, rebuilt on every resume and cleared on Back.
     */
    public static ArrayList<FolderClass> file_name_array = new ArrayList<>();
    /**
     * Set in onCreate to the app's folder directly under the external storage root, then read by
     * onResume on each scan.
     */
    public static String path;
    public static Activity text_notes_activity;
    Animation anim_image_add;
    RelativeLayout rl_fab, rl_no_data;
    ArrayList<HelpClass> data;
    DBHelper db;
    /**
     * Chooses where NextScreen goes: true finishes, false opens TextSpeechActivity. It must be set
     * before ShowInterstitialAd, because an interstitial that closes later reads it then.
     */
    boolean is_back = true;
    /**
     * Never reassigned, so every FolderClass entry is built with true.
     */
    boolean is_file = true;
    String file1;
    private File file;

    RelativeLayout rel_ad_layout;
    AdView ad_mob_banner_view;
    AdRequest banner_adRequest, interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_notes);
        text_notes_activity = this;
        // An empty builder yields a VM policy with no checks, replacing whatever VM policy the
        // process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        rl_fab = findViewById(R.id.rl_fab);
        rl_no_data = findViewById(R.id.rl_nodata);

        path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name);

        // Scales the button from full size to 90% around its centre over 800 ms and back again,
        // repeating forever, so each full pulse takes 1600 ms.
        anim_image_add = new ScaleAnimation(
                1f, 0.90f, // Start and end values for the X axis scaling
                1f, 0.90f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim_image_add.setDuration(800);
        anim_image_add.setInterpolator(new LinearInterpolator());
        anim_image_add.setRepeatCount(ScaleAnimation.INFINITE);
        anim_image_add.setRepeatMode(ScaleAnimation.REVERSE);
        rl_fab.startAnimation(anim_image_add);

        db = new DBHelper(this);
        data = new ArrayList<>();

        rv_txt_note = findViewById(R.id.file_list);
        rv_txt_note.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_txt_note, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        rl_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the ad step so that NextScreen opens the speech screen, whether
                // it runs now or after the interstitial closes.
                is_back = false;
                // With ads removed the interstitial step is skipped and the speech screen opens
                // directly.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    ShowInterstitialAd();
                } else {
                    TextSpeechScreen();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        text_notes_activity = this;
        AdMobConsent();
        // Cleared first so that repeated resumes do not duplicate entries.
        file_name_array.clear();

        file = new File(path);
        // listFiles returns null when the folder is missing or is not a directory, and the check
        // below skips the loop in that case.
        File[] file_folder = file.listFiles();
        if (file.listFiles() != null) {
            for (int i = 0; i < file_folder.length; i++) {
                // This is a substring test on the whole name, so "a.txt" passes, and so does any
                // name, folder names included, that merely contains txt.
                if (file_folder[i].getName().contains("txt")) {
                    FolderClass noteObj = new FolderClass(file_folder[i].getName(), is_file);
                    file_name_array.add(noteObj);
                }
            }
        }

        // With no matches the list is hidden and the empty-state view is shown; otherwise a fresh
        // adapter is built over the static arrays on every resume.
        if (file_name_array.size() == 0) {
            rv_txt_note.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        } else if (file_name_array.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
            rv_txt_note.setVisibility(View.VISIBLE);
            rv_txt_note.setHasFixedSize(true);
            rv_txt_note.setLayoutManager(new LinearLayoutManager(this));
            notes_adapter = new TextNotesAdapter(this, file_name_array, multi_file_name_array);
            rv_txt_note.setAdapter(notes_adapter);
        }
    }

    /**
     * Ads load only when they are not removed, the device is online, and EEA_USER is false or
     * consent is already recorded. An EEA user without recorded consent goes to
     * DilipClass.DoConsentProcess, and the ad layout is left as it is.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(this, text_notes_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Only when GOOGLE_PLAY_STORE_USER_ONLY is set are the banner and the interstitial loaded;
        // otherwise the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The extras bundle is attached to the request only when SHOW_NON_PERSONALIZE_ADS is
            // set.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // Destroys and clears any banner from an earlier resume so repeated resumes do not
            // stack banners.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();
            ad_mob_banner_view = new AdView(this);
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception err) {
            // Any failure while building or attaching the banner is only logged, so the layout may
            // stay visible with no ad in it.
            err.printStackTrace();
        }
    }

    private void LoadAdMobInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            interstitial_adRequest = new AdRequest.Builder()
                    .build();
        }

        // A new interstitial is created on each resume. Its close callback calls NextScreen, which
        // is how the add button or Back continues after the ad.
        ad_mob_interstitial = new InterstitialAd(this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        ad_mob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                NextScreen();
            }
        });
        ad_mob_interstitial.loadAd(interstitial_adRequest);
    }

    @Override
    public void onBackPressed() {
        // The static lists are cleared before leaving. super is not called, so the activity
        // finishes only through BackScreen, either at once or when a shown interstitial closes.
        file_name_array.clear();
        delete_array.clear();
        is_back = true;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // When the ad step was skipped on resume (offline, consent pending or the store flag
        // unset), the field is null or not loaded, and navigation proceeds without waiting.
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    private void NextScreen() {
        if (is_back) {
            BackScreen();
        } else {
            TextSpeechScreen();
        }
    }

    private void BackScreen() {
        finish();
    }

    private void TextSpeechScreen() {
        Intent intent = new Intent(this, TextSpeechActivity.class);
        startActivity(intent);
    }
}
