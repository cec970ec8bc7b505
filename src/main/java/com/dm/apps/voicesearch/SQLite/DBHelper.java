/*
 * Keeps three separate sets of rows in one SQLite file: voice commands mapped to actions with a
 * status, note display settings keyed by file name, and browser entries with a name, link and icon
 * id. Each data method opens the database through the helper, runs one query or write and returns
 * a plain list, count or flag. get_id is the exception and hands its open cursor to the caller.
 * Schema creation and version changes go through onCreate and onUpgrade, which SQLiteOpenHelper
 * calls when the database is first opened.
 */
package com.dm.apps.voicesearch.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dm.apps.voicesearch.Classes.BrowserDetail;
import com.dm.apps.voicesearch.Classes.HelpClass;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, and
	 * onUpgrade drops every table with its data.
	 */
	private static int DATABASE_VERSION = 1;
    private static String DATABASE_NAME = "DBcontact.db";
    private static String TABLE_VOICE_ACTION = "HelpData";
    private static String KEY_ID = "id";
    private static String KEY_VOICE_COMMAND = "voice_command";
    private static String KEY_ACTION = "action";
    private static String KEY_STATUS = "status";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // voice_command uses NOCASE collation, so '=' comparisons on it in CheckNameExist and
        // get_action ignore ASCII case, and 'Open' matches 'open'.
        String CREATE_VO_ACTION = "CREATE TABLE " + TABLE_VOICE_ACTION
                + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_VOICE_COMMAND + " TEXT COLLATE NOCASE,"
                + KEY_ACTION + " TEXT," + KEY_STATUS + " INTEGER);";
        db.execSQL(CREATE_VO_ACTION);

        // The note column names are static fields declared further down. They are set when the
        // class loads, before any instance method runs, so they are filled in here.
        String CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTES + " ("
                + KEY_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_LANGUAGE + " TEXT," + KEY_LANGUAGE_POS + " INTEGER,"
                + KEY_NOTE_FONT + " TEXT," + KEY_FONT_POS + " INTEGER,"
                + KEY_TEXT_COLOR + " TEXT," + KEY_TEXT_SIZE + " INTEGER,"
                + KEY_FILE_NAME + " TEXT);";
        db.execSQL(CREATE_NOTE_TABLE);

        // getData and getAllBrowser read this table by column position, so the order id, name,
        // link, icon must stay as written.
        String CREATE_BROWSER_TABLE = "CREATE TABLE " + TABLE_BROWSER + " ("
                + KEY_BROWSER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_BROWSER_NAME + " TEXT,"
                + KEY_BROWSER_LINK + " INTEGER,"
                + KEY_BROWSER_ICON + " BLOB);";
        db.execSQL(CREATE_BROWSER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are. An upgrade therefore
        // loses all stored commands, notes and browsers before onCreate rebuilds the tables empty.
        String DROP_VO_ACTION = "DROP TABLE IF EXISTS " + TABLE_VOICE_ACTION;
        db.execSQL(DROP_VO_ACTION);

        String DROP_NOTE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NOTES;
        db.execSQL(DROP_NOTE_TABLE);

        String DROP_BROWSER_TABLE = "DROP TABLE IF EXISTS " + TABLE_BROWSER;
        db.execSQL(DROP_BROWSER_TABLE);

        onCreate(db);
    }

    public void AddVoiceCommand(String vo_command, String vo_action,
                                  int status) {
        try {
            // The caller gets no result: insert's row id is discarded, and exceptions, including
            // one from opening the database, are only printed.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_VOICE_COMMAND, vo_command);
            values.put(KEY_ACTION, vo_action);
            values.put(KEY_STATUS, status);
            db.insert(TABLE_VOICE_ACTION, null, values);
            // Closing ends the helper's open connection; the next getWritableDatabase or
            // getReadableDatabase call opens a new one.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void UpdateVoiceCommand(long id, String voice_command) {
        // The id is joined into the where clause as a number; if no row has that id, nothing
        // changes.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_VOICE_COMMAND, voice_command);
        // The new text replaces voice_command in the row with this id. Other columns are
        // unchanged.
        db.update(TABLE_VOICE_ACTION, cv, KEY_ID + " = " + id, null);
    }

    public ArrayList<HelpClass> getAllHelp() {
        ArrayList<HelpClass> help_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The query takes all columns with no filter and no ordering. On an empty table
        // moveToFirst fails and an empty list comes back.
        Cursor cursor = db.query(TABLE_VOICE_ACTION, null, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                HelpClass help = new HelpClass();
                // Only the command fields of HelpClass are filled here; getAllNotes fills the note
                // fields of the same class.
                help.id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                help.voice_command = cursor.getString(cursor.getColumnIndex(KEY_VOICE_COMMAND));
                help.action = cursor.getString(cursor.getColumnIndex(KEY_ACTION));
                help.status = cursor.getInt(cursor.getColumnIndex(KEY_STATUS));
                help_list.add(help);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return help_list;
    }

    public boolean CheckNameExist(String text) {
        SQLiteDatabase myDataBase = this.getWritableDatabase();
        // The text goes in as a parameter, so "don't" is looked up as stored.
        Cursor cursor = myDataBase.rawQuery("Select * from "
                + TABLE_VOICE_ACTION + " where " + KEY_VOICE_COMMAND
                + " = ?", new String[]{text});

        // Any matching row counts, so a command stored twice still gives true.
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    public String get_action(String vcommand) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_VOICE_ACTION, new String[]{KEY_ID,
                        KEY_VOICE_COMMAND, KEY_ACTION}, KEY_VOICE_COMMAND + "=?",
                new String[]{vcommand}, null, null, null, null);
        // Callers must pass a command that exists, which CheckNameExist can test first. With no
        // match the cursor has no current row and getString throws. With duplicates, the first
        // row's action is returned.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        String action = cursor.getString(cursor.getColumnIndex(KEY_ACTION));
        cursor.close();
        return action;
    }

    /**
     * The returned cursor stays open and the caller must close it. status is joined into the SQL
     * as a number.
     */
    public Cursor get_id(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db
                .rawQuery("select * from HelpData where status=" + status,
                        null);

        return cursor;
    }

    public Integer delete_command(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // parseInt makes a non-numeric id throw NumberFormatException and turns text such as '007'
        // into '7'. The method returns the number of deleted rows.
        return db.delete(TABLE_VOICE_ACTION, "id = ? ", new String[]{Integer.toString(Integer.parseInt(id))});
    }

    /**
     * Column names for the note table. Nothing makes file_name unique, so one file name can own
     * several rows.
     */
    private static String TABLE_NOTES = "note";
    private static String KEY_NOTE_ID = "note_id";
    private static String KEY_LANGUAGE = "language";
    private static String KEY_LANGUAGE_POS = "language_pos";
    private static String KEY_NOTE_FONT = "font_type";
    private static String KEY_FONT_POS = "font_pos";
    private static String KEY_TEXT_COLOR = "text_color";
    private static String KEY_TEXT_SIZE = "text_size";
    private static String KEY_FILE_NAME = "file_name";


    public void insertNote(String language, int language_pos, String note_font, int font_pos,
                             String text_color, int text_size, String file_name) {
        // A new row is added even when the file name already has one; checkFileExist can tell a
        // caller whether update_data fits better.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_LANGUAGE, language);
            values.put(KEY_LANGUAGE_POS, language_pos);
            values.put(KEY_NOTE_FONT, note_font);
            values.put(KEY_FONT_POS, font_pos);
            values.put(KEY_TEXT_COLOR, text_color);
            values.put(KEY_TEXT_SIZE, text_size);
            values.put(KEY_FILE_NAME, file_name);
            db.insert(TABLE_NOTES, null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<HelpClass> getAllNotes(String filename) {
        ArrayList<HelpClass> note_list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NOTES + " WHERE " + KEY_FILE_NAME + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null filename into the text 'null', which then matches only rows
        // stored under that literal name.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(filename)});
        if (cursor.moveToFirst()) {
            do {
                HelpClass note = new HelpClass();
                note.note_id = cursor.getInt(cursor.getColumnIndex(KEY_NOTE_ID));
                note.language = cursor.getString(cursor.getColumnIndex(KEY_LANGUAGE));
                note.language_pos = cursor.getInt(cursor.getColumnIndex(KEY_LANGUAGE_POS));
                note.note_font = cursor.getString(cursor.getColumnIndex(KEY_NOTE_FONT));
                note.font_pos = cursor.getInt(cursor.getColumnIndex(KEY_FONT_POS));
                note.text_color = cursor.getString(cursor.getColumnIndex(KEY_TEXT_COLOR));
                note.text_size = cursor.getInt(cursor.getColumnIndex(KEY_TEXT_SIZE));
                note.file_name = cursor.getString(cursor.getColumnIndex(KEY_FILE_NAME));
                note_list.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return note_list;
    }

    public ArrayList<String> get_array_profile() {
        Cursor res;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> cn = new ArrayList<>();
        res = db.rawQuery("select * from note", null);
        // Each row is flattened into eight strings in a fixed order, so row k sits at indices 8k
        // to 8k+7. On an empty table the cursor is already past the end and an empty list comes
        // back.
        res.moveToFirst();
        while (!res.isAfterLast()) {
            // getString returns integer columns as text, so a text_size of 14 becomes '14'.
            cn.add(res.getString(res.getColumnIndex(KEY_NOTE_ID)));
            cn.add(res.getString(res.getColumnIndex(KEY_LANGUAGE)));
            cn.add(res.getString(res.getColumnIndex(KEY_LANGUAGE_POS)));
            cn.add(res.getString(res.getColumnIndex(KEY_NOTE_FONT)));
            cn.add(res.getString(res.getColumnIndex(KEY_FONT_POS)));
            cn.add(res.getString(res.getColumnIndex(KEY_TEXT_COLOR)));
            cn.add(res.getString(res.getColumnIndex(KEY_TEXT_SIZE)));
            cn.add(res.getString(res.getColumnIndex(KEY_FILE_NAME)));
            res.moveToNext();
        }
        res.close();
        return cn;
    }

    public Integer delete_multiple_note(String file_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every note row for the file and returns how many were removed; deleteNote runs
        // the same delete.
        return db.delete(TABLE_NOTES, KEY_FILE_NAME + " = ? ", new String[]{file_name});
    }

    public int update_data(String language, int language_pos, String note_font, int font_pos,
                            String text_color, int text_size, String file_name) {

        int status_update = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_LANGUAGE, language);
            values.put(KEY_LANGUAGE_POS, language_pos);
            values.put(KEY_NOTE_FONT, note_font);
            values.put(KEY_FONT_POS, font_pos);
            values.put(KEY_TEXT_COLOR, text_color);
            values.put(KEY_TEXT_SIZE, text_size);
            values.put(KEY_FILE_NAME, file_name);
            // Overwrites all columns of every row with this file_name and writes file_name back
            // unchanged. It returns the number of rows changed, which is 0 when none match or an
            // exception was logged.
            status_update = db.update(TABLE_NOTES, values, KEY_FILE_NAME + "=?", new String[]{String.valueOf(file_name)});
            db.close();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return status_update;
    }

    public boolean checkFileExist(String filename) {
        SQLiteDatabase db = this.getReadableDatabase();
        String FETCH_QUERY = "SELECT * FROM " + TABLE_NOTES + " WHERE " + KEY_FILE_NAME + "=?";
        Cursor cursor = db.rawQuery(FETCH_QUERY, new String[]{String.valueOf(filename)});
        // Any row at all for the file name gives true, so files with several rows count once.
        boolean exists = (cursor != null && cursor.getCount() != 0);
        cursor.close();
        return exists;
    }

    public Integer deleteNote(String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("note", "file_name = ? ", new String[]{filename});
    }

    public int update_filename(String old_file_name, String new_file_name) {
        int status_update = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_FILE_NAME, new_file_name);
            // Renames every row of old_file_name. If new_file_name is already in use, both sets of
            // rows then come back together from getAllNotes for that name.
            status_update = db.update(TABLE_NOTES, values, KEY_FILE_NAME + "=?", new String[]{String.valueOf(old_file_name)});
            db.close();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return status_update;
    }

    private static String TABLE_BROWSER = "tblbrowser";
    private static String KEY_BROWSER_ID = "browser_id";
    private static String KEY_BROWSER_NAME = "browser_name";
    private static String KEY_BROWSER_LINK = "browser_link";
    private static String KEY_BROWSER_ICON = "browser_icon";

    public void addBrowserData(int id, String browserName, String browserLink, int img_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is set explicitly instead of left to AUTOINCREMENT. If the id is already present,
        // insert returns -1 without throwing and no row is added.
        values.put(KEY_BROWSER_ID, id);
        values.put(KEY_BROWSER_NAME, browserName);
        values.put(KEY_BROWSER_LINK, browserLink);
        values.put(KEY_BROWSER_ICON, img_id);
        db.insert(TABLE_BROWSER, null, values);
        db.close(); // Closing database connection
    }

    public List<BrowserDetail> getData(int br_id) {
        List<BrowserDetail> browserList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // The position is shifted by one, so br_id 0 reads the row with browser_id 1.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BROWSER + " WHERE " + KEY_BROWSER_ID + " = " + (br_id + 1), null);
        if (cursor != null) {
            // browser_id is the primary key, so the list holds at most one entry. An unknown id
            // logs a message and returns an empty list.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        BrowserDetail browserDetail = new BrowserDetail();
                        // Indices 0 to 3 follow the CREATE TABLE column order: id, name, link,
                        // icon.
                        browserDetail.id = cursor.getInt(0);
                        browserDetail.browser_name = cursor.getString(1);
                        browserDetail.browser_link = cursor.getString(2);
                        browserDetail.img_id = cursor.getInt(3);
                        browserList.add(browserDetail);
                    }
                    while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }
        return browserList;
    }

    public ArrayList<BrowserDetail> getAllBrowser() {
        ArrayList<BrowserDetail> browserList = new ArrayList<>();

        //Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BROWSER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
        // table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                BrowserDetail browserDetail = new BrowserDetail();
                browserDetail.id = cursor.getInt(0);
                browserDetail.browser_name = cursor.getString(1);
                browserDetail.browser_link = cursor.getString(2);
                browserDetail.img_id = cursor.getInt(3);
                // Adding browser detail to list.
                browserList.add(browserDetail);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return browserList;
    }

    public int updateBrowserData(int id, String browser_name, String browser_link, int img_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // browser_id is written back with its own value. The method returns the number of rows
        // changed, which is 0 for an unknown id.
        values.put(KEY_BROWSER_ID, id);
        values.put(KEY_BROWSER_NAME, browser_name);
        values.put(KEY_BROWSER_LINK, browser_link);
        values.put(KEY_BROWSER_ICON, img_id);
        return db.update(TABLE_BROWSER, values, KEY_BROWSER_ID + " = ?",
                new String[]{String.valueOf(id)});
    }
}
