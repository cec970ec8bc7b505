/*
 * Robolectric tests that drive two settings screens through their dialogs and check where each
 * choice ends up. SpeechSettingActivity writes every choice to the FastSave preferences under
 * PrefManager keys, while EditSpeechSettingActivity keeps the choices only in AppHelper's static
 * fields and leaves FastSave untouched. setUp seeds those static fields with one note's choices
 * before every test, so the note screen opens showing them. The helpers open a row's dialog, pick
 * an entry and confirm, and most of them then drain the main looper so that work posted by the
 * clicks has run before the asserts read the results.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeechSettingTest {

    /**
     * The same FastSave instance the activities write to. Reads pass defaults such as null, -1 or
     * 0, so a key that was never written shows up as that default.
     */
    private final FastSave settings = FastSave.getInstance();

    @Before
    public void setUp() {
        // Only EditSpeechSettingActivity opens with these values: the first test expects
        // SpeechSettingActivity to show the lang35 label even though position 48 is seeded here.
        AppHelper.language = "fr-FR";
        AppHelper.language_position = 48;
        AppHelper.text_color = String.valueOf(Color.RED);
        AppHelper.text_size = 14;
        AppHelper.selected_font = "Alakob";
        AppHelper.font_pos = 2;
    }

    /**
     * Clicking only posts some of the work, so the main looper is drained before the caller
     * asserts anything.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null position presses OK without picking a row. The note test uses this to check that the
     * preselected row, 48 taken from AppHelper, is the one kept.
     */
    private static void chooseLanguage(Activity activity, Integer position) {
        click(activity, R.id.rl_lang);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (position != null) {
            shadowOf(dialog).clickOnItem(position);
        }
        // Confirms the dialog through its positive button. The looper is then idled so the stored
        // value and the row label are updated before the asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseColour(Activity activity, int swatch) {
        click(activity, R.id.rl_font_color);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The colour swatches are the children of the first view inside the dialog's custom
        // container, and the index picks one. The tests show index 7 storing #FF0000 and index 0
        // storing #82B926. button1 is the framework id of the positive button.
        ViewGroup grid = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        grid.getChildAt(swatch).performClick();
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseLarge(Activity activity) {
        click(activity, R.id.rl_font_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the big option and presses OK. Both screens then report size 20 and the label
        // "Large".
        dialog.findViewById(R.id.rl_big).performClick();
        dialog.findViewById(R.id.rl_ok).performClick();
    }

    private static void chooseFont(Activity activity, int row) {
        click(activity, R.id.rl_font);
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.font_recycler);
        // RecyclerView creates view holders only after measure and layout. The exact 480 by 5000
        // size lays out enough rows for row 12 to have a holder; without it,
        // findViewHolderForAdapterPosition returns null.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 480, 5000);
        fonts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_main).performClick();
    }

    private static Typeface asset(Activity activity, String file) {
        // Builds a typeface from the same asset file the screen loads, so it can be compared with
        // the preview's typeface.
        return Typeface.createFromAsset(activity.getAssets(), file);
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void speechSettingsStoreLanguageColourSizeAutoStartAndOpenVoiceCommands() {
        SpeechSettingActivity screen = Robolectric.setupActivity(SpeechSettingActivity.class);
        assertEquals(AppHelper.lang35, label(screen, R.id.tv_pref_lang));

        chooseLanguage(screen, 48);
        assertEquals("fr-FR", settings.getString(PrefManager.FS_LANGUAGE, null));
        assertEquals(48, settings.getInt(PrefManager.FS_LANGUAGE_POSITION, -1));
        assertEquals(AppHelper.lang48, label(screen, R.id.tv_pref_lang));

        chooseColour(screen, 7);
        assertEquals(Color.parseColor("#FF0000"), settings.getInt(PrefManager.FS_TEXT_COLOR, 0));

        chooseLarge(screen);
        assertEquals(20, settings.getInt(PrefManager.FS_TEXT_SIZE, 0));
        assertEquals("Large", label(screen, R.id.tv_pref_fontsize));

        click(screen, R.id.switch_autostart);
        assertTrue(settings.getBoolean(PrefManager.FS_AUTOSTART_SPEECH, false));

        click(screen, R.id.rl_voice_command);
        assertEquals(VoiceCommandActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = LoadedInterstitial.class)
    public void backShowsALoadedInterstitialAndTheScreenFinishesWhenItCloses() {
        HomeActivityTest.startProcess("", "com.android.vending");
        SpeechSettingActivity screen = Robolectric.setupActivity(SpeechSettingActivity.class);
        // The counter is static, so it is reset after setup so that only the show caused by the
        // back press below is counted.
        LoadedInterstitial.shown = 0;
        screen.onBackPressed();
        assertEquals(1, LoadedInterstitial.shown);
        assertFalse(screen.isFinishing());
        screen.ad_mob_interstitial.getAdListener().onAdClosed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fontListStoresTheRowsFontAndShowsItInThePreview() {
        SpeechSettingActivity screen = Robolectric.setupActivity(SpeechSettingActivity.class);
        TextView preview = screen.findViewById(R.id.tv_pref_font);

        chooseFont(screen, 12);
        assertEquals("Kurale_Regular", settings.getString(PrefManager.FS_FONT, null));
        assertEquals(12, settings.getInt(PrefManager.FS_FONT_POSITION, -1));
        assertEquals(asset(screen, "Kurale_Regular.ttf"), preview.getTypeface());

        chooseFont(screen, 11);
        assertEquals("Roboto_Regular", settings.getString(PrefManager.FS_FONT, null));
        assertEquals(11, settings.getInt(PrefManager.FS_FONT_POSITION, -1));
        assertEquals(asset(screen, "Roboto_Regular.ttf"), preview.getTypeface());
    }

    @Test
    public void noteSettingsKeepTheOpenedNotesChoicesInAppHelper() {
        EditSpeechSettingActivity screen = Robolectric.setupActivity(EditSpeechSettingActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_autostart_recognizer).getVisibility());
        assertEquals(AppHelper.lang48, label(screen, R.id.tv_pref_lang));
        assertEquals("Small", label(screen, R.id.tv_pref_fontsize));

        // Confirming without a pick keeps the seeded fr-FR at position 48. Picking row 44 then
        // switches to en-US.
        chooseLanguage(screen, null);
        assertEquals("fr-FR", AppHelper.language);
        assertEquals(48, AppHelper.language_position);
        chooseLanguage(screen, 44);
        assertEquals("en-US", AppHelper.language);
        assertEquals(44, AppHelper.language_position);
        assertEquals(AppHelper.lang44, label(screen, R.id.tv_pref_lang));

        chooseColour(screen, 0);
        // The note screen keeps the colour as the decimal string of the int, not as an int.
        assertEquals(String.valueOf(Color.parseColor("#82B926")), AppHelper.text_color);

        chooseLarge(screen);
        assertEquals(20, AppHelper.text_size);
        assertEquals("Large", label(screen, R.id.tv_pref_fontsize));

        TextView preview = screen.findViewById(R.id.tv_pref_font);
        chooseFont(screen, 12);
        assertEquals("Kurale_Regular", AppHelper.selected_font);
        assertEquals(12, AppHelper.font_pos);
        assertEquals(asset(screen, "Kurale_Regular.ttf"), preview.getTypeface());

        assertEquals(0, settings.getInt(PrefManager.FS_TEXT_SIZE, 0));
        assertNull(settings.getString(PrefManager.FS_LANGUAGE, null));
    }
}
