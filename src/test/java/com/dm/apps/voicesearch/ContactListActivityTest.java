/*
 * Robolectric tests for the contact search screen, which reads from a test contacts provider
 * registered under the contacts authority. Speaking a name must list only the matching contacts
 * that have a phone number, a tap must open that contact, and an unknown name must show the empty
 * view. The language picker must store its choice only on OK, and the ad area must follow the
 * REMOVE_ADS flag.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /**
     * Contacts provider for these tests, backed by an in-memory SQLite database. Its table and
     * column names follow the ContactsContract column names, so queries the screen builds from
     * those constants run against it.
     */
    public static class ContactsProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER, has_phone_number INTEGER, display_name TEXT, photo_uri TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT, data2 TEXT)");
            // Contact 1 has a phone and the name John Smith, contact 2 has the same name but no
            // phone, and contact 3 has a phone and a longer name. Each contact also gets one phone
            // row, "98 76 5" followed by its id.
            Object[][] contacts = {{1, 1, "John Smith"}, {2, 0, "John Smith"}, {3, 1, "John Smith Jr"}};
            for (Object[] c : contacts) {
                ContentValues v = new ContentValues();
                v.put("_id", (Integer) c[0]);
                v.put("has_phone_number", (Integer) c[1]);
                v.put("display_name", (String) c[2]);
                db.insert("contacts", null, v);
                v = new ContentValues();
                v.put("contact_id", (Integer) c[0]);
                v.put("data1", "98 76 5" + c[0]);
                v.put("data2", "2");
                db.insert("phones", null, v);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries on the phone URI read the phones table; every other URI, including the
            // contacts URI, reads the contacts table.
            String table = uri.equals(Phone.CONTENT_URI) ? "phones" : "contacts";
            return db.query(table, projection, selection, args, null, null, sort);
        }

        /**
         * The provider serves reads only: these methods store nothing and report no type or
         * changed rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ContactListActivity activity;

    @Before
    public void setUp() {
        // AppHelper's static codes carry over between tests, so each test starts from code 13.
        AppHelper.app_search_language_code = 13;
        AppHelper.contact_search_language_code = 13;
        AppHelper.browser_search_language_code = 13;
    }

    private ContactListActivity launch() {
        // Registers the provider under com.android.contacts, the authority of the ContactsContract
        // URIs, before the activity runs its first query.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        return activity;
    }

    /**
     * Presses the microphone and answers with the text, returning the intent Recognizer.answer
     * gives back, whose extras hold the prompt and the language.
     */
    private Intent say(String text) {
        activity.findViewById(R.id.rl_mike).performClick();
        return Recognizer.answer(activity, text);
    }

    @Test
    public void micListsContactsWithPhoneAndThatNameAndTapOpensOne() {
        launch();
        assertEquals("Contacts", say("john smith").getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        RecyclerView list = activity.findViewById(R.id.rv_contact);
        // The width is exact and the height capped, then the list is laid out at its measured
        // height so its row gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only contact 1 qualifies: contact 2 has no phone number and contact 3's name differs.
        // The lowercase spoken text still matches "John Smith".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodata).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("John Smith", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The tap opens the contact's content URI, built from its _id of 1.
        assertEquals("content://com.android.contacts/contacts/1", open.getDataString());

        // A name with no match hides the list and shows the no-data view.
        say("Jane Doe");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void languageDialogOkStoresChoiceAndCancelKeepsIt() {
        launch();
        TextView label = activity.findViewById(R.id.tv_language_code);
        activity.findViewById(R.id.rl_lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking row 11 takes effect only on OK, once the looper has run the label update.
        dialog.getListView().performItemClick(null, 11, 11);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.contact_search_language_code);
        assertEquals("de-DE", label.getText().toString());
        // The chosen tag is then sent to the recognizer as its language.
        assertEquals("de-DE", say("x").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        activity.findViewById(R.id.rl_lang).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking row 13 and then pressing Cancel must keep code 11, and OK with no new pick must
        // keep it as well.
        dialog.getListView().performItemClick(null, 13, 13);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.contact_search_language_code);
        assertEquals("de-DE", label.getText().toString());
        activity.findViewById(R.id.rl_lang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(11, AppHelper.contact_search_language_code);
        assertEquals("de-DE", label.getText().toString());

        // select_code uses the same row-to-tag mapping as the browser screen.
        int[] rows = {8, 9, 10, 11, 65, 66, 67};
        String[] tags = {"ca-ES", "cs-CZ", "da-DK", "de-DE", "ar-IL", "ar-EG", "fa-IR"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(tags[i], activity.select_code(rows[i]));
        }
    }

    @Test
    public void backWithoutLoadedInterstitialFinishesAndRemovedAdsHideTheAdArea() {
        // Restart with no SIM country and the Play Store as installer, where the ad area is shown
        // and back, with no interstitial loaded, finishes at once.
        HomeActivityTest.startProcess("", "com.android.vending");
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // launch registers the provider again and builds a new activity, which reads REMOVE_ADS
        // during setup and hides the ad area.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }
}
