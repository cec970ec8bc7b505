/*
 * Robolectric tests for the home screen and the application startup behind it. A first launch must
 * seed the search engines, create the notes folder and schedule two daily reminders, and each card
 * must pass through a permission screen. The ad views depend on purchase state, SIM country,
 * installer and network, and back shows either an exit screen or an exit dialog. Users with a
 * German SIM must be asked for ad consent until a choice is stored. startProcess reruns
 * Application.onCreate with a chosen SIM country and installer, so a test can change those inputs
 * between launches or between a pause and resume of one activity. State is shared through
 * FastSave, AppHelper statics and the shadowed system services.
 */
package com.dm.apps.voicesearch;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.BrowserDetail;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.dm.apps.voicesearch.firebase.EveningReceiver;
import com.dm.apps.voicesearch.firebase.MorningReceiver;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The four permissions each card asks for, in the order the permission screen must request
     * them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};

    private final Application app = RuntimeEnvironment.getApplication();
    private final FastSave save = FastSave.getInstance();

    @Before
    public void reset() {
        // main_path is static and survives between tests, so it is cleared to prove that the
        // launch itself sets it.
        AppHelper.main_path = null;
    }

    private ActivityController<HomeActivity> launch() {
        // Starts with the package's launcher intent, as a tap on the app icon would; idling the
        // looper runs work the activity posted during setup.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    // Starts the program again, as a new process on a phone with that SIM, installed by that store.
    static void startProcess(String simCountry, String installer) {
        Application app = RuntimeEnvironment.getApplication();
        // The new SIM country and installer are read by the rerun onCreate; an activity that
        // already exists sees their effect on its next resume, which the ad-gate and consent tests
        // use.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        app.onCreate();
    }

    private void goOffline() {
        // A null active network makes the device look offline to the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static int visibility(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchSeedsEnginesCreatesNotesFolderAndSchedulesReminders() {
        launch();

        List<String> names = new ArrayList<>();
        // The seeded engines must come back in this order, which the browser screen's row
        // positions depend on.
        for (BrowserDetail engine : new DBHelper(app).getAllBrowser()) {
            names.add(engine.browser_name);
        }
        assertEquals(Arrays.asList("Google", "Google Map", "Wikipedia", "Yahoo", "Bing", "Yandex", "Ask"), names);
        File notes = new File(Environment.getExternalStorageDirectory(), "VoiceNotes");
        assertTrue(notes.isDirectory());
        assertEquals(notes.getPath(), AppHelper.main_path);
        // With ads not removed, the first launch stores a token under fire_base_token.
        assertNotNull(save.getString("fire_base_token", null));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Exactly two daily RTC_WAKEUP alarms are expected, each due within the next 24 hours: one
        // at hour 10 for MorningReceiver and one at hour 18 for EveningReceiver.
        assertEquals(2, scheduled.size());
        List<String> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            long ahead = alarm.triggerAtTime - System.currentTimeMillis();
            assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
            reminders.add(at.get(Calendar.HOUR_OF_DAY) + " " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // Sorting the "hour class" strings puts "10 ..." before "18 ...", so the check does not
        // depend on the order in which the alarms were set.
        reminders.sort(null);
        assertEquals(Arrays.asList("10 " + MorningReceiver.class.getName(), "18 " + EveningReceiver.class.getName()), reminders);
    }

    @Test
    public void cardsAskForThePermissionsAndOpenTheirScreenOnlyWhenGranted() {
        HomeActivity home = launch().get();
        int[] cards = {R.id.cv_app, R.id.cv_contact, R.id.cv_browser, R.id.cv_add_text};
        Class<?>[] screens = {AppListActivity.class, ContactListActivity.class, BrowserListActivity.class, TextNotesActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // For each card, a denied answer must start nothing, while a granted answer must open
            // that card's screen.
            answerPermissionRequest(home, cards[i], PERMISSION_DENIED);
            assertNull(shadowOf(home).getNextStartedActivity());
            answerPermissionRequest(home, cards[i], PERMISSION_GRANTED);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Once the shadow app holds all four permissions, a card click opens its screen directly,
        // with no permission activity in between.
        shadowOf(app).grantPermissions(PERMISSIONS);
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private void answerPermissionRequest(HomeActivity home, int card, int answer) {
        // A card click starts TedPermissionActivity, and building it issues the request. The test
        // answers every permission with the same result, and the permission activity must finish
        // afterwards.
        home.findViewById(card).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        shadowOf(ted).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(ted).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, answer);
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(ted.isFinishing());
    }

    @Test
    public void adFreeButtonConfirmsThePurchaseAndOnlyAPaidPurchaseHidesTheAds() throws Exception {
        HomeActivity home = launch().get();
        // The ad-free button shows a Buy/Cancel confirmation, and Buy closes it. The billing
        // service is unavailable under Robolectric, so nothing is bought and every ad view stays
        // visible.
        home.findViewById(R.id.img_ad_free).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Buy", text(confirm, R.id.dialog_conform_btn_yes));
        assertEquals("Cancel", text(confirm, R.id.dialog_conform_btn_no));
        confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(BillingProcessor.isIabServiceAvailable(home));
        assertFalse(home.billing_process.isPurchased(DilipHelper.REMOVE_ADS_PRODUCT_ID));
        // A false default means this passes only if REMOVE_ADS was not stored as true.
        assertFalse(save.getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, visibility(home, R.id.static_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_ad_free));

        // Seeds the billing library's product cache in default shared preferences with an entry
        // for the ad-removal product, so the purchase callback below can find it owned.
        String cache = app.getPackageName() + "_preferences.products.cache.v2_6";
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(cache, DilipHelper.REMOVE_ADS_PRODUCT_ID + ">>>>>{\"productId\":\"remove_ads\"}>>>>>signature")
                .putString(cache + ".version", "1").commit();
        // eventHandler is a private field of BillingProcessor, so reflection is used to call the
        // registered purchase callback directly.
        Field handler = BillingProcessor.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        ((BillingProcessor.IBillingHandler) handler.get(home.billing_process))
                .onProductPurchased(DilipHelper.REMOVE_ADS_PRODUCT_ID, null);
        // After the callback, REMOVE_ADS is stored and the ad layout, static_layout and the
        // ad-free button all hide at once, without a relaunch.
        assertTrue(save.getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, visibility(home, R.id.ad_layout));
        assertEquals(View.GONE, visibility(home, R.id.static_layout));
        assertEquals(View.GONE, visibility(home, R.id.img_ad_free));
    }

    @Test
    public void adGateOnResumeRequestsTheNativeAdOrHidesTheAdViews() {
        // With a US SIM and the Play Store as installer, the ad layout is shown.
        startProcess("us", "com.android.vending");
        ActivityController<HomeActivity> controller = launch();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, visibility(home, R.id.ad_layout));

        // A German SIM with consent already stored gets no consent dialog on resume, and the ad
        // layout stays visible.
        startProcess("de", "com.android.vending");
        save.saveBoolean("ADS_CONSENT_SET", true);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, visibility(home, R.id.ad_layout));

        // Another installer hides the ad layout on resume, while static_layout and the ad-free
        // button stay visible.
        startProcess("de", "com.example.store");
        controller.pause().resume();
        assertEquals(View.GONE, visibility(home, R.id.ad_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.static_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_ad_free));

        // Offline, the next resume also hides static_layout and the ad-free button.
        goOffline();
        controller.pause().resume();
        assertEquals(View.GONE, visibility(home, R.id.static_layout));
        assertEquals(View.GONE, visibility(home, R.id.img_ad_free));
    }

    @Test
    public void removedAdsHideTheAdViewsSkipTheRemindersAndBackAsksToExit() {
        // REMOVE_ADS is saved before the launch, so setup must hide all three ad views.
        save.saveBoolean("REMOVE_ADS", true);
        HomeActivity home = launch().get();
        assertEquals(View.GONE, visibility(home, R.id.ad_layout));
        assertEquals(View.GONE, visibility(home, R.id.static_layout));
        assertEquals(View.GONE, visibility(home, R.id.img_ad_free));
        // With ads removed, no reminders are scheduled and no token is stored.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(save.getString("fire_base_token", null));

        home.onBackPressed();
        // Back then shows the custom Exit dialog rather than the AlertDialog exit screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Exit", text(ShadowDialog.getLatestDialog(), R.id.dialog_conform_txt_header));
    }

    @Test
    public void backOpensTheExitScreenOnlineAndTheExitDialogOffline() {
        HomeActivity online = launch().get();
        online.onBackPressed();
        // Online, back shows an AlertDialog exit screen whose positive button finishes the
        // activity.
        AlertDialog exitScreen = ShadowAlertDialog.getLatestAlertDialog();
        exitScreen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(online.isFinishing());

        goOffline();
        HomeActivity offline = launch().get();
        offline.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Offline, a fresh instance must show a new dialog, not the earlier exit screen, with the
        // Exit header.
        assertNotSame(exitScreen, exit);
        assertEquals("Exit", text(exit, R.id.dialog_conform_txt_header));
        // No closes the dialog and keeps the activity; a second back followed by Yes finishes it.
        exit.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(offline.isFinishing());
        offline.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void settingsIconOpensInfoWithNameAndVersion() {
        HomeActivity home = launch().get();
        home.findViewById(R.id.img_settings).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // The Info screen shows the app name from resources and the text "Version 1.0".
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        assertEquals(info.getString(R.string.app_name), ((TextView) info.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void firedRemindersPostNotificationsThatOpenHome() {
        launch();
        // Firing every scheduled alarm runs both receivers. Each posts one notification whose
        // content intent opens HomeActivity.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            assertTrue(shadowOf(notification.contentIntent).isActivity());
            assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void eeaSimIsAskedForConsentOnceAndTheChoiceIsStored() {
        // The default locale is set to France and restored in finally, so later tests see the
        // original locale.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // A US SIM gets no consent dialog even under a French locale.
            startProcess("us", null);
            launch();
            assertNull(ShadowDialog.getLatestDialog());
            // With no SIM country and a French locale, the restart stores EEA_USER as true.
            startProcess("", null);
            assertTrue(save.getBoolean("EEA_USER", false));
        } finally {
            Locale.setDefault(locale);
        }

        // A German SIM gets the Ads Consent dialog on launch.
        startProcess("de", null);
        ActivityController<HomeActivity> controller = launch();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Ads Consent", text(ask, R.id.dialog_conform_txt_header));
        // No stores that a choice was made and selects non-personalized ads. The next resume must
        // not ask again, so the latest dialog is still the same object.
        ask.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(save.getBoolean("ADS_CONSENT_SET", false));
        assertTrue(save.getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        controller.pause().resume();
        assertSame(ask, ShadowDialog.getLatestDialog());

        // Clearing ADS_CONSENT_SET makes the next resume ask again, and Yes stores the choice with
        // personalized ads.
        save.saveBoolean("ADS_CONSENT_SET", false);
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(ask, again);
        again.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(save.getBoolean("ADS_CONSENT_SET", false));
        // A true default means this passes only if false was actually written.
        assertFalse(save.getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
    }
}
