/*
 * Robolectric tests for the notes list, the dictation editor and the reader screen. A note is a
 * .txt file in the VoiceNotes folder on external storage, plus one DBHelper row keyed by that file
 * name that holds its language, font, colour and size. The open note's name, content and choices
 * travel between the screens in AppHelper's static fields. Tests create files and rows directly,
 * drive the screens, and then check the file, the database row and the static fields. The helpers
 * find a list row by its name, run a row's popup-menu action, type into the name dialog, and
 * dictate by answering the recognizer request.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.Classes.PrefManager;
import com.dm.apps.voicesearch.SQLite.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextNotesTest {

    private File folder;
    /**
     * Uses the same database the activities use, so rows inserted here are the ones the screens
     * find, and rows the screens write can be read back.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        // AppHelper's fields and file_name_array are static and can keep values from an earlier
        // test, so each test resets them to neutral values.
        AppHelper.edit_file = false;
        AppHelper.selected_file = null;
        AppHelper.file_name = null;
        AppHelper.file_content = null;
        AppHelper.text_color = " ";
        AppHelper.selected_font = " ";
        AppHelper.text_size = 0;
        AppHelper.font_pos = 0;
        AppHelper.language = null;
        AppHelper.language_position = 0;
        TextNotesActivity.file_name_array.clear();
        // This is the folder the notes screens list and the editor saves into. mkdirs makes sure
        // it exists before note() writes files into it.
        folder = new File(Environment.getExternalStorageDirectory(), "VoiceNotes");
        folder.mkdirs();
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    private File note(String name, String text) throws Exception {
        File f = new File(folder, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    /**
     * Reads a whole file as a String, so saved text can be compared exactly, including trailing
     * newlines.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private static View row(Activity activity, String name) {
        // Lays out the list at 480 by 2000 so every row has a view holder, then matches rows by
        // the name they display. Returns null when no row shows the name, which the tests use to
        // check that a note is gone.
        RecyclerView list = activity.findViewById(R.id.file_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) item.findViewById(R.id.file_name)).getText().toString().equals(name)) {
                return item;
            }
        }
        return null;
    }

    private static void menu(View row, String action) {
        row.findViewById(R.id.rl_menu).performClick();
        // The first child of the popup's content view holds the menu items. Every item whose text
        // equals the action is clicked; an unknown action clicks nothing.
        ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.text)).getText().toString().equals(action)) {
                items.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView submitName(String name) {
        // Works on the latest dialog, which is either the editor's save dialog or a row's rename
        // dialog. Returns the dialog's error view so callers can read the reason a name was
        // refused.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_rename)).setText(name);
        dialog.findViewById(R.id.rl_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(R.id.tv_error_msg);
    }

    private static void speak(Activity editor, String words) {
        // Clicks the mic so the editor starts a recognizer request, then answers that request with
        // the words. The caller must already have granted RECORD_AUDIO, or no request is started.
        editor.findViewById(R.id.rl_mic).performClick();
        Recognizer.answer(editor, words);
    }

    private static String text(Activity editor) {
        return ((EditText) editor.findViewById(R.id.edt_speech_text)).getText().toString();
    }

    private static float sp(float size) {
        // getTextSize reports pixels, so expected sizes are converted from sp with the app's
        // display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void notesScreenListsTxtFilesOrEmptyViewAndAddOpensEditor() throws Exception {
        // With no .txt files, the no-data view shows and the list is hidden. Only .txt files are
        // listed: a.txt plus photo.png gives one row.
        TextNotesActivity empty = Robolectric.setupActivity(TextNotesActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.file_list).getVisibility());
        empty.findViewById(R.id.rl_fab).performClick();
        assertEquals(TextSpeechActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        note("a.txt", "one");
        note("photo.png", "x");
        TextNotesActivity notes = Robolectric.setupActivity(TextNotesActivity.class);
        assertEquals(View.GONE, notes.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(1, ((RecyclerView) notes.findViewById(R.id.file_list)).getAdapter().getItemCount());
        assertNotNull(row(notes, "a.txt"));
    }

    @Test
    public void noteRowOpensWithItsSettingsAndSharesOnce() throws Exception {
        note("a.txt", "first\nsecond");
        db.insertNote("fr-FR", 48, "Alakob", 2, String.valueOf(Color.RED), 14, "a.txt");
        TextNotesActivity notes = Robolectric.setupActivity(TextNotesActivity.class);
        // AsyncTask work is queued on a paused executor. runAll runs the file read, and idling the
        // main looper then delivers its result and starts the reader.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        row(notes, "a.txt").findViewById(R.id.rl_item).performClick();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        background.shutdownNow();
        Intent read = shadowOf(notes).getNextStartedActivity();
        assertEquals(ReadFileActivity.class.getName(), read.getComponent().getClassName());
        // The file is read back line by line with a newline after each line, so "first\nsecond"
        // reaches the reader as "first\nsecond\n".
        assertEquals("first\nsecond\n", read.getStringExtra("file_content"));
        // Opening a row loads that note's database row into AppHelper, so the reader and editor
        // use the note's own font, colour, size and language.
        assertEquals("a.txt", AppHelper.file_name);
        assertEquals("Alakob", AppHelper.selected_font);
        assertEquals(2, AppHelper.font_pos);
        assertEquals(String.valueOf(Color.RED), AppHelper.text_color);
        assertEquals(14, AppHelper.text_size);
        assertEquals("fr-FR", AppHelper.language);
        assertEquals(48, AppHelper.language_position);

        menu(row(notes, "a.txt"), "Share");
        Intent chooser = shadowOf(notes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Share starts one chooser that wraps an ACTION_SEND intent. The null that follows proves
        // no second activity was started.
        assertNull(shadowOf(notes).getNextStartedActivity());
    }

    @Test
    public void renameAndDeleteCarryTheNoteAndItsSettingsRow() throws Exception {
        File a = note("a.txt", "A");
        note("b.txt", "B");
        db.insertNote("en-IN", 35, "Alakob", 2, "-1", 16, "a.txt");
        db.insertNote("en-IN", 35, "Sofia", 8, "-1", 20, "b.txt");
        TextNotesActivity notes = Robolectric.setupActivity(TextNotesActivity.class);

        menu(row(notes, "a.txt"), "Rename");
        submitName("c");
        File c = new File(folder, "c.txt");
        assertFalse(a.exists());
        assertEquals("A", read(c));
        assertFalse(db.checkFileExist("a.txt"));
        assertEquals("Alakob", db.getAllNotes("c.txt").get(0).note_font);
        assertNotNull(row(notes, "c.txt"));

        menu(row(notes, "c.txt"), "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yes).performClick();
        assertFalse(c.exists());
        assertFalse(db.checkFileExist("c.txt"));
        assertEquals(1, db.getAllNotes("b.txt").size());
        assertEquals(1, ((RecyclerView) notes.findViewById(R.id.file_list)).getAdapter().getItemCount());
        assertNull(row(notes, "c.txt"));
        assertNotNull(row(notes, "b.txt"));
    }

    @Test
    public void emptyAndExistingNamesAreRefusedOnSaveAndRename() throws Exception {
        note("a.txt", "A");
        note("b.txt", "B");
        TextSpeechActivity editor = Robolectric.setupActivity(TextSpeechActivity.class);
        editor.findViewById(R.id.rl_save).performClick();
        assertEquals("Enter file name", submitName("  ").getText().toString());
        assertEquals("File name already exist ...", submitName("a").getText().toString());
        assertEquals("A", read(new File(folder, "a.txt")));
        assertFalse(editor.isFinishing());

        TextNotesActivity notes = Robolectric.setupActivity(TextNotesActivity.class);
        menu(row(notes, "a.txt"), "Rename");
        assertEquals("Enter file name", submitName("").getText().toString());
        assertEquals("File name already exist ...", submitName("b").getText().toString());
        assertEquals("A", read(new File(folder, "a.txt")));
        assertEquals("B", read(new File(folder, "b.txt")));
        assertNotNull(row(notes, "a.txt"));
    }

    @Test
    public void newNoteDictatesWithSpeechSettingsAndSavesUnderName() throws Exception {
        // A size of 20 and red in FastSave must show on a new note. Opening VoiceCommandActivity
        // first seeds the default commands, which is what turns a spoken "Comma" into "," below.
        FastSave.getInstance().saveInt(PrefManager.FS_TEXT_SIZE, 20);
        FastSave.getInstance().saveInt(PrefManager.FS_TEXT_COLOR, Color.RED);
        Robolectric.setupActivity(VoiceCommandActivity.class);
        TextSpeechActivity editor = Robolectric.setupActivity(TextSpeechActivity.class);
        EditText edit = editor.findViewById(R.id.edt_speech_text);
        assertEquals(sp(20), edit.getTextSize(), 0.01);
        assertEquals(Color.RED, edit.getCurrentTextColor());

        editor.findViewById(R.id.rl_mic).performClick();
        // Without the permission, the mic requests RECORD_AUDIO instead of starting the
        // recognizer.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        Object denied = shadowOf(editor).getLastRequestedPermission();
        // Once the rationale flag is set, another click makes a new permission request, so the
        // recorded request object changes.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        editor.findViewById(R.id.rl_mic).performClick();
        assertNotSame(denied, shadowOf(editor).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        editor.findViewById(R.id.rl_mic).performClick();
        Intent recognizer = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // After the grant, the recognizer starts with en-IN, the language used when FastSave holds
        // none.
        assertEquals("en-IN", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        speak(editor, "hello");
        speak(editor, "Comma");
        // The command word is replaced by its action and no space is added before it: "hello" then
        // "Comma" gives "hello,".
        assertEquals("hello,", text(editor));

        editor.findViewById(R.id.rl_setting).performClick();
        assertEquals(SpeechSettingActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Saving as "memo" writes memo.txt and a settings row built from the current FastSave
        // values. The editor then finishes.
        editor.findViewById(R.id.rl_save).performClick();
        submitName("memo");
        assertEquals("hello,", read(new File(folder, "memo.txt")));
        HelpClass settings = db.getAllNotes("memo.txt").get(0);
        assertEquals(20, settings.text_size);
        assertEquals(String.valueOf(Color.RED), settings.text_color);
        assertEquals("en-IN", settings.language);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void autoStartDictatesAsTheEditorOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FastSave.getInstance().saveBoolean(PrefManager.FS_AUTOSTART_SPEECH, true);
        FastSave.getInstance().saveString(PrefManager.FS_LANGUAGE, "fr-FR");
        TextSpeechActivity editor = Robolectric.setupActivity(TextSpeechActivity.class);
        Intent recognizer = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("fr-FR", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void editorVoiceCommandsBreakLinesDeleteWordsAndSpaceText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        db.AddVoiceCommand("Next", "Move to next Line", 0);
        db.AddVoiceCommand("Delete", "Delete a word", 0);
        TextSpeechActivity editor = Robolectric.setupActivity(TextSpeechActivity.class);
        speak(editor, "hello");
        speak(editor, "big world");
        assertEquals("hello big world", text(editor));
        speak(editor, "next");
        speak(editor, "again");
        assertEquals("hello big world\nagain", text(editor));
        speak(editor, "Delete");
        assertEquals("hello big world\n", text(editor));
        speak(editor, "Delete");
        assertEquals("hello big ", text(editor));
    }

    @Test
    public void readScreenShowsNoteInItsStyleAndEditOpensEditor() {
        AppHelper.selected_font = "Kurale_Regular";
        AppHelper.text_size = 20;
        AppHelper.text_color = String.valueOf(Color.BLUE);
        ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class,
                new Intent().putExtra("file_content", "body\n")).setup().get();
        TextView content = reader.findViewById(R.id.tv_file_content);
        assertEquals("body\n", content.getText().toString());
        assertEquals(sp(20), content.getTextSize(), 0.01);
        assertEquals(Color.BLUE, content.getCurrentTextColor());
        assertEquals(Typeface.createFromAsset(reader.getAssets(), "Kurale_Regular.ttf"), content.getTypeface());

        reader.findViewById(R.id.rl_edit).performClick();
        assertTrue(AppHelper.edit_file);
        assertEquals("body\n", AppHelper.file_content);
        assertEquals(TextSpeechActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void editingAnOpenedNoteOverwritesFileAndSettingsRow() throws Exception {
        AppHelper.selected_file = note("a.txt", "old");
        AppHelper.file_name = "a.txt";
        db.insertNote("en-IN", 35, "Alakob", 2, "-1", 16, "a.txt");
        AppHelper.language = "fr-FR";
        AppHelper.language_position = 48;
        AppHelper.selected_font = "Sofia";
        AppHelper.font_pos = 8;
        AppHelper.text_color = String.valueOf(Color.GREEN);
        AppHelper.text_size = 14;
        ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class,
                new Intent().putExtra("file_content", "old\n")).setup().get();
        reader.findViewById(R.id.rl_edit).performClick();
        TextSpeechActivity editor = Robolectric.buildActivity(TextSpeechActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        assertEquals("old\n", text(editor));

        editor.findViewById(R.id.rl_setting).performClick();
        assertEquals(EditSpeechSettingActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        ((EditText) editor.findViewById(R.id.edt_speech_text)).setText("new text");
        editor.findViewById(R.id.rl_save).performClick();
        assertEquals("new text", read(new File(folder, "a.txt")));
        ArrayList<HelpClass> rows = db.getAllNotes("a.txt");
        assertEquals(1, rows.size());
        assertEquals("fr-FR", rows.get(0).language);
        assertEquals(48, rows.get(0).language_pos);
        assertEquals("Sofia", rows.get(0).note_font);
        assertEquals(String.valueOf(Color.GREEN), rows.get(0).text_color);
        assertEquals(14, rows.get(0).text_size);
        assertFalse(AppHelper.edit_file);
        assertTrue(editor.isFinishing());
    }
}
