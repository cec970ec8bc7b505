/*
 * Lets the user edit speech-note preferences (recognition language, text color, text size and
 * font) kept in static AppHelper fields, and shows AdMob banner and interstitial ads around
 * navigation. onCreate binds the rows, paints each current value from AppHelper and wires every
 * row to its own dialog. The size and language dialogs hold a pending choice in a field and write
 * it back to AppHelper only on OK, then refresh the matching label. onResume rereads the FastSave
 * flags each time the screen returns, which decides whether ads load or the ad container is
 * hidden. Leaving by back and opening voice commands both pass through ShowInterstitialAd, and the
 * is_back flag tells NextScreen which destination to take once the ad closes or when no ad is
 * ready.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.EditFontListAdapter;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class EditSpeechSettingActivity extends AppCompatActivity {
    RelativeLayout rl_lang, rl_font_color, rl_font_size, rl_font, rl_voice_command;
    TextView tv_pref_lang, tv_pref_font_size;
    /**
     * Static, so code outside this class can reach the font label directly; each onCreate
     * overwrites it, so it refers to the most recently created instance.
     */
    public static TextView tv_pref_font;
    ImageView img_font_color;
    /**
     * Set in onCreate and handed to the consent process in AdMobConsent; being static, it holds
     * the latest instance created.
     */
    public static Activity edit_speech_setting_activity;
    /**
     * Last typeface created by setPrefFont, which is the only method that assigns it.
     */
    Typeface typeface;
    /**
     * Pending text size inside the size dialog: 14, 16 or 20. It is copied to AppHelper.text_size
     * only when OK is pressed, so Cancel leaves the stored size untouched.
     */
    int main_text_size;
    /**
     * Pending language code and list position for the language dialog; both are seeded from
     * AppHelper when the dialog opens and committed together on OK, so the two stay paired.
     */
    String lang_code;
    int lang_position;
    /**
     * Current banner, kept so the next LoadAdMobBannerAd call can destroy it before creating a new
     * one.
     */
    AdView ad_mob_banner_view;
    RelativeLayout rl_auto_start_recognizer, rel_ad_layout;
    /**
     * Replaced by a freshly loading instance on every resume that passes the ad checks, and null
     * before the first such resume; ShowInterstitialAd treats null the same as an unloaded ad.
     */
    InterstitialAd ad_mob_interstitial;
    /**
     * Rebuilt on each load, with or without the non-personalized extra, depending on the stored
     * flag.
     */
    AdRequest interstitial_adRequest, banner_adRequest;
    /**
     * Chooses where NextScreen goes: true finishes the activity, false opens the voice command
     * screen. It must be set before ShowInterstitialAd, because the ad's close callback reads it
     * later.
     */
    boolean is_back = true;
    /**
     * These are the display names for the language dialog. A position in this array is what
     * AppHelper.language_position stores, and getLanguage maps that same position back to a name,
     * so the order must not change independently of getLanguage.
     */
    String[] languages_list = {
            AppHelper.lang0, AppHelper.lang1, AppHelper.lang2, AppHelper.lang3, AppHelper.lang4, AppHelper.lang5, AppHelper.lang6, AppHelper.lang7, AppHelper.lang8, AppHelper.lang9,
            AppHelper.lang10, AppHelper.lang11, AppHelper.lang12, AppHelper.lang13, AppHelper.lang14, AppHelper.lang15, AppHelper.lang16, AppHelper.lang17, AppHelper.lang18, AppHelper.lang19,
            AppHelper.lang20, AppHelper.lang21, AppHelper.lang22, AppHelper.lang23, AppHelper.lang24, AppHelper.lang25, AppHelper.lang26, AppHelper.lang27, AppHelper.lang28, AppHelper.lang29,
            AppHelper.lang30, AppHelper.lang31, AppHelper.lang32, AppHelper.lang33, AppHelper.lang34, AppHelper.lang35, AppHelper.lang36, AppHelper.lang37, AppHelper.lang38, AppHelper.lang39,
            AppHelper.lang40, AppHelper.lang41, AppHelper.lang42, AppHelper.lang43, AppHelper.lang44, AppHelper.lang45, AppHelper.lang46, AppHelper.lang47, AppHelper.lang48, AppHelper.lang49,
            AppHelper.lang50, AppHelper.lang51, AppHelper.lang52, AppHelper.lang53, AppHelper.lang54, AppHelper.lang55, AppHelper.lang56, AppHelper.lang57, AppHelper.lang58, AppHelper.lang59,
            AppHelper.lang60, AppHelper.lang61, AppHelper.lang62, AppHelper.lang63, AppHelper.lang64, AppHelper.lang65, AppHelper.lang66, AppHelper.lang67, AppHelper.lang68, AppHelper.lang69,
            AppHelper.lang70, AppHelper.lang71, AppHelper.lang72, AppHelper.lang73, AppHelper.lang74, AppHelper.lang75, AppHelper.lang76, AppHelper.lang77, AppHelper.lang78, AppHelper.lang79,
            AppHelper.lang80, AppHelper.lang81, AppHelper.lang82, AppHelper.lang83, AppHelper.lang84, AppHelper.lang85, AppHelper.lang86, AppHelper.lang87, AppHelper.lang88, AppHelper.lang89,
            AppHelper.lang90, AppHelper.lang91, AppHelper.lang92, AppHelper.lang93, AppHelper.lang94, AppHelper.lang95, AppHelper.lang96, AppHelper.lang97, AppHelper.lang98, AppHelper.lang99,
            AppHelper.lang100, AppHelper.lang101, AppHelper.lang102, AppHelper.lang103, AppHelper.lang104, AppHelper.lang105, AppHelper.lang106, AppHelper.lang107, AppHelper.lang108,
            AppHelper.lang109, AppHelper.lang110, AppHelper.lang111, AppHelper.lang112, AppHelper.lang113, AppHelper.lang114, AppHelper.lang115, AppHelper.lang116, AppHelper.lang117,
            AppHelper.lang118};
    /**
     * Recognition codes parallel to languages_list: index i here is the code for the name at index
     * i there, because the language dialog reads this array with the position the user tapped in
     * that one. Both hold 119 entries, positions 0 to 118.
     */
    String[] languages_code_list = {
            AppHelper.stt0, AppHelper.stt1, AppHelper.stt2, AppHelper.stt3, AppHelper.stt4, AppHelper.stt5, AppHelper.stt6, AppHelper.stt7, AppHelper.stt8, AppHelper.stt9,
            AppHelper.stt10, AppHelper.stt11, AppHelper.stt12, AppHelper.stt13, AppHelper.stt14, AppHelper.stt15, AppHelper.stt16, AppHelper.stt17, AppHelper.stt18, AppHelper.stt19,
            AppHelper.stt20, AppHelper.stt21, AppHelper.stt22, AppHelper.stt23, AppHelper.stt24, AppHelper.stt25, AppHelper.stt26, AppHelper.stt27, AppHelper.stt28, AppHelper.stt29,
            AppHelper.stt30, AppHelper.stt31, AppHelper.stt32, AppHelper.stt33, AppHelper.stt34, AppHelper.stt35, AppHelper.stt36, AppHelper.stt37, AppHelper.stt38, AppHelper.stt39,
            AppHelper.stt40, AppHelper.stt41, AppHelper.stt42, AppHelper.stt43, AppHelper.stt44, AppHelper.stt45, AppHelper.stt46, AppHelper.stt47, AppHelper.stt48, AppHelper.stt49,
            AppHelper.stt50, AppHelper.stt51, AppHelper.stt52, AppHelper.stt53, AppHelper.stt54, AppHelper.stt55, AppHelper.stt56, AppHelper.stt57, AppHelper.stt58, AppHelper.stt59,
            AppHelper.stt60, AppHelper.stt61, AppHelper.stt62, AppHelper.stt63, AppHelper.stt64, AppHelper.stt65, AppHelper.stt66, AppHelper.stt67, AppHelper.stt68, AppHelper.stt69,
            AppHelper.stt70, AppHelper.stt71, AppHelper.stt72, AppHelper.stt73, AppHelper.stt74, AppHelper.stt75, AppHelper.stt76, AppHelper.stt77, AppHelper.stt78, AppHelper.stt79,
            AppHelper.stt80, AppHelper.stt81, AppHelper.stt82, AppHelper.stt83, AppHelper.stt84, AppHelper.stt85, AppHelper.stt86, AppHelper.stt87, AppHelper.stt88, AppHelper.stt89,
            AppHelper.stt90, AppHelper.stt91, AppHelper.stt92, AppHelper.stt93, AppHelper.stt94, AppHelper.stt95, AppHelper.stt96, AppHelper.stt97, AppHelper.stt98, AppHelper.stt99,
            AppHelper.stt100, AppHelper.stt101, AppHelper.stt102, AppHelper.stt103, AppHelper.stt104, AppHelper.stt105, AppHelper.stt106, AppHelper.stt107, AppHelper.stt108,
            AppHelper.stt109, AppHelper.stt110, AppHelper.stt111, AppHelper.stt112, AppHelper.stt113, AppHelper.stt114, AppHelper.stt115, AppHelper.stt116, AppHelper.stt117,
            AppHelper.stt118};
    /**
     * Fourteen entries feed the font dialog's list, the same count as the font cases in
     * setPrefFont; every entry is the same sample word.
     */
    final String[] font_list_string = {"Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes", "Notes"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById below, or those lookups would find
        // nothing.
        setContentView(R.layout.activity_speech_setting);
        // Published before onResume runs the ad checks that pass it to the consent process.
        edit_speech_setting_activity = this;

        rl_lang = findViewById(R.id.rl_lang);
        rl_font_color = findViewById(R.id.rl_font_color);
        rl_font_size = findViewById(R.id.rl_font_size);
        rl_font = findViewById(R.id.rl_font);
        rl_voice_command = findViewById(R.id.rl_voice_command);
        rl_auto_start_recognizer = findViewById(R.id.rl_autostart_recognizer);

        tv_pref_lang = findViewById(R.id.tv_pref_lang);
        img_font_color = findViewById(R.id.img_font_color);
        tv_pref_font_size = findViewById(R.id.tv_pref_fontsize);
        tv_pref_font = findViewById(R.id.tv_pref_font);

        // The auto-start row is hidden on this screen and gets no click listener.
        rl_auto_start_recognizer.setVisibility(View.GONE);

        // These three calls paint the stored AppHelper values into the labels before any dialog
        // can change them; they only read AppHelper, so their order among themselves does not
        // matter.
        getLanguage(AppHelper.language_position);
        setPrefFont();
        setTextSizeColor();

        // Each settings row opens its own dialog. Nothing is saved here; the dialogs write
        // AppHelper themselves.
        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lang();
            }
        });

        rl_font_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_color();
            }
        });

        rl_font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_text_size();
            }
        });

        rl_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_font();
            }
        });

        rl_voice_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to false first, so that NextScreen, reached either directly or from the
                // interstitial's close callback, opens voice commands instead of finishing.
                is_back = false;
                // With ads removed, the interstitial step is skipped entirely; otherwise
                // ShowInterstitialAd shows a loaded ad or moves on at once.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    ShowInterstitialAd();
                } else {
                    VoiceCommandScreen();
                }
            }
        });

    }

    /**
     * Lists the sample fonts in a RecyclerView inside a dialog styled with a transparent
     * background. The OK and Cancel buttons both only dismiss the dialog; this method reads no
     * selection back and writes nothing to AppHelper.
     */
    private void dialog_font() {
        final Dialog dialog = new Dialog(EditSpeechSettingActivity.this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_font_list);
        RecyclerView mRecyclerView = dialog.findViewById(R.id.font_recycler);
        mRecyclerView.hasFixedSize();
        // With no orientation given, LinearLayoutManager lays the rows out vertically.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(EditSpeechSettingActivity.this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RelativeLayout rl_apply = dialog.findViewById(R.id.rl_ok);
        RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);

        rl_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter receives this activity as its context together with the fourteen-entry list,
        // and the dialog is shown right after it is attached.
        EditFontListAdapter adapter = new EditFontListAdapter(EditSpeechSettingActivity.this, font_list_string);
        mRecyclerView.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Called once from onCreate. AppHelper.text_color holds a color int written as a decimal
     * string (dialog_color stores it with String.valueOf), so parseInt rebuilds the int; for
     * example, opaque red 0xFFFF0000 is stored as "-65536" and parses back to the same value. The
     * size label follows the same 14/16/20 mapping as setPrefTextSize, and any other size leaves
     * the label as the layout set it.
     */
    private void setTextSizeColor() {
        img_font_color.setBackgroundColor(Integer.parseInt(AppHelper.text_color));
        if (AppHelper.text_size == 14) {
            tv_pref_font_size.setText("Small");
        } else if (AppHelper.text_size == 16) {
            tv_pref_font_size.setText("Medium");
        } else if (AppHelper.text_size == 20) {
            tv_pref_font_size.setText("Large");
        }
    }

    /**
     * Maps the stored font key to an asset file and previews it on the font label. Most keys equal
     * the file name without its extension, but CherrySwash loads CherrySwash-Bold.otf and Sofia
     * loads Sofia-Regular.otf, and the extensions vary between .otf and .ttf. A new font therefore
     * needs both a case here and the exact asset name. A key with no case leaves the label's
     * typeface and text unchanged.
     */
    private void setPrefFont() {
        switch (AppHelper.selected_font) {
            case "myriadpro_regular":
                // Every case sets the typeface and then the same sample text, so from one font to
                // another only the look of the label changes.
                typeface = Typeface.createFromAsset(getAssets(), "myriadpro_regular.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "ACaslonPro_Semibold":
                typeface = Typeface.createFromAsset(getAssets(), "ACaslonPro_Semibold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Alakob":
                typeface = Typeface.createFromAsset(getAssets(), "Alakob.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "AdobeDevanagari_Bold":
                typeface = Typeface.createFromAsset(getAssets(), "AdobeDevanagari_Bold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Alido":
                typeface = Typeface.createFromAsset(getAssets(), "Alido.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "CherrySwash":
                typeface = Typeface.createFromAsset(getAssets(), "CherrySwash-Bold.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Candarai":
                typeface = Typeface.createFromAsset(getAssets(), "Candarai.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Arya_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Arya_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Sofia":
                typeface = Typeface.createFromAsset(getAssets(), "Sofia-Regular.otf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "YuGothB":
                typeface = Typeface.createFromAsset(getAssets(), "YuGothB.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "YuGothR_0":
                typeface = Typeface.createFromAsset(getAssets(), "YuGothR_0.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Roboto_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;

            case "Kurale_Regular":
                typeface = Typeface.createFromAsset(getAssets(), "Kurale_Regular.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;
            case "estre":
                typeface = Typeface.createFromAsset(getAssets(), "estre.ttf");
                tv_pref_font.setTypeface(typeface);
                tv_pref_font.setText("Notes");
                break;
        }

    }

    /**
     * Shows a three-option size picker with tick marks. Tapping a size only moves the tick and
     * updates main_text_size; OK copies that value into AppHelper.text_size and relabels the row.
     */
    private void dialog_text_size() {

        final Dialog dialog_text_size = new Dialog(EditSpeechSettingActivity.this);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog_text_size.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android accepts requestWindowFeature only before content is added, so this call has to
        // stay ahead of setContentView.
        dialog_text_size.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do nothing; only the OK or Cancel row
        // closes the dialog.
        dialog_text_size.setCancelable(false);
        dialog_text_size.setContentView(R.layout.dialog_text_size);

        RelativeLayout rl_small = dialog_text_size.findViewById(R.id.rl_small);
        RelativeLayout rl_medium = dialog_text_size.findViewById(R.id.rl_medium);
        RelativeLayout rl_big = dialog_text_size.findViewById(R.id.rl_big);
        final ImageView img_small_selected = dialog_text_size.findViewById(R.id.img_small_selected);
        final ImageView img_medium_selected = dialog_text_size.findViewById(R.id.img_medium_selected);
        final ImageView img_big_selected = dialog_text_size.findViewById(R.id.img_big_selected);
        RelativeLayout rl_apply = dialog_text_size.findViewById(R.id.rl_ok);
        RelativeLayout rl_cancel = dialog_text_size.findViewById(R.id.rl_cancel);

        // Seeds the tick and the pending size from the stored value. If the stored size is none of
        // 14, 16 or 20, the ticks keep their layout visibility and main_text_size keeps whatever
        // value it last held.
        if (AppHelper.text_size == 14) {
            img_small_selected.setVisibility(View.VISIBLE);
            img_medium_selected.setVisibility(View.INVISIBLE);
            img_big_selected.setVisibility(View.INVISIBLE);
            main_text_size = 14;
        } else if (AppHelper.text_size == 16) {
            img_small_selected.setVisibility(View.INVISIBLE);
            img_medium_selected.setVisibility(View.VISIBLE);
            img_big_selected.setVisibility(View.INVISIBLE);
            main_text_size = 16;
        } else if (AppHelper.text_size == 20) {
            img_small_selected.setVisibility(View.INVISIBLE);
            img_medium_selected.setVisibility(View.INVISIBLE);
            img_big_selected.setVisibility(View.VISIBLE);
            main_text_size = 20;
        }

        // Each size row shows its own tick and hides the other two, so exactly one is visible, and
        // records its size as pending; for example, tapping Medium sets main_text_size to 16
        // without touching AppHelper.
        rl_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_small_selected.setVisibility(View.VISIBLE);
                img_medium_selected.setVisibility(View.INVISIBLE);
                img_big_selected.setVisibility(View.INVISIBLE);
                main_text_size = 14;
            }
        });

        rl_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_small_selected.setVisibility(View.INVISIBLE);
                img_medium_selected.setVisibility(View.VISIBLE);
                img_big_selected.setVisibility(View.INVISIBLE);
                main_text_size = 16;
            }
        });

        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_small_selected.setVisibility(View.INVISIBLE);
                img_medium_selected.setVisibility(View.INVISIBLE);
                img_big_selected.setVisibility(View.VISIBLE);
                main_text_size = 20;
            }
        });

        // Commit point: the pending size becomes the stored size and setPrefTextSize relabels the
        // row, so 20 shows "Large".
        rl_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_text_size.dismiss();
                AppHelper.text_size = main_text_size;
                setPrefTextSize();
            }
        });

        // Cancel drops the pending size. AppHelper.text_size is unchanged, and main_text_size is
        // reseeded the next time the dialog opens.
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_text_size.dismiss();
            }
        });
        dialog_text_size.show();
    }

    /**
     * Relabels the size row after OK with the same mapping setTextSizeColor uses: 14 is Small, 16
     * Medium, 20 Large, and any other value leaves the text as it was.
     */
    private void setPrefTextSize() {
        if (AppHelper.text_size == 14) {
            tv_pref_font_size.setText("Small");
        } else if (AppHelper.text_size == 16) {
            tv_pref_font_size.setText("Medium");
        } else if (AppHelper.text_size == 20) {
            tv_pref_font_size.setText("Large");
        }
    }

    /**
     * Opens a grid of round buttons with fifteen preset colors in five columns, so three rows,
     * with the stored color preselected. Unlike the size and language dialogs, a choice is written
     * to AppHelper.text_color as soon as the picker reports it, with no separate confirm step
     * here.
     */
    private void dialog_color() {

        ColorPicker colorPicker = new ColorPicker(this);

        // The colors are given as hex strings; the picker hands the chosen one back as an int in
        // onChooseColor.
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

        // The default button takes an int, so the stored decimal string is parsed back first.
        colorPicker
                .setDefaultColorButton(Integer.parseInt(AppHelper.text_color))
                .setColors(colors)
                .setColumns(5)
                .setRoundColorButton(true)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        // A color of 0 leaves the stored value as it was. Either way, the swatch
                        // is then repainted from AppHelper.text_color, so it shows what is stored.
                        if (color != 0) {
                            // Stored as a decimal string; for example, 0xFF82B926 becomes
                            // "-8210138", which parseInt later turns back into the same int.
                            AppHelper.text_color = String.valueOf(color);
                        }
                        img_font_color.setBackgroundColor(Integer.parseInt(AppHelper.text_color));
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();

    }

    /**
     * Shows a single-choice list of every language name, with the stored position checked. Tapping
     * a row only updates the pending code and position. OK copies both to AppHelper and relabels
     * the row, while Cancel, with no listener, just closes the dialog and leaves AppHelper as it
     * was.
     */
    private void dialog_lang() {
        // Start from the note's choice so OK without a new selection keeps it.
        lang_code = AppHelper.language;
        lang_position = AppHelper.language_position;
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(EditSpeechSettingActivity.this, R.style.AlertDialog);
        SpannableStringBuilder str = new SpannableStringBuilder("Choose a Language");
        // The color span runs from 0 to the title's length, so every character of the heading is
        // tinted.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#5a1b81")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alt_bld.setTitle(str);
        // The checked row is AppHelper.language_position, used as an index into languages_list.
        alt_bld.setSingleChoiceItems(languages_list, AppHelper.language_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same index selects the code from the parallel array; for example, tapping
                // row 5 makes languages_code_list[5] and position 5 pending.
                lang_code = languages_code_list[which];
                lang_position = which;
            }
        });

        // OK is the only path in this class that writes the language to AppHelper.
        alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The position is written before getLanguage runs, because getLanguage receives it
                // as the position to label.
                AppHelper.language_position = lang_position;
                AppHelper.language = lang_code;
                getLanguage(AppHelper.language_position);
            }
        });

        alt_bld.setNegativeButton("Cancel", null);

        AlertDialog alert = alt_bld.create();
        alert.show();

    }

    /**
     * Sets the language label from a list position: position 7 shows AppHelper.lang7, the same
     * name languages_list holds at index 7. Positions outside 0 to 118 match no case and leave the
     * label as it was. Called from onCreate with the stored position and from the language
     * dialog's OK.
     */
    private void getLanguage(int language_position) {
        switch (language_position) {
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
     * Ad setup runs on every resume, not only in onCreate, so the FastSave flags are reread and
     * the ads rebuilt whenever this screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Decides between loading ads and hiding the ad area from flags in FastSave. With ads removed,
     * or with no connection, the area is hidden. For users flagged EEA, ads load only once consent
     * is recorded; otherwise the consent process starts instead. Everyone else goes straight to
     * AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // When offline, no request is made and the container is hidden, so no empty banner
            // space remains.
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // No ads are loaded on this pass, so the interstitial stays as it was; if
                        // it is still null, ShowInterstitialAd moves on without one.
                        DilipClass.DoConsentProcess(this, edit_speech_setting_activity);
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
     * Adds one more gate on a FastSave flag: only when it is set do both ads load; otherwise the
     * ad area is hidden. This is the only place in the class that loads the banner and the
     * interstitial.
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
     * Looks the container up each time rather than relying on rel_ad_layout, since this can run
     * before any banner load has assigned the field.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh banner request and view on each call, puts the view into the ad container and
     * makes that container visible.
     */
    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" network extra is the AdMob convention for requesting
            // non-personalized ads; it is attached only when the stored flag asks for it.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // The old banner is destroyed and the container cleared first, so repeated resumes do
            // not stack banners inside it.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();
            ad_mob_banner_view = new AdView(EditSpeechSettingActivity.this);
            // SMART_BANNER sizes the banner to the width of the screen.
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception e) {
            // Any failure while building or loading the banner is printed and swallowed, so
            // onResume still completes.
            e.printStackTrace();
        }
    }

    /**
     * Creates a new interstitial on each call, replacing any earlier one, and starts loading it;
     * it is not shown here.
     */
    private void LoadAdMobInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        ad_mob_interstitial = new InterstitialAd(EditSpeechSettingActivity.this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        // Only the close callback acts. Load success and failure are ignored, and a failed load
        // simply leaves isLoaded false, so ShowInterstitialAd skips straight to NextScreen.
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
                // Once the ad is dismissed, navigation continues to whichever destination is_back
                // selected when the ad was requested.
                NextScreen();
            }
        });
        // Loading starts right away on resume, ahead of the back or voice-command tap that would
        // show the ad.
        ad_mob_interstitial.loadAd(interstitial_adRequest);
    }

    /**
     * The ad path below decides the follow-up through NextScreen, which ends the activity.
     */
    @Override
    public void onBackPressed() {
        // True makes NextScreen finish the activity after any ad.
        is_back = true;
        // Without ads, the activity finishes at once.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only if one exists and has finished loading; otherwise it goes
     * straight to NextScreen, so navigation does not wait for a load. When an ad is shown,
     * NextScreen runs later from onAdClosed.
     */
    private void ShowInterstitialAd() {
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

    /**
     * When is_back is true, the activity finishes; when it is false, the voice command screen
     * opens.
     */
    private void NextScreen() {
        if (is_back) {
            BackScreen();
        } else {
            VoiceCommandScreen();
        }
    }

    private void BackScreen() {
        // finish closes this screen and returns to the one beneath it in the back stack.
        finish();
    }

    /**
     * This activity is not finished here, so returning from voice commands resumes it, and
     * onResume reloads the ads.
     */
    private void VoiceCommandScreen() {
        startActivity(new Intent(this, VoiceCommandActivity.class));
    }
}
