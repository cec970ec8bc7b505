/*
 * Robolectric tests for the browser search screen. Tapping an engine row or the image button
 * starts speech recognition, and the spoken text is confirmed in a dialog before it opens as a
 * search URL. The language picker must update the stored code, the label and the recognizer's
 * language. The tests also check the browser table lookup and the ad area. The home screen is
 * launched first so the engine table is filled, and the shared static language codes are reset
 * before each test.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.BrowserDetail;
import com.dm.apps.voicesearch.SQLite.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class BrowserListActivityTest {

    private BrowserListActivity activity;

    @Before
    public void setUp() {
        // AppHelper's static fields keep their values between tests in one run, so every test
        // starts from code 13, which the label check further down expects to read as en-US.
        AppHelper.app_search_language_code = 13;
        AppHelper.contact_search_language_code = 13;
        AppHelper.browser_search_language_code = 13;
    }

    /**
     * Launching HomeActivity first fills the browser table with the seven default engines. Idling
     * the looper runs its posted work before the browser screen reads that table.
     */
    private BrowserListActivity launchAfterHome() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleMainLooper();
        activity = Robolectric.buildActivity(BrowserListActivity.class).setup().get();
        return activity;
    }

    private String sayAndConfirm(String text, String title) {
        ShadowActivity shadow = shadowOf(activity);
        Recognizer.answer(activity, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void rowTapSearchesThatEngineAndImageButtonSearchesGoogleImages() {
        launchAfterHome();
        RecyclerView list = activity.findViewById(R.id.rv_browser);
        // The list creates view holders only after a measure and layout pass; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 4 is Bing because the engines are seeded in the order Google, Google Map,
        // Wikipedia, Yahoo, Bing, Yandex, Ask.
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Bing", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // A down event and an up event at the row's centre, 50 ms apart, are sent through the list
        // itself so that its touch handling sees a tap on that row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // peek leaves the recognizer request queued; its prompt must carry the tapped engine's
        // name.
        assertEquals("Bing", shadowOf(activity).peekNextStartedActivityForResult().intent
                .getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertEquals("https://www.bing.com/search?q=red%20car", sayAndConfirm("red car", "Search in Bing"));

        // The image button searches Google Images over plain http with the spoken text, whichever
        // engine row was tapped before.
        activity.findViewById(R.id.rl_img_search).performClick();
        assertEquals("http://images.google.com/images?q=red%20car", sayAndConfirm("red car", "Search image in Google"));
    }

    @Test
    public void getDataReadsTheRowAfterTheGivenIdAndUnknownIdsGiveNothing() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addBrowserData(1, "Google", "https://www.google.com/search?q=", R.drawable.ic_browser_google);
        db.addBrowserData(7, "Ask", "https://www.ask.com/web?q=", R.drawable.ic_browser_ask);
        BrowserDetail first = db.getData(0).get(0);
        assertEquals(1, first.id);
        assertEquals("Google", first.browser_name);
        assertEquals("https://www.google.com/search?q=", first.browser_link);
        assertEquals(R.drawable.ic_browser_google, first.img_id);
        // getData(n) yields the row whose id is n + 1: 0 finds Google (id 1) and 6 finds Ask (id
        // 7). Both 1 and 7 find nothing, since ids 2 and 8 were never added.
        assertEquals("Ask", db.getData(6).get(0).browser_name);
        assertTrue(db.getData(1).isEmpty());
        assertTrue(db.getData(7).isEmpty());
    }

    @Test
    public void languageDialogOkStoresChoiceAndCancelKeepsIt() {
        launchAfterHome();
        TextView label = activity.findViewById(R.id.tv_language_code);
        assertEquals("en-US", label.getText().toString());
        activity.findViewById(R.id.rl_lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking row 11 only marks the choice; the code and label change when OK is pressed and
        // the looper has run.
        dialog.getListView().performItemClick(null, 11, 11);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.browser_search_language_code);
        assertEquals("de-DE", label.getText().toString());
        // The image-search recognizer request carries the chosen tag as its language.
        activity.findViewById(R.id.rl_img_search).performClick();
        assertEquals("de-DE", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        activity.findViewById(R.id.rl_lang).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking row 13 and then pressing Cancel must leave code 11. Reopening and pressing OK
        // without a new pick must also keep 11.
        dialog.getListView().performItemClick(null, 13, 13);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.browser_search_language_code);
        assertEquals("de-DE", label.getText().toString());
        activity.findViewById(R.id.rl_lang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.browser_search_language_code);
        assertEquals("de-DE", label.getText().toString());

        // Spot checks of select_code at both ends of the picker, mapping row positions to language
        // tags.
        int[] rows = {8, 9, 10, 11, 65, 66, 67};
        String[] tags = {"ca-ES", "cs-CZ", "da-DK", "de-DE", "ar-IL", "ar-EG", "fa-IR"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(tags[i], activity.select_code(rows[i]));
        }
    }

    @Test
    public void backWithoutLoadedInterstitialFinishesAndRemovedAdsHideTheAdArea() {
        // Restarts the application with no SIM country and the Play Store as installer, a setup in
        // which the ad area is shown.
        HomeActivityTest.startProcess("", "com.android.vending");
        activity = Robolectric.buildActivity(BrowserListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        // With no interstitial loaded, back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh instance reads REMOVE_ADS during setup and hides the ad area.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        activity = Robolectric.buildActivity(BrowserListActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }
}
