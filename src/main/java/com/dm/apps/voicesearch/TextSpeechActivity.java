/*
 * Runs the dictation editor. The mic button launches the platform speech recognizer.
 * onActivityResult appends each result to the text, or applies the command when DBHelper lists the
 * phrase as a voice command. The save button writes the text to a file and records its style
 * settings in the database. Whether this instance edits an opened note is read once from
 * AppHelper.edit_file in onCreate; that choice then picks the style source, the recognizer
 * language, the settings screen and the save path. ReadFileActivity also uses the static helpers
 * UseSpeechSettingsIfUnset and ApplyStyle, and calls the first before the second.
 */
package com.dm.apps.voicesearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.PermissionHandler;
import com.dm.apps.voicesearch.Classes.PrefManager;
import com.dm.apps.voicesearch.SQLite.DBHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Dictation editor for a new note (styled by the speech settings in FastSave) or for the opened
 * note (AppHelper.edit_file, styled by the note's own settings in AppHelper). Spoken text that
 * matches a voice command is replaced by its action.
 */
public class TextSpeechActivity extends AppCompatActivity {

    /**
     * Font keys in the font list's row order; key i loads the asset named by string font_i.
     */
    static final String[] font_keys = {"myriadpro_regular", "ACaslonPro_Semibold", "Alakob", "AdobeDevanagari_Bold",
            "Alido", "CherrySwash", "Candarai", "Arya_Regular", "Sofia", "YuGothB", "YuGothR_0", "Roboto_Regular",
            "Kurale_Regular", "estre"};
    /**
     * Must keep the same length and order as font_keys, because ApplyStyle indexes this array with
     * a position found in that one. A key added there without an entry here would index past the
     * end of this array.
     */
    static final int[] font_files = {R.string.font_0, R.string.font_1, R.string.font_2, R.string.font_3, R.string.font_4,
            R.string.font_5, R.string.font_6, R.string.font_7, R.string.font_8, R.string.font_9, R.string.font_10,
            R.string.font_11, R.string.font_12, R.string.font_13};

    /**
     * Links the recognizer launch to its result; onActivityResult ignores any other request code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    EditText edt_speech_text;
    RelativeLayout rl_mic, rl_save, rl_setting;
    DBHelper db;
    /**
     * Copied from AppHelper once in onCreate. The resets of AppHelper.edit_file in SaveEdit and
     * onBackPressed therefore do not change this instance's mode.
     */
    boolean edit_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_speech);

        edt_speech_text = findViewById(R.id.edt_speech_text);
        rl_mic = findViewById(R.id.rl_mic);
        rl_save = findViewById(R.id.rl_save);
        rl_setting = findViewById(R.id.rl_setting);
        db = new DBHelper(this);

        edit_file = AppHelper.edit_file;
        if (edit_file) {
            // Makes sure AppHelper holds style values before onResume parses text_color. The
            // editor text starts as the opened note's content.
            UseSpeechSettingsIfUnset();
            edt_speech_text.setText(AppHelper.file_content);
        }

        rl_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_file) {
                    SaveEdit();
                } else {
                    SaveNewDialog();
                }
            }
        });
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An edited note gets a settings screen for its own AppHelper values; a new note
                // gets the shared speech settings that onResume reads.
                startActivity(new Intent(TextSpeechActivity.this,
                        edit_file ? EditSpeechSettingActivity.class : SpeechSettingActivity.class));
            }
        });

        // Opening the recognizer at once is a speech setting, and it applies only to new notes.
        if (!edit_file && FastSave.getInstance().getBoolean(PrefManager.FS_AUTOSTART_SPEECH, false)) {
            promptSpeechInput();
        }
    }

    /**
     * Applies the style on every resume, so changes made on a settings screen show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (edit_file) {
            ApplyStyle(edt_speech_text, AppHelper.selected_font, AppHelper.text_size, Integer.parseInt(AppHelper.text_color));
        } else {
            // When a setting has never been saved, a new note falls back to myriadpro_regular
            // (index 0 of font_keys), 16 sp and white.
            ApplyStyle(edt_speech_text, FastSave.getInstance().getString(PrefManager.FS_FONT, "myriadpro_regular"),
                    FastSave.getInstance().getInt(PrefManager.FS_TEXT_SIZE, 16),
                    FastSave.getInstance().getInt(PrefManager.FS_TEXT_COLOR, Color.parseColor("#FFFFFF")));
        }
    }

    /**
     * A note without a settings row leaves AppHelper at its initial " " values; it then takes the
     * speech settings.
     */
    static void UseSpeechSettingsIfUnset() {
        // trim() makes the blank initial colour count as unset. A colour written by this class is
        // String.valueOf of an int and never blank, so stored settings are left alone.
        if (AppHelper.text_color.trim().isEmpty()) {
            FastSave settings = FastSave.getInstance();
            // These fallbacks match the ones SaveNewDialog stores, so an unset note and a newly
            // saved note get the same values.
            AppHelper.selected_font = settings.getString(PrefManager.FS_FONT, "myriadpro_regular");
            AppHelper.font_pos = settings.getInt(PrefManager.FS_FONT_POSITION, 0);
            AppHelper.text_size = settings.getInt(PrefManager.FS_TEXT_SIZE, 16);
            AppHelper.text_color = String.valueOf(settings.getInt(PrefManager.FS_TEXT_COLOR, Color.parseColor("#FFFFFF")));
            AppHelper.language = settings.getString(PrefManager.FS_LANGUAGE, AppHelper.stt35);
            AppHelper.language_position = settings.getInt(PrefManager.FS_LANGUAGE_POSITION, 35);
        }
    }

    /**
     * Sets the font of the key (as the settings screens map it), the size in sp and the colour.
     */
    static void ApplyStyle(TextView view, String font_key, int text_size, int text_color) {
        Context context = view.getContext();
        // indexOf gives -1 for a key that is not in font_keys, and the current typeface then
        // stays. For example, the key Sofia gives index 8, which loads the asset named by
        // R.string.font_8.
        int font = Arrays.asList(font_keys).indexOf(font_key);
        if (font >= 0) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(font_files[font])));
        }
        // The size is set in sp, so it scales with the system font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        // text_color is a packed ARGB int, as Color.parseColor and the stored settings provide it.
        view.setTextColor(text_color);
    }

    private void promptSpeechInput() {
        // Without microphone permission, this call only asks for it and returns without launching
        // the recognizer. The user taps the mic again after granting it.
        if (!PermissionHandler.checkPermission(this, PermissionHandler.RECORD_AUDIO)) {
            PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, this);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // An edited note is dictated in its own language, and a new note in the saved speech
        // language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, edit_file ? AppHelper.language
                : FastSave.getInstance().getString(PrefManager.FS_LANGUAGE, AppHelper.stt35));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            // Only the first of the recognizer's candidate phrases is used.
            String spoken = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            String text = edt_speech_text.getText().toString();
            // A phrase found in the command table is never typed as text. Two actions edit the
            // text, and any other stored action is typed in place of the phrase.
            if (db.CheckNameExist(spoken)) {
                String action = db.get_action(spoken);
                if (action.equals("Move to next Line")) {
                    text = text + "\n";
                } else if (action.equals("Delete a word")) {
                    // "one two " becomes "one ", and a single word becomes empty.
                    String trimmed = text.replaceAll("\\s+$", "");
                    // Trailing whitespace is dropped first, so the word before it is the one
                    // removed. Cutting just after the last space or line break keeps that
                    // separator, so a line holding a followed by a line holding b becomes a and
                    // the line break.
                    text = trimmed.substring(0, Math.max(trimmed.lastIndexOf(' '), trimmed.lastIndexOf('\n')) + 1);
                } else {
                    text = text + action;
                }
            } else {
                // A space is added only when the text ends in a non-whitespace character. So hello
                // plus world gives "hello world", text ending in a line break gets no space, and
                // empty text gets no leading space.
                if (!text.isEmpty() && !Character.isWhitespace(text.charAt(text.length() - 1))) {
                    text = text + " ";
                }
                text = text + spoken;
            }
            edt_speech_text.setText(text);
            // Moves the cursor to the end, so further typing continues after the new text.
            edt_speech_text.setSelection(text.length());
        }
    }

    /**
     * Asks for a name and saves the note as <name>.txt in the notes folder with a row of the
     * current speech settings. Empty and existing names are refused.
     */
    private void SaveNewDialog() {
        final Dialog dialog_save = new Dialog(this);
        dialog_save.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_save.setContentView(R.layout.dialog_rename);
        final EditText txt_rename = dialog_save.findViewById(R.id.txt_rename);
        final TextView tv_error_msg = dialog_save.findViewById(R.id.tv_error_msg);

        dialog_save.findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces counts as empty. The file is
                // <name>.txt in the folder named by R.string.folder_name on external storage.
                String title = txt_rename.getText().toString().trim();
                File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
                File note = new File(folder, title + ".txt");
                // Checked in this order: empty name, then an existing file, then the write. After
                // a failed write, WriteNote shows its toast and the dialog stays open for another
                // try.
                if (title.length() == 0) {
                    tv_error_msg.setVisibility(View.VISIBLE);
                    tv_error_msg.setText("Enter file name");
                } else if (note.exists()) {
                    tv_error_msg.setVisibility(View.VISIBLE);
                    tv_error_msg.setText("File name already exist ...");
                } else if (WriteNote(note)) {
                    FastSave settings = FastSave.getInstance();
                    // The row stores the same speech settings, with the same fallbacks, that
                    // onResume used to style the text. It is keyed by the file name including its
                    // .txt ending.
                    db.insertNote(settings.getString(PrefManager.FS_LANGUAGE, AppHelper.stt35),
                            settings.getInt(PrefManager.FS_LANGUAGE_POSITION, 35),
                            settings.getString(PrefManager.FS_FONT, "myriadpro_regular"),
                            settings.getInt(PrefManager.FS_FONT_POSITION, 0),
                            String.valueOf(settings.getInt(PrefManager.FS_TEXT_COLOR, Color.parseColor("#FFFFFF"))),
                            settings.getInt(PrefManager.FS_TEXT_SIZE, 16), note.getName());
                    dialog_save.dismiss();
                    finish();
                }
            }
        });
        dialog_save.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_save.dismiss();
            }
        });
        dialog_save.show();
    }

    /**
     * Overwrites the opened note and stores its settings from AppHelper.
     */
    private void SaveEdit() {
        // The file is written first, and the database row is touched only if the write succeeds.
        if (WriteNote(AppHelper.selected_file)) {
            // Updates the note's existing settings row, or creates one for a note that had none.
            if (db.checkFileExist(AppHelper.file_name)) {
                db.update_data(AppHelper.language, AppHelper.language_position, AppHelper.selected_font, AppHelper.font_pos,
                        AppHelper.text_color, AppHelper.text_size, AppHelper.file_name);
            } else {
                db.insertNote(AppHelper.language, AppHelper.language_position, AppHelper.selected_font, AppHelper.font_pos,
                        AppHelper.text_color, AppHelper.text_size, AppHelper.file_name);
            }
            // Cleared so that the next editor opened starts as a new note. After a failed write it
            // stays set and the editor stays open.
            AppHelper.edit_file = false;
            finish();
        }
    }

    private boolean WriteNote(File note) {
        // Creates the notes folder on the first save. The result is not checked; a folder that
        // still cannot be written shows up as the IOException below.
        note.getParentFile().mkdirs();
        // try-with-resources closes the writer, which flushes the text, on both the success and
        // the failure path. An existing file is overwritten, not appended to.
        try (FileWriter writer = new FileWriter(note)) {
            writer.write(edt_speech_text.getText().toString());
            return true;
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the note", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Leaving the editor ends the edit, so the next new note starts empty.
     */
    @Override
    public void onBackPressed() {
        AppHelper.edit_file = false;
        super.onBackPressed();
    }
}
