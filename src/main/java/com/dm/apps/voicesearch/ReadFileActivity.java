/*
 * Displays the note text passed in the file_content extra, styled from the AppHelper fields. The
 * edit button hands the text to TextSpeechActivity through AppHelper and closes this screen.
 */
package com.dm.apps.voicesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.voicesearch.Classes.AppHelper;

/**
 * Shows an opened note in its own font, size and colour; edit opens the editor on it.
 */
public class ReadFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_file);

        TextView tv_file_content = findViewById(R.id.tv_file_content);
        RelativeLayout rl_edit = findViewById(R.id.rl_edit);
        final String file_content = getIntent().getStringExtra("file_content");

        // Fills the AppHelper style fields from the speech settings when the note has none, so
        // that parseInt below gets a number instead of the blank initial colour.
        TextSpeechActivity.UseSpeechSettingsIfUnset();
        tv_file_content.setText(file_content);
        TextSpeechActivity.ApplyStyle(tv_file_content, AppHelper.selected_font, AppHelper.text_size,
                Integer.parseInt(AppHelper.text_color));

        rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextSpeechActivity reads edit_file and file_content in its onCreate, so both
                // must be set before it starts. Finishing here means back from the editor does not
                // return to this now outdated view.
                AppHelper.edit_file = true;
                AppHelper.file_content = file_content;
                startActivity(new Intent(ReadFileActivity.this, TextSpeechActivity.class));
                finish();
            }
        });
    }
}
