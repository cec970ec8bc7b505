/*
 * Robolectric tests for AppListActivity. setUp installs two fake launcher apps, Calculator and
 * Calculator Plus, sets the app, contact and browser search languages to code 13, and pauses the
 * AsyncTask executor. launch() builds the activity, then drains that executor and the main looper
 * so the app list is ready. Each test clicks a search card, answers the recognizer through say(),
 * and checks the list, the dialogs and the started intents. The last test covers the ad area and
 * the back press.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;


@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    private final PausedExecutorService background = new PausedExecutorService();
    private AppListActivity activity;

    @Before
    public void setUp() {
        // The language test relies on code 13 showing as en-US right after launch.
        AppHelper.app_search_language_code = 13;
        AppHelper.contact_search_language_code = 13;
        AppHelper.browser_search_language_code = 13;
        // AsyncTask work queues on this executor and runs only when launch() calls runAll, so each
        // test controls when the app list loads.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String label : new String[]{"Calculator", "Calculator Plus"}) {
            // The package name is the label lower-cased without spaces, giving
            // com.example.calculator and com.example.calculatorplus.
            String pkg = "com.example." + label.replace(" ", "").toLowerCase();
            ApplicationInfo app = new ApplicationInfo();
            app.packageName = pkg;
            app.nonLocalizedLabel = label;
            app.publicSourceDir = "/data/app/" + pkg + ".apk";
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = app;
            pm.installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // A main activity with a MAIN/LAUNCHER filter makes the package show up as a
            // launchable app with a launch intent.
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @After
    public void tearDown() {
        // Drops any background work still queued, so it cannot run during the next test.
        background.shutdownNow();
    }

    private AppListActivity launch() {
        activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Order matters: the background work loads the apps first, and then the main looper
        // delivers that result to the UI.
        background.runAll();
        idleMainLooper();
        return activity;
    }

    private Intent say(String text) {
        // Recognizer.answer is given the spoken text for the activity's recognizer request and
        // returns an intent whose extras the tests read.
        return Recognizer.answer(activity, text);
    }

    @Test
    public void appSearchListsAppsWithTheWholeLabelAndTapLaunchesOne() {
        launch();
        activity.findViewById(R.id.cv_apps).performClick();
        // calculator matches only the app whose whole label it is, so Calculator Plus is left out.
        say("calculator");

        RecyclerView list = activity.findViewById(R.id.rv_app);
        // The RecyclerView creates its rows only during a layout pass, so the list is measured and
        // laid out before the first view holder is requested.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Calculator", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodata).getVisibility());

        row.performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        Intent expected = activity.getPackageManager().getLaunchIntentForPackage("com.example.calculator");
        // The started intent must target the same component as the package manager's launch intent
        // for that app.
        assertEquals(expected.getComponent(), launched.getComponent());
        assertEquals("com.example.calculator", launched.getComponent().getPackageName());

        activity.findViewById(R.id.cv_apps).performClick();
        // A phrase that matches no app shows the empty view and hides the list.
        say("Weather");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void playStoreSearchConfirmsAndOpensTheStoreSearch() {
        launch();
        activity.findViewById(R.id.cv_playstore).performClick();
        Intent request = say("tom & jerry");
        // The prompt extra shows which search the recognizer was opened for.
        assertEquals("Google PlayStore", request.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Search in Play store", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("tom & jerry", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; pressing it starts the store search.
        dialog.findViewById(android.R.id.button1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space and the ampersand are percent-encoded in the query, and getQueryParameter
        // decodes the query back to the spoken text.
        assertEquals("https://play.google.com/store/search?q=tom%20%26%20jerry", view.getDataString());
        assertEquals("tom & jerry", view.getData().getQueryParameter("q"));
    }

    @Test
    public void languageDialogOkStoresChoiceCancelKeepsItAndTheRecognizerUsesIt() {
        launch();
        // The arrays are parallel: choosing row rows[i] must show tags[i] and pass that tag to the
        // recognizer.
        int[] rows = {8, 9, 10, 11, 65, 66, 67};
        String[] tags = {"ca-ES", "cs-CZ", "da-DK", "de-DE", "ar-IL", "ar-EG", "fa-IR"};
        TextView label = activity.findViewById(R.id.tv_language_code);
        assertEquals("en-US", label.getText().toString());
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.rl_lang).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Selecting a row does not store anything yet; only the positive button stores the
            // choice.
            dialog.getListView().performItemClick(null, rows[i], rows[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idleMainLooper();
            assertEquals(rows[i], AppHelper.app_search_language_code);
            assertEquals(tags[i], label.getText().toString());
            activity.findViewById(R.id.cv_apps).performClick();
            assertEquals(tags[i], say("x").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        }

        activity.findViewById(R.id.rl_lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling after picking row 13 keeps the last stored choice, 67, which shows as fa-IR.
        dialog.getListView().performItemClick(null, 13, 13);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertEquals(67, AppHelper.app_search_language_code);
        assertEquals("fa-IR", label.getText().toString());

        // Pressing OK without picking a new row also keeps the stored choice.
        activity.findViewById(R.id.rl_lang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(67, AppHelper.app_search_language_code);
        assertEquals("fa-IR", label.getText().toString());
    }

    @Test
    public void backWithoutLoadedInterstitialFinishesAndRemovedAdsHideTheAdArea() {
        // Called with the installer name that VoiceSearchApplication's Play Store check looks for,
        // so the ad area is expected to show.
        HomeActivityTest.startProcess("", "com.android.vending");
        ActivityController<AppListActivity> controller = Robolectric.buildActivity(AppListActivity.class).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ad_layout).getVisibility());
        // No interstitial has loaded in this test, so back finishes the activity at once.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());

        // With REMOVE_ADS set, a newly created activity hides the ad area.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }
}
