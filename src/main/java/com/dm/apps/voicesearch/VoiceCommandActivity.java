/*
 * Shows the voice commands and their actions from DBHelper and lets the user add new ones through
 * a dialog. On the first run, tracked by a flag in a private SharedPreferences file, onCreate
 * seeds thirteen built-in commands before reading the full list. Each insert from the dialog is
 * followed by a full reload and a new adapter. onResume runs the same consent and banner chain as
 * the notes screen but loads only a banner, so leaving this screen never waits for an ad.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.VoiceCommandAdapter;
import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class VoiceCommandActivity extends AppCompatActivity {

    /**
     * Holds the current instance; AdMobConsent passes it to DilipClass.DoConsentProcess.
     */
    public static Activity voice_command_activity;
    boolean app_run = false;

    RecyclerView recyclerView;
    ArrayList<HelpClass> help_array = new ArrayList<>();

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    DBHelper db_handler;
    VoiceCommandAdapter helpAdapter;
    RelativeLayout rl_add;

    RelativeLayout rel_ad_layout;
    AdView ad_mob_banner_view;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_command);
        voice_command_activity = this;


        rl_add = findViewById(R.id.rl_add);

        // The file is private to this app; the first-run flag lives here, separate from FastSave.
        pref = getApplication().getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Defaults to false, so a fresh install or cleared app data triggers the seeding below.
        app_run = pref.getBoolean("app_first_run", false);

        recyclerView = findViewById(R.id.help_suggesions_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        db_handler = new DBHelper(this);

        // Shrinks rl_add by a fixed 3 dp while it is pressed, taking 50 ms to press in and 125 ms
        // to release.
        PushDownAnim.setPushDownAnimTo(rl_add, rl_add)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        // The flag is committed synchronously before the inserts run, so seeding happens at most
        // once for each preference file.
        if (!app_run) {
            app_run = true;
            editor.putBoolean("app_first_run", app_run);
            editor.commit();

            // Built-in commands are stored with 0 as the third argument, while the dialog stores
            // user commands with 1.
            db_handler.AddVoiceCommand("Next", "Move to next Line", 0);
            db_handler.AddVoiceCommand("Delete", "Delete a word", 0);
            db_handler.AddVoiceCommand("Comma", ",", 0);
            db_handler.AddVoiceCommand("Full stop", ".", 0);
            db_handler.AddVoiceCommand("Exclamation mark", "!", 0);
            db_handler.AddVoiceCommand("Question mark", "?", 0);
            db_handler.AddVoiceCommand("Colon", ":", 0);
            db_handler.AddVoiceCommand("Hyphen", "-", 0);
            db_handler.AddVoiceCommand("Slash", "/", 0);
            db_handler.AddVoiceCommand("Semicolon", ";", 0);
            db_handler.AddVoiceCommand("Open bracket", "(", 0);
            db_handler.AddVoiceCommand("Close bracket", ")", 0);
            db_handler.AddVoiceCommand("Space", " ", 0);
        }
        // Read after seeding so that a first run shows the defaults at once.
        help_array = db_handler.getAllHelp();
        helpAdapter = new VoiceCommandAdapter(this, help_array);
        recyclerView.setAdapter(helpAdapter);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so its fields always start empty.
                final Dialog dialog_help = new Dialog(VoiceCommandActivity.this, R.style.TransparentBackground);
                dialog_help.setContentView(R.layout.dialog_help);

                final EditText voice_command = dialog_help.findViewById(R.id.add_voice_command);
                final EditText new_action = dialog_help.findViewById(R.id.new_action);

                TextView tv_title = dialog_help.findViewById(R.id.tv_title);
                TextView tv_command = dialog_help.findViewById(R.id.tv_command);
                TextView tv_action = dialog_help.findViewById(R.id.tv_action);

                RelativeLayout btn_ok = dialog_help.findViewById(R.id.rl_ok);
                RelativeLayout btn_cancel = dialog_help.findViewById(R.id.rl_cancel);

                tv_title.setText("Add Command & Action");
                tv_command.setText("Voice Command");
                tv_action.setText("Action");

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text is taken exactly as typed, so empty input is also passed to
                        // AddVoiceCommand.
                        String voice_text = voice_command.getText().toString();
                        String action_text = new_action.getText().toString();
                        db_handler.AddVoiceCommand(voice_text, action_text, 1);
                        // Reloads the whole list and replaces the adapter instead of updating the
                        // old one, so the new row appears in the order getAllHelp returns.
                        help_array = db_handler.getAllHelp();
                        helpAdapter = new VoiceCommandAdapter(VoiceCommandActivity.this, help_array);
                        recyclerView.setAdapter(helpAdapter);
                        dialog_help.dismiss();
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_help.dismiss();
                    }
                });
                dialog_help.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerun on every resume so the banner reflects the current flags each time the screen
        // returns.
        AdMobConsent();
    }

    /**
     * Ads load only when they are not removed, the device is online, and EEA_USER is false or
     * consent is already recorded; otherwise the ad area is hidden or the consent process is
     * started.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(this, voice_command_activity);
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
        // Loads a banner only; this screen has no interstitial.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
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
            // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is set.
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
            // A failure while building or attaching the banner is only logged.
            err.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once, with no interstitial step as on the notes screen.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
