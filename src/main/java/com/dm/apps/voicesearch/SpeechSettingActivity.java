/*
 * Runs the speech settings screen, with rows for recognition language, text color, text size,
 * font, a voice-command screen and an auto-start switch, each reading and writing values through
 * FastSave under PrefManager keys. onCreate binds the views, fills each row's label from the
 * stored values and wires each row to a dialog. A dialog's OK handler saves the choice and then
 * calls the matching setPref method or getLanguage, which reads the value back from storage to
 * refresh the label. onResume runs the ad gate, which either loads a banner and an interstitial or
 * hides the ad container. Leaving the screen, by back press or the voice-command row, goes through
 * the interstitial when ads are on; the is_back flag, set before the ad is shown, tells NextScreen
 * which way to go once the ad closes.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.FontListAdapter;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.PrefManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Activity behind the settings screen; its fields hold the bound views, the values a dialog has
 * picked but not yet saved, and the ad objects rebuilt across resumes.
 */
public class SpeechSettingActivity extends AppCompatActivity {
    /**
     * Tappable rows of the screen; rel_ad_layout is not bound in onCreate but looked up each time
     * HideViews or LoadAdMobBannerAd runs, just before its visibility is set.
     */
    RelativeLayout rl_lang, rl_voice_command, rl_font_color, rl_font_size, rl_font, rel_ad_layout;
    /**
     * Labels that show the saved language name and the saved size as Small, Medium or Large.
     */
    TextView tv_pref_lang, tv_pref_font_size;
    /**
     * Label showing the saved font; being public static, it can be reached through the class
     * without an instance, and setPrefFont sets both its typeface and its text.
     */
    public static TextView tv_pref_font;
    SwitchCompat switch_auto_start;
    /**
     * pref_lang_position is the saved index into languages_list; lang_position is the index picked
     * in the open language dialog, written to storage only when OK is tapped.
     */
    int pref_lang_position, lang_position;
    /**
     * pref_lang is the saved recognition code and lang_code the pending one; each code comes from
     * languages_code_list at the same index as its display name.
     */
    String pref_lang, lang_code;
    /**
     * Auto-start value read once in onCreate to set the switch before its listener is attached.
     */
    Boolean pref_auto_start_speech;

    /**
     * Static reference to the running instance, set in onCreate and handed to the consent process
     * together with the activity itself.
     */
    public static Activity speech_setting_activity;
    ImageView img_font_color;
    Typeface typeface;
    /**
     * Size picked in the size dialog, one of 14, 16 or 20; it is saved only when that dialog's OK
     * is tapped, and the next opening resets it from storage.
     */
    int main_textsize;
    /**
     * Rebuilt by LoadAdMobBannerAd on each resume while ads are on; the previous banner is
     * destroyed before a new one takes its place.
     */
    AdView ad_mob_banner_view;
    /**
     * Stays null when ads were never loaded, which ShowInterstitialAd handles the same way as an
     * ad that is not ready.
     */
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest, banner_adRequest;
    /**
     * Chooses where NextScreen goes: true finishes this activity, false opens the voice-command
     * screen. It has to be set before ShowInterstitialAd, because the ad's close callback reads it
     * later.
     */
    boolean is_back = true;


    /**
     * Display names in list order, 119 entries from lang0 to lang118. Index i here pairs with
     * index i in languages_code_list and with case i in getLanguage, so the three must change
     * together; for example picking item 5 saves stt5 with position 5, and getLanguage(5) then
     * shows lang5.
     */
    String[] languages_list = {AppHelper.lang0, AppHelper.lang1, AppHelper.lang2, AppHelper.lang3, AppHelper.lang4, AppHelper.lang5, AppHelper.lang6, AppHelper.lang7, AppHelper.lang8, AppHelper.lang9,
            AppHelper.lang10, AppHelper.lang11, AppHelper.lang12, AppHelper.lang13, AppHelper.lang14, AppHelper.lang15, AppHelper.lang16, AppHelper.lang17, AppHelper.lang18, AppHelper.lang19, AppHelper.lang20,
            AppHelper.lang21, AppHelper.lang22, AppHelper.lang23, AppHelper.lang24, AppHelper.lang25, AppHelper.lang26, AppHelper.lang27, AppHelper.lang28, AppHelper.lang29, AppHelper.lang30, AppHelper.lang31,
            AppHelper.lang32, AppHelper.lang33, AppHelper.lang34, AppHelper.lang35, AppHelper.lang36, AppHelper.lang37, AppHelper.lang38, AppHelper.lang39, AppHelper.lang40, AppHelper.lang41, AppHelper.lang42,
            AppHelper.lang43, AppHelper.lang44, AppHelper.lang45, AppHelper.lang46, AppHelper.lang47, AppHelper.lang48, AppHelper.lang49, AppHelper.lang50, AppHelper.lang51, AppHelper.lang52, AppHelper.lang53,
            AppHelper.lang54, AppHelper.lang55, AppHelper.lang56, AppHelper.lang57, AppHelper.lang58, AppHelper.lang59, AppHelper.lang60, AppHelper.lang61, AppHelper.lang62, AppHelper.lang63, AppHelper.lang64,
            AppHelper.lang65, AppHelper.lang66, AppHelper.lang67, AppHelper.lang68, AppHelper.lang69, AppHelper.lang70, AppHelper.lang71, AppHelper.lang72, AppHelper.lang73, AppHelper.lang74, AppHelper.lang75,
            AppHelper.lang76, AppHelper.lang77, AppHelper.lang78, AppHelper.lang79, AppHelper.lang80, AppHelper.lang81, AppHelper.lang82, AppHelper.lang83, AppHelper.lang84, AppHelper.lang85, AppHelper.lang86,
            AppHelper.lang87, AppHelper.lang88, AppHelper.lang89, AppHelper.lang90, AppHelper.lang91, AppHelper.lang92, AppHelper.lang93, AppHelper.lang94, AppHelper.lang95, AppHelper.lang96, AppHelper.lang97,
            AppHelper.lang98, AppHelper.lang99, AppHelper.lang100, AppHelper.lang101, AppHelper.lang102, AppHelper.lang103, AppHelper.lang104, AppHelper.lang105, AppHelper.lang106, AppHelper.lang107, AppHelper.lang108,
            AppHelper.lang109, AppHelper.lang110, AppHelper.lang111, AppHelper.lang112, AppHelper.lang113, AppHelper.lang114, AppHelper.lang115, AppHelper.lang116, AppHelper.lang117, AppHelper.lang118};

    /**
     * Recognition codes matching languages_list entry for entry; only the code at the picked index
     * is saved, under FS_LANGUAGE.
     */
    String languages_code_list[] = {AppHelper.stt0, AppHelper.stt1, AppHelper.stt2, AppHelper.stt3, AppHelper.stt4, AppHelper.stt5, AppHelper.stt6, AppHelper.stt7, AppHelper.stt8, AppHelper.stt9,
            AppHelper.stt10, AppHelper.stt11, AppHelper.stt12, AppHelper.stt13, AppHelper.stt14, AppHelper.stt15, AppHelper.stt16, AppHelper.stt17, AppHelper.stt18, AppHelper.stt19, AppHelper.stt20,
            AppHelper.stt21, AppHelper.stt22, AppHelper.stt23, AppHelper.stt24, AppHelper.stt25, AppHelper.stt26, AppHelper.stt27, AppHelper.stt28, AppHelper.stt29, AppHelper.stt30, AppHelper.stt31,
            AppHelper.stt32, AppHelper.stt33, AppHelper.stt34, AppHelper.stt35, AppHelper.stt36, AppHelper.stt37, AppHelper.stt38, AppHelper.stt39, AppHelper.stt40, AppHelper.stt41, AppHelper.stt42,
            AppHelper.stt43, AppHelper.stt44, AppHelper.stt45, AppHelper.stt46, AppHelper.stt47, AppHelper.stt48, AppHelper.stt49, AppHelper.stt50, AppHelper.stt51, AppHelper.stt52, AppHelper.stt53,
            AppHelper.stt54, AppHelper.stt55, AppHelper.stt56, AppHelper.stt57, AppHelper.stt58, AppHelper.stt59, AppHelper.stt60, AppHelper.stt61, AppHelper.stt62, AppHelper.stt63, AppHelper.stt64,
            AppHelper.stt65, AppHelper.stt66, AppHelper.stt67, AppHelper.stt68, AppHelper.stt69, AppHelper.stt70, AppHelper.stt71, AppHelper.stt72, AppHelper.stt73, AppHelper.stt74, AppHelper.stt75,
            AppHelper.stt76, AppHelper.stt77, AppHelper.stt78, AppHelper.stt79, AppHelper.stt80, AppHelper.stt81, AppHelper.stt82, AppHelper.stt83, AppHelper.stt84, AppHelper.stt85, AppHelper.stt86,
            AppHelper.stt87, AppHelper.stt88, AppHelper.stt89, AppHelper.stt90, AppHelper.stt91, AppHelper.stt92, AppHelper.stt93, AppHelper.stt94, AppHelper.stt95, AppHelper.stt96, AppHelper.stt97,
            AppHelper.stt98, AppHelper.stt99, AppHelper.stt100, AppHelper.stt101, AppHelper.stt102, AppHelper.stt103, AppHelper.stt104, AppHelper.stt105, AppHelper.stt106, AppHelper.stt107, AppHelper.stt108,
            AppHelper.stt109, AppHelper.stt110, AppHelper.stt111, AppHelper.stt112, AppHelper.stt113, AppHelper.stt114, AppHelper.stt115, AppHelper.stt116, AppHelper.stt117, AppHelper.stt118,};

    /**
     * Fourteen labels handed to FontListAdapter, one per font case in setPrefFont; setPrefFont
     * writes entry 0 to the label whichever font is stored.
     */
    final String[] font_list_string = {"Notes", "Notes", "Notes", "Notes",
            "Notes", "Notes", "Notes", "Notes", "Notes", "Notes",
            "Notes", "Notes", "Notes", "Notes"};



    /**
     * Views are looked up before the setPref calls and getLanguage, since those methods write into
     * them and would otherwise work on unbound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_setting);
        // Set right after the layout so the static reference already exists when onResume's
        // consent step receives it.
        speech_setting_activity = this;

        rl_lang = findViewById(R.id.rl_lang);
        rl_font_color = findViewById(R.id.rl_font_color);
        rl_font_size = findViewById(R.id.rl_font_size);
        rl_font = findViewById(R.id.rl_font);
        rl_voice_command = findViewById(R.id.rl_voice_command);

        tv_pref_lang = findViewById(R.id.tv_pref_lang);
        img_font_color = findViewById(R.id.img_font_color);

        tv_pref_font_size = findViewById(R.id.tv_pref_fontsize);
        tv_pref_font = findViewById(R.id.tv_pref_font);
        switch_auto_start = findViewById(R.id.switch_autostart);

        // Paints the color swatch from the stored text color, white when nothing is stored.
        setPrefFontColor();

        // Position 35 is the default here and in dialog_lang, where it pairs with stt35, so a
        // fresh install shows and preselects the same entry.
        pref_lang_position = FastSave.getInstance().getInt(PrefManager.FS_LANGUAGE_POSITION, 35);
        getLanguage(pref_lang_position);
        setPrefTextSize();

        setPrefFont();

        // Each row opens its own dialog; the dialogs save on OK and refresh this screen's label
        // themselves, so onCreate needs no result handling.
        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_lang();
            }
        });

        rl_font_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_color();
            }
        });

        rl_font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_text_size();
            }
        });
        rl_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_font();
            }
        });

        rl_voice_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before any ad is shown, so when the interstitial later closes NextScreen
                // opens the voice-command screen instead of finishing.
                is_back = false;
                // With the REMOVE_ADS flag stored, no interstitial is tried and the screen opens
                // at once; otherwise ShowInterstitialAd decides whether an ad comes first.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    ShowInterstitialAd();
                } else {
                    VoiceCommandScreen();
                }
            }
        });

        // The switch is set from storage before its listener is attached, so this first setChecked
        // does not run the save handler.
        pref_auto_start_speech = FastSave.getInstance().getBoolean(PrefManager.FS_AUTOSTART_SPEECH, false);
        if (pref_auto_start_speech) {
            switch_auto_start.setChecked(true);
        } else {
            switch_auto_start.setChecked(false);
        }

        // Each toggle writes the new state straight to FS_AUTOSTART_SPEECH; this setting has no OK
        // step.
        switch_auto_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    FastSave.getInstance().saveBoolean(PrefManager.FS_AUTOSTART_SPEECH, true);
                } else {
                    FastSave.getInstance().saveBoolean(PrefManager.FS_AUTOSTART_SPEECH, false);
                }
            }
        });

    }



    /**
     * Opens the labels of font_list_string through FontListAdapter in a dialog styled by
     * TransparentBackground. Both of its buttons only dismiss the dialog; nothing in this method
     * saves a font or calls setPrefFont.
     */
    private void dialog_font() {
        final Dialog dialog_font = new Dialog(this, R.style.TransparentBackground);
        dialog_font.setContentView(R.layout.dialog_font_list);

        RecyclerView font_recycler = dialog_font.findViewById(R.id.font_recycler);
        font_recycler.hasFixedSize();
        font_recycler.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout rl_ok = dialog_font.findViewById(R.id.rl_ok);
        RelativeLayout rl_cancel = dialog_font.findViewById(R.id.rl_cancel);


        // The adapter gets this activity as context and the same fourteen labels that setPrefFont
        // indexes.
        FontListAdapter adapter = new FontListAdapter(this, font_list_string);
        font_recycler.setAdapter(adapter);

        rl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_font.dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_font.dismiss();

            }
        });
        // Shown only after the adapter and both button listeners are in place.
        dialog_font.show();
    }

    /**
     * Maps the stored FS_FONT key to a font file in assets and applies it to tv_pref_font. Keys
     * and file names differ for two entries: "CherrySwash" loads CherrySwash-Bold.otf and "Sofia"
     * loads Sofia-Regular.otf. A key that matches no case leaves the label as it was.
     */
    private void setPrefFont() {

        // With no stored key the default is myriadpro_regular, which loads myriadpro_regular.otf.
        String pref_font = FastSave.getInstance().getString(PrefManager.FS_FONT, "myriadpro_regular");
        switch (pref_font) {

            case "myriadpro_regular":
                // The created typeface is also kept in the typeface field, which each case
                // overwrites.
                typeface = Typeface.createFromAsset(getAssets(), "myriadpro_regular.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;

            case "ACaslonPro_Semibold":
                typeface = Typeface.createFromAsset(getAssets(), "ACaslonPro_Semibold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Alakob":
                typeface = Typeface.createFromAsset(getAssets(), "Alakob.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;

            case "AdobeDevanagari_Bold":
                typeface = Typeface.createFromAsset(getAssets(), "AdobeDevanagari_Bold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Alido":
                typeface = Typeface.createFromAsset(getAssets(), "Alido.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "CherrySwash":
                typeface = Typeface.createFromAsset(getAssets(), "CherrySwash-Bold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Candarai":
                typeface = Typeface.createFromAsset(getAssets(), "Candarai.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Arya_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Arya_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Sofia":
                typeface = Typeface.createFromAsset(getAssets(), "Sofia-Regular.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "YuGothB":
                typeface = Typeface.createFromAsset(getAssets(), "YuGothB.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "YuGothR_0":
                typeface = Typeface.createFromAsset(getAssets(), "YuGothR_0.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Roboto_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "Kurale_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Kurale_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;
            case "estre":
                typeface = Typeface.createFromAsset(getAssets(), "estre.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText(font_list_string[0]);
                break;



        }

    }

    /**
     * Offers three sizes, 14 as Small, 16 as Medium and 20 as Large, with a check image on the
     * current one. Taps change only main_textsize and the images; OK saves and refreshes the
     * label, Cancel drops the pick.
     */
    private void dialog_text_size() {
        final Dialog dialog_text_size = new Dialog(this);
        // The transparent window background lets the layout's own shape show, and
        // requestWindowFeature comes before setContentView as Android requires.
        dialog_text_size.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_text_size.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside do nothing and only OK or Cancel closes
        // it.
        dialog_text_size.setCancelable(false);
        dialog_text_size.setContentView(R.layout.dialog_text_size);

        RelativeLayout rl_small = dialog_text_size.findViewById(R.id.rl_small);
        RelativeLayout rl_medium = dialog_text_size.findViewById(R.id.rl_medium);
        RelativeLayout rl_big = dialog_text_size.findViewById(R.id.rl_big);

        final ImageView img_small_selected = dialog_text_size.findViewById(R.id.img_small_selected);
        final ImageView img_medium_selected = dialog_text_size.findViewById(R.id.img_medium_selected);
        final ImageView img_big_selected = dialog_text_size.findViewById(R.id.img_big_selected);

        RelativeLayout rl_ok = dialog_text_size.findViewById(R.id.rl_ok);
        RelativeLayout rl_cancel = dialog_text_size.findViewById(R.id.rl_cancel);

        // Preselects the stored size, 16 by default. A stored value other than 14, 16 or 20 shows
        // no check and leaves main_textsize as it was.
        int text_size = FastSave.getInstance().getInt(PrefManager.FS_TEXT_SIZE, 16);
        if (text_size == 14) {
            img_small_selected.setVisibility(View.VISIBLE);
            img_medium_selected.setVisibility(View.INVISIBLE);
            img_big_selected.setVisibility(View.INVISIBLE);
            main_textsize = 14;
        } else if (text_size == 16) {
            img_small_selected.setVisibility(View.INVISIBLE);
            img_medium_selected.setVisibility(View.VISIBLE);
            img_big_selected.setVisibility(View.INVISIBLE);
            main_textsize = 16;
        } else if (text_size == 20) {
            img_small_selected.setVisibility(View.INVISIBLE);
            img_medium_selected.setVisibility(View.INVISIBLE);
            img_big_selected.setVisibility(View.VISIBLE);
            main_textsize = 20;
        }

        // Each size row moves the check to itself and sets the pending size; for example tapping
        // the big row and then OK saves 20, and the label reads Large.
        rl_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_small_selected.setVisibility(View.VISIBLE);
                img_medium_selected.setVisibility(View.INVISIBLE);
                img_big_selected.setVisibility(View.INVISIBLE);
                main_textsize = 14;
            }
        });

        rl_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_small_selected.setVisibility(View.INVISIBLE);
                img_medium_selected.setVisibility(View.VISIBLE);
                img_big_selected.setVisibility(View.INVISIBLE);
                main_textsize = 16;
            }
        });

        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_small_selected.setVisibility(View.INVISIBLE);
                img_medium_selected.setVisibility(View.INVISIBLE);
                img_big_selected.setVisibility(View.VISIBLE);
                main_textsize = 20;
            }
        });

        // Saves before calling setPrefTextSize, because that method reads the value back from
        // storage rather than from main_textsize.
        rl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_text_size.dismiss();
                FastSave.getInstance().saveInt(PrefManager.FS_TEXT_SIZE, main_textsize);
                setPrefTextSize();
            }
        });

        // Cancel leaves storage untouched; the pending main_textsize is replaced from storage the
        // next time the dialog opens.
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_text_size.dismiss();
            }
        });
        // Shown only once all five listeners are wired.
        dialog_text_size.show();
    }

    /**
     * Reads the size back from storage and names it: 14 gives Small, 16 Medium, 20 Large, and any
     * other value leaves the label unchanged. The default 16 matches the dialog's, so a fresh
     * install shows Medium.
     */
    private void setPrefTextSize() {
        int text_size = FastSave.getInstance().getInt(PrefManager.FS_TEXT_SIZE, 16);
        if (text_size == 14) {
            tv_pref_font_size.setText("Small");
        } else if (text_size == 16) {
            tv_pref_font_size.setText("Medium");
        } else if (text_size == 20) {
            tv_pref_font_size.setText("Large");
        }
    }

    /**
     * Shows a ColorPicker of fifteen fixed colors in five columns, so three rows, with round
     * buttons and the stored color as the default button. A choice is saved under FS_TEXT_COLOR
     * and the swatch repainted; cancel saves nothing.
     */
    private void dialog_color() {
        final ColorPicker color_picker = new ColorPicker(this);
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#82B926");
        colors.add("#17A589");
        colors.add("#6a3ab2");
        colors.add("#666666");
        colors.add("#7B7D7D");
        colors.add("#1E8449");
        colors.add("#FA9F00");
        colors.add("#FF0000");
        colors.add("#FFFFFF");
        colors.add("#D35400");
        colors.add("#2062AF");
        colors.add("#DD3E48");
        colors.add("#8C47FB");
        colors.add("#58AEB7");
        colors.add("#C70039");

        // The stored color, or white when none is stored, marks the default button.
        int def_color = FastSave.getInstance().getInt(PrefManager.FS_TEXT_COLOR, Color.parseColor("#FFFFFF"));
        color_picker.setDefaultColorButton(def_color).setColors(colors).setColumns(5).setRoundColorButton(true).setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                // A color of 0 means nothing was picked, so the stored color is kept
                if (color == 0) {
                    // Re-saves the stored value, or white when the key is unset, so the key holds
                    // a value afterwards either way.
                    int def_color = FastSave.getInstance().getInt(PrefManager.FS_TEXT_COLOR, Color.parseColor("#FFFFFF"));
                    FastSave.getInstance().saveInt(PrefManager.FS_TEXT_COLOR, def_color);
                } else {
                    FastSave.getInstance().saveInt(PrefManager.FS_TEXT_COLOR, color);
                }
                // Repaints the swatch from storage after either branch.
                setPrefFontColor();
            }

            // Cancel changes neither storage nor the swatch.
            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Reads FS_TEXT_COLOR, white if unset, and paints the background of img_font_color with it;
     * runs at start and after each color pick.
     */
    private void setPrefFontColor() {
        int font_color_def = Color.parseColor("#FFFFFF");

        int pref_font_color = FastSave.getInstance().getInt(PrefManager.FS_TEXT_COLOR, font_color_def);
        img_font_color.setBackgroundColor(pref_font_color);
    }

    /**
     * Builds a single-choice AlertDialog over languages_list with the saved position checked. Taps
     * only update lang_code and lang_position; OK saves both and refreshes the label.
     */
    private void dialog_lang() {
        pref_lang_position = FastSave.getInstance().getInt(PrefManager.FS_LANGUAGE_POSITION, 35);
        // The default code stt35 pairs with the default position 35 read just above.
        pref_lang = FastSave.getInstance().getString(PrefManager.FS_LANGUAGE, AppHelper.stt35);
        // Start from the saved choice so OK without a new selection keeps it
        lang_code = pref_lang;
        lang_position = pref_lang_position;

        AlertDialog.Builder alert_lang = new AlertDialog.Builder(this, R.style.AlertDialog);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Choose a Language");
        // The span runs from 0 to 17, the length of "Choose a Language", so the whole title is
        // colored; changing the title text means changing that end index too.
        ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5a1b81")), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alert_lang.setTitle(ssBuilder);


        // Taps store the code and the position from the same index i, keeping them paired.
        alert_lang.setSingleChoiceItems(languages_list, pref_lang_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                lang_code = languages_code_list[i];
                lang_position = i;
            }
        });

        alert_lang.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Code and position are saved together so the two stored keys name the same entry.
                FastSave.getInstance().saveString(PrefManager.FS_LANGUAGE, lang_code);
                FastSave.getInstance().saveInt(PrefManager.FS_LANGUAGE_POSITION, lang_position);
                // The position is read back from storage and passed to getLanguage, so the label
                // shows what was actually saved.
                pref_lang_position = FastSave.getInstance().getInt(PrefManager.FS_LANGUAGE_POSITION, 35);
                getLanguage(pref_lang_position);
            }
        });
        // A null listener means Cancel only closes the dialog; lang_code and lang_position are
        // reset from storage when it next opens.
        alert_lang.setNegativeButton("Cancel", null);

        AlertDialog alert = alert_lang.create();
        alert.show();
    }

    /**
     * Sets tv_pref_lang to the name for a position, the same text as languages_list[position] for
     * 0 to 118. A position outside that range matches no case and leaves the label unchanged
     * instead of throwing.
     */
    private void getLanguage(int pref_lang_position) {
        switch (pref_lang_position) {
            case 0:
                tv_pref_lang.setText(AppHelper.lang0);
                break;
            case 1:
                tv_pref_lang.setText(AppHelper.lang1);
                break;
            case 2:
                tv_pref_lang.setText(AppHelper.lang2);
                break;
            case 3:
                tv_pref_lang.setText(AppHelper.lang3);
                break;
            case 4:
                tv_pref_lang.setText(AppHelper.lang4);
                break;
            case 5:
                tv_pref_lang.setText(AppHelper.lang5);
                break;
            case 6:
                tv_pref_lang.setText(AppHelper.lang6);
                break;
            case 7:
                tv_pref_lang.setText(AppHelper.lang7);
                break;
            case 8:
                tv_pref_lang.setText(AppHelper.lang8);
                break;
            case 9:
                tv_pref_lang.setText(AppHelper.lang9);
                break;
            case 10:
                tv_pref_lang.setText(AppHelper.lang10);
                break;
            case 11:
                tv_pref_lang.setText(AppHelper.lang11);
                break;
            case 12:
                tv_pref_lang.setText(AppHelper.lang12);
                break;
            case 13:
                tv_pref_lang.setText(AppHelper.lang13);
                break;
            case 14:
                tv_pref_lang.setText(AppHelper.lang14);
                break;
            case 15:
                tv_pref_lang.setText(AppHelper.lang15);
                break;
            case 16:
                tv_pref_lang.setText(AppHelper.lang16);
                break;
            case 17:
                tv_pref_lang.setText(AppHelper.lang17);
                break;
            case 18:
                tv_pref_lang.setText(AppHelper.lang18);
                break;
            case 19:
                tv_pref_lang.setText(AppHelper.lang19);
                break;
            case 20:
                tv_pref_lang.setText(AppHelper.lang20);
                break;
            case 21:
                tv_pref_lang.setText(AppHelper.lang21);
                break;
            case 22:
                tv_pref_lang.setText(AppHelper.lang22);
                break;
            case 23:
                tv_pref_lang.setText(AppHelper.lang23);
                break;
            case 24:
                tv_pref_lang.setText(AppHelper.lang24);
                break;
            case 25:
                tv_pref_lang.setText(AppHelper.lang25);
                break;
            case 26:
                tv_pref_lang.setText(AppHelper.lang26);
                break;
            case 27:
                tv_pref_lang.setText(AppHelper.lang27);
                break;
            case 28:
                tv_pref_lang.setText(AppHelper.lang28);
                break;
            case 29:
                tv_pref_lang.setText(AppHelper.lang29);
                break;
            case 30:
                tv_pref_lang.setText(AppHelper.lang30);
                break;
            case 31:
                tv_pref_lang.setText(AppHelper.lang31);
                break;
            case 32:
                tv_pref_lang.setText(AppHelper.lang32);
                break;
            case 33:
                tv_pref_lang.setText(AppHelper.lang33);
                break;
            case 34:
                tv_pref_lang.setText(AppHelper.lang34);
                break;
            case 35:
                tv_pref_lang.setText(AppHelper.lang35);
                break;
            case 36:
                tv_pref_lang.setText(AppHelper.lang36);
                break;
            case 37:
                tv_pref_lang.setText(AppHelper.lang37);
                break;
            case 38:
                tv_pref_lang.setText(AppHelper.lang38);
                break;
            case 39:
                tv_pref_lang.setText(AppHelper.lang39);
                break;
            case 40:
                tv_pref_lang.setText(AppHelper.lang40);
                break;
            case 41:
                tv_pref_lang.setText(AppHelper.lang41);
                break;
            case 42:
                tv_pref_lang.setText(AppHelper.lang42);
                break;
            case 43:
                tv_pref_lang.setText(AppHelper.lang43);
                break;
            case 44:
                tv_pref_lang.setText(AppHelper.lang44);
                break;
            case 45:
                tv_pref_lang.setText(AppHelper.lang45);
                break;
            case 46:
                tv_pref_lang.setText(AppHelper.lang46);
                break;
            case 47:
                tv_pref_lang.setText(AppHelper.lang47);
                break;
            case 48:
                tv_pref_lang.setText(AppHelper.lang48);
                break;
            case 49:
                tv_pref_lang.setText(AppHelper.lang49);
                break;
            case 50:
                tv_pref_lang.setText(AppHelper.lang50);
                break;
            case 51:
                tv_pref_lang.setText(AppHelper.lang51);
                break;
            case 52:
                tv_pref_lang.setText(AppHelper.lang52);
                break;
            case 53:
                tv_pref_lang.setText(AppHelper.lang53);
                break;
            case 54:
                tv_pref_lang.setText(AppHelper.lang54);
                break;
            case 55:
                tv_pref_lang.setText(AppHelper.lang55);
                break;
            case 56:
                tv_pref_lang.setText(AppHelper.lang56);
                break;
            case 57:
                tv_pref_lang.setText(AppHelper.lang57);
                break;
            case 58:
                tv_pref_lang.setText(AppHelper.lang58);
                break;
            case 59:
                tv_pref_lang.setText(AppHelper.lang59);
                break;
            case 60:
                tv_pref_lang.setText(AppHelper.lang60);
                break;
            case 61:
                tv_pref_lang.setText(AppHelper.lang61);
                break;
            case 62:
                tv_pref_lang.setText(AppHelper.lang62);
                break;
            case 63:
                tv_pref_lang.setText(AppHelper.lang63);
                break;
            case 64:
                tv_pref_lang.setText(AppHelper.lang64);
                break;
            case 65:
                tv_pref_lang.setText(AppHelper.lang65);
                break;
            case 66:
                tv_pref_lang.setText(AppHelper.lang66);
                break;
            case 67:
                tv_pref_lang.setText(AppHelper.lang67);
                break;
            case 68:
                tv_pref_lang.setText(AppHelper.lang68);
                break;
            case 69:
                tv_pref_lang.setText(AppHelper.lang69);
                break;
            case 70:
                tv_pref_lang.setText(AppHelper.lang70);
                break;
            case 71:
                tv_pref_lang.setText(AppHelper.lang71);
                break;
            case 72:
                tv_pref_lang.setText(AppHelper.lang72);
                break;
            case 73:
                tv_pref_lang.setText(AppHelper.lang73);
                break;
            case 74:
                tv_pref_lang.setText(AppHelper.lang74);
                break;
            case 75:
                tv_pref_lang.setText(AppHelper.lang75);
                break;
            case 76:
                tv_pref_lang.setText(AppHelper.lang76);
                break;
            case 77:
                tv_pref_lang.setText(AppHelper.lang77);
                break;
            case 78:
                tv_pref_lang.setText(AppHelper.lang78);
                break;
            case 79:
                tv_pref_lang.setText(AppHelper.lang79);
                break;
            case 80:
                tv_pref_lang.setText(AppHelper.lang80);
                break;
            case 81:
                tv_pref_lang.setText(AppHelper.lang81);
                break;
            case 82:
                tv_pref_lang.setText(AppHelper.lang82);
                break;
            case 83:
                tv_pref_lang.setText(AppHelper.lang83);
                break;
            case 84:
                tv_pref_lang.setText(AppHelper.lang84);
                break;
            case 85:
                tv_pref_lang.setText(AppHelper.lang85);
                break;
            case 86:
                tv_pref_lang.setText(AppHelper.lang86);
                break;
            case 87:
                tv_pref_lang.setText(AppHelper.lang87);
                break;
            case 88:
                tv_pref_lang.setText(AppHelper.lang88);
                break;
            case 89:
                tv_pref_lang.setText(AppHelper.lang89);
                break;
            case 90:
                tv_pref_lang.setText(AppHelper.lang90);
                break;
            case 91:
                tv_pref_lang.setText(AppHelper.lang91);
                break;
            case 92:
                tv_pref_lang.setText(AppHelper.lang92);
                break;
            case 93:
                tv_pref_lang.setText(AppHelper.lang93);
                break;
            case 94:
                tv_pref_lang.setText(AppHelper.lang94);
                break;
            case 95:
                tv_pref_lang.setText(AppHelper.lang95);
                break;
            case 96:
                tv_pref_lang.setText(AppHelper.lang96);
                break;
            case 97:
                tv_pref_lang.setText(AppHelper.lang97);
                break;
            case 98:
                tv_pref_lang.setText(AppHelper.lang98);
                break;
            case 99:
                tv_pref_lang.setText(AppHelper.lang99);
                break;
            case 100:
                tv_pref_lang.setText(AppHelper.lang100);
                break;
            case 101:
                tv_pref_lang.setText(AppHelper.lang101);
                break;
            case 102:
                tv_pref_lang.setText(AppHelper.lang102);
                break;
            case 103:
                tv_pref_lang.setText(AppHelper.lang103);
                break;
            case 104:
                tv_pref_lang.setText(AppHelper.lang104);
                break;
            case 105:
                tv_pref_lang.setText(AppHelper.lang105);
                break;
            case 106:
                tv_pref_lang.setText(AppHelper.lang106);
                break;
            case 107:
                tv_pref_lang.setText(AppHelper.lang107);
                break;
            case 108:
                tv_pref_lang.setText(AppHelper.lang108);
                break;
            case 109:
                tv_pref_lang.setText(AppHelper.lang109);
                break;
            case 110:
                tv_pref_lang.setText(AppHelper.lang110);
                break;
            case 111:
                tv_pref_lang.setText(AppHelper.lang111);
                break;
            case 112:
                tv_pref_lang.setText(AppHelper.lang112);
                break;
            case 113:
                tv_pref_lang.setText(AppHelper.lang113);
                break;
            case 114:
                tv_pref_lang.setText(AppHelper.lang114);
                break;
            case 115:
                tv_pref_lang.setText(AppHelper.lang115);
                break;
            case 116:
                tv_pref_lang.setText(AppHelper.lang116);
                break;
            case 117:
                tv_pref_lang.setText(AppHelper.lang117);
                break;
            case 118:
                tv_pref_lang.setText(AppHelper.lang118);
                break;

        }
    }

    /**
     * The ad gate runs on each resume, not only in onCreate, so returning from the voice-command
     * screen or the consent step decides again whether to load or hide ads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    // Ads are shown only without the remove-ads purchase, when online and, for EEA users, after consent
    private void AdMobConsent() {
        // REMOVE_ADS is checked first, so with it stored the container is hidden whatever the
        // network or consent state.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // When the isOnline check fails, the ad container is hidden instead of loading.
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // EEA users without ADS_CONSENT_SET get the consent process instead of ads on
                    // this pass; non-EEA users go straight to AdsProcess.
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(SpeechSettingActivity.this, speech_setting_activity);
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

    /**
     * Loads both ads only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; otherwise the
     * container is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                LoadAdMobBannerAd();
                LoadAdMobInterstitialAd();

        } else {
            HideViews();
        }
    }

    /**
     * Takes the ad container out of the layout with GONE. The interstitial field is left as it
     * was, last loaded or null.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a request and puts a fresh SMART_BANNER AdView into the container.
     */
    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The npa=1 extra, which AdMob reads as a request for non-personalized ads, is
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            // Made visible again because an earlier resume may have hidden it with GONE.
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // The old banner is destroyed and the container cleared first because this runs on
            // every resume. Without this, each return to the screen would stack one more banner.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();
            ad_mob_banner_view = new AdView(this);
            // Ad size and unit id are set before loadAd, as AdView requires; the view joins the
            // container after the load request is made.
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new InterstitialAd on each call, replacing the previous one, with the same npa rule
     * as the banner. Only onAdClosed acts, handing off to NextScreen; that is how navigation
     * continues after the ad is dismissed.
     */
    private void LoadAdMobInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        ad_mob_interstitial = new InterstitialAd(this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        ad_mob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // Calls NextScreen, which reads is_back as it was set when the ad was shown.
                super.onAdClosed();
                NextScreen();
            }
        });
        // Loading happens in the background; until it finishes, isLoaded is false and
        // ShowInterstitialAd navigates straight away.
        ad_mob_interstitial.loadAd(interstitial_adRequest);
    }


    @Override
    public void onBackPressed() {
        // NextScreen ends the activity, after the interstitial closes if one is shown.
        is_back = true;
        // Without REMOVE_ADS, back goes through ShowInterstitialAd; with it, BackScreen runs
        // directly.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when one exists and has loaded, and then navigation waits for
     * onAdClosed. In the other cases NextScreen runs at once, so an absent or unready ad does not
     * hold up leaving.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                // Not loaded yet, for example just after a resume started a new load, so the user
                // moves on without waiting.
                NextScreen();
            }
        } else {
            // Null when the ad gate never loaded ads, such as when the isOnline check failed or
            // consent is pending.
            NextScreen();
        }
    }

    /**
     * Shared exit for the ad and no-ad paths, choosing the target by is_back.
     */
    private void NextScreen() {
        if (is_back) {
            BackScreen();
        } else {
            VoiceCommandScreen();
        }
    }

    /**
     * Ends this activity, returning to whatever screen opened it.
     */
    private void BackScreen() {
        finish();
    }

    /**
     * Opens the voice-command screen without finishing this one, so back from there returns here
     * and onResume runs the ad gate again.
     */
    private void VoiceCommandScreen() {
        startActivity(new Intent(this, VoiceCommandActivity.class));

    }

}
