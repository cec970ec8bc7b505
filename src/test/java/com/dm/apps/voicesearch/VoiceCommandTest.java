/*
 * Tests the voice-command screen and calls DBHelper's command, note and browser tables directly.
 * Each test works on its own DBHelper built on the application. The first test drives
 * VoiceCommandActivity's list: seeding, then adding, deleting and editing user commands. The other
 * two check how command lookup, deletion by id and onUpgrade behave, without any screen.
 */
package com.dm.apps.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.SQLite.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Lays out the list at 480 by 5000 so rows up to position 14 have view holders; without
     * layout, findViewHolderForAdapterPosition returns null.
     */
    private static View row(VoiceCommandActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.help_suggesions_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fills the command and action fields of the add dialog and presses OK. Idling the looper lets
     * the list refresh before the caller looks up rows.
     */
    private static void addCommand(VoiceCommandActivity screen, String command, String action) {
        screen.findViewById(R.id.rl_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_voice_command)).setText(command);
        ((EditText) dialog.findViewById(R.id.new_action)).setText(action);
        dialog.findViewById(R.id.rl_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String command(View row) {
        return ((TextView) row.findViewById(R.id.tv_input_command)).getText().toString();
    }

    @Test
    public void voiceCommandsSeedOnceAndUserCommandsAreAddedEditedAndDeleted() {
        Robolectric.setupActivity(VoiceCommandActivity.class);
        VoiceCommandActivity screen = Robolectric.setupActivity(VoiceCommandActivity.class);
        ArrayList<HelpClass> seeded = db.getAllHelp();
        assertEquals(13, seeded.size());
        assertEquals("Next", seeded.get(0).voice_command);
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.rl_delete).getVisibility());

        addCommand(screen, "Smile", ":)");
        addCommand(screen, "Wave", "o/");
        assertEquals(15, db.getAllHelp().size());
        assertEquals(View.VISIBLE, row(screen, 13).findViewById(R.id.rl_delete).getVisibility());

        row(screen, 13).findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db.CheckNameExist("Smile"));
        assertEquals(14, db.getAllHelp().size());
        assertEquals("Wave", command(row(screen, 13)));

        row(screen, 13).findViewById(R.id.rl_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Wave", ((EditText) edit.findViewById(R.id.add_voice_command)).getText().toString());
        ((EditText) edit.findViewById(R.id.new_action)).setText("Hello");
        edit.findViewById(R.id.rl_ok).performClick();
        HelpClass changed = db.getAllHelp().get(13);
        assertEquals("Hello", changed.voice_command);
        assertEquals("o/", changed.action);
        RecyclerView list = screen.findViewById(R.id.help_suggesions_list);
        // The adapter is told about the change before the row is checked, so the row is rebound
        // from the updated data.
        list.getAdapter().notifyItemChanged(13);
        assertEquals("Hello", command(row(screen, 13)));
    }

    @Test
    public void commandLookupIgnoresCaseAndDeleteRemovesOnlyItsId() {
        db.AddVoiceCommand("Next", "Move to next Line", 0);
        db.AddVoiceCommand("Smile", ":)", 1);
        assertTrue(db.CheckNameExist("next"));
        assertTrue(db.CheckNameExist("SMILE"));
        assertFalse(db.CheckNameExist("Nex"));
        assertEquals(":)", db.get_action("smile"));

        String id = String.valueOf(db.getAllHelp().get(1).id);
        assertEquals(1, (int) db.delete_command(id));
        assertEquals(0, (int) db.delete_command(id));
        assertEquals("Next", db.getAllHelp().get(0).voice_command);
        assertEquals(1, db.getAllHelp().size());
    }

    @Test
    public void upgradeRecreatesEveryTableEmpty() {
        db.AddVoiceCommand("Smile", ":)", 1);
        db.insertNote("en-IN", 35, "Alakob", 2, "-1", 16, "a.txt");
        db.addBrowserData(1, "Google", "https://www.google.com/search?q=", 0);
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.getAllHelp().isEmpty());
        assertFalse(db.checkFileExist("a.txt"));
        assertTrue(db.getAllBrowser().isEmpty());
        db.AddVoiceCommand("Smile", ":)", 1);
        assertTrue(db.CheckNameExist("Smile"));
    }
}
