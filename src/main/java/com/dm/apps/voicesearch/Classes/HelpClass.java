/*
 * Carries one record of voice-command and note settings: a row id, status and ids, the command and
 * action text, and per-note language, font, color, size and file name. Each field except row_id is
 * public and also has a getter and setter pair that reads or writes it unchanged, so direct field
 * access and the accessors are interchangeable. Fields start at 0 or null until set.
 */
package com.dm.apps.voicesearch.Classes;

public class HelpClass {
    /**
     * row_id is a long and has no accessor, so it is read and written only as a field.
     */
    public long row_id;
    public int status, id, note_id, language_pos, font_pos, text_size;
    public String voice_command, action, language, note_font, text_color, file_name;

    public String getVoice_command() {
        return voice_command;
    }

    public void setVoice_command(String voice_command) {
        this.voice_command = voice_command;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names drop the underscores, so getNoteID reads note_id, and the other multi-word
     * fields follow the same pattern.
     */
    public int getNoteID() {
        return note_id;
    }

    public void setNoteID(int note_id) {
        this.note_id = note_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLanguagePos() {
        return language_pos;
    }

    public void setLanguagePos(int language_pos) {
        this.language_pos = language_pos;
    }

    public int getFontPos() {
        return font_pos;
    }

    public void setFontPos(int pos) {
        this.font_pos = pos;
    }

    public String getNoteFont() {
        return note_font;
    }

    public void setNoteFont(String note_font) {
        this.note_font = note_font;
    }

    public String getTextColor() {
        return text_color;
    }

    public void setTextColor(String text_color) {
        this.text_color = text_color;
    }

    public int getTextSize() {
        return text_size;
    }

    public void setTextSize(int text_size) {
        this.text_size = text_size;
    }

    public String getFileName() {
        return file_name;
    }

    public void setFileName(String file_name) {
        this.file_name = file_name;
    }
}
