/*
 * Lists text note files from a folder on external storage, one row per entry in file_name_array.
 * Tapping a row stores the chosen File and its name in AppHelper statics and runs ReadFileTask.
 * That task shows a loader dialog, copies display settings from the first database note row for
 * that name into AppHelper when such a row exists, reads the file, then opens ReadFileActivity
 * with the text. The row's menu button builds a popup whose Share, Delete and Rename entries are
 * Runnables holding the row position; delete and rename change the file on disk, its database row
 * and the list, then notify the adapter. The fields path, filename, data and the loader dialog are
 * overwritten on every bind, so click handlers and the task see values from the most recent bind,
 * not from their own row.
 */
package com.dm.apps.voicesearch.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.FolderClass;
import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.R;
import com.dm.apps.voicesearch.ReadFileActivity;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextNotesAdapter extends RecyclerView.Adapter<TextNotesAdapter.ItemViewHolder> {
    Context context;
    String filename, path;
    /**
     * file_name_array backs the rows and is changed in place by delete and rename;
     * multi_file_name_array is only read, in the membership check in onBindViewHolder.
     */
    public List<FolderClass> file_name_array, multi_file_name_array;
    ArrayList<HelpClass> data;
    Dialog dialog_loader;
    LottieAnimationView lottie_loader;
    DBHelper db;

    public TextNotesAdapter(Context c, List<FolderClass> name, List<FolderClass> multi_name) {
        file_name_array = name;
        multi_file_name_array = multi_name;
        context = c;
    }

    @Override
    public int getItemCount() {
        return file_name_array.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_notes, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Every file operation joins this base path, a "/", and the entry's name, for example base
        // + "/" + "notes.txt".
        path = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.folder_name);

        PushDownAnim.setPushDownAnimTo(holder.rl_item, holder.rl_menu)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        // db is created only for items that are not in multi_file_name_array; ReadFileTask, delete
        // and rename all call it.
        if(!multi_file_name_array.contains(file_name_array.get(position))){
            db = new DBHelper(context);
        }

        data = new ArrayList<>();

        // A new loader dialog is built on each bind, and ReadFileTask shows whichever one was
        // built last.
        dialog_loader = new Dialog(context, R.style.TransparentBackground);
        dialog_loader.setContentView(R.layout.dialog_app_loading);
        dialog_loader.setCancelable(false);
        lottie_loader = dialog_loader.findViewById(R.id.lottie);
        // filename is shared across rows; delete_click overwrites it again before use, so the
        // value set here only matters for this row's label.
        filename = file_name_array.get(position).getFolder_name();
        holder.file_name.setText(filename);

        //to open text file
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file and its name go through AppHelper statics, which ReadFileTask reads on
                // its worker thread.
                AppHelper.selected_file = new File(path + "/" + file_name_array.get(position).getFolder_name());
                AppHelper.file_name = file_name_array.get(position).getFolder_name();
                // execute() runs onPreExecute on the UI thread first, so the loader is visible
                // before the background read starts.
                new ReadFileTask().execute();

            }
        });

        //show drop down menu (share, delete, rename)
        holder.rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popup = getDropDownList(position);
                popup.showAsDropDown(v);
            }
        });

    }

    /**
     * Builds a fresh popup on every menu tap: each item inflates drop_down_item into a vertical
     * LinearLayout wrapped in a ScrollView, so a long list can scroll, and the final true makes
     * the window focusable.
     */
    public PopupWindow getDropDownList(final int position) {
        List<DropDownListItem> items = new ArrayList<DropDownListItem>();
        items.add(new DropDownListItem("Share", new share_click(position))); //share file
        items.add(new DropDownListItem("Delete", new delete_click(position))); //delete file
        items.add(new DropDownListItem("Rename", new rename_click(position))); // rename file

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        ScrollView scroller = new ScrollView(context);
        scroller.addView(layout);

        final PopupWindow dropDown = new PopupWindow(
                scroller,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        for (final DropDownListItem item : items) {
            // Add the text views
            final ViewGroup root = (ViewGroup)((LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.drop_down_item, null);
            layout.addView(root);
            TextView text = root.findViewById(R.id.text);
            text.setText(item.text);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the action runs, so the confirm or rename
                    // dialog that the action opens is not covered by it.
                    dropDown.dismiss();
                    item.action.run();
                }
            });
        }
        return dropDown;
    }

    /**
     * Pairs a menu label with the Runnable that its row runs on click.
     */
    public class DropDownListItem {
        public String text;
        public Runnable action;
        public DropDownListItem(String text, Runnable action) {
            this.text = text;
            this.action = action;
        }
    }

    /**
     * Holds the row's clickable area, its menu button and the file name label, looked up once per
     * inflated view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item, rl_menu;
        TextView file_name;

        public ItemViewHolder(View view) {
            super(view);
            this.rl_item = view.findViewById(R.id.rl_item);
            this.file_name = view.findViewById(R.id.file_name);
            this.rl_menu = view.findViewById(R.id.rl_menu);
        }
    }

    //background task to read file content
    public class ReadFileTask extends AsyncTask<Void, Void, Void> {
        StringBuilder text;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog_loader.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getAllNotes is queried here and again just below; only row 0 is used, so if two rows
            // share a name, the first one returned sets the font, color, size and language.
            if (db.getAllNotes(AppHelper.file_name).size() > 0) {

                data = db.getAllNotes(AppHelper.file_name);

                AppHelper.selected_font = data.get(0).getNoteFont();
                AppHelper.font_pos = data.get(0).getFontPos();
                AppHelper.text_color = data.get(0).getTextColor();
                AppHelper.text_size = data.get(0).getTextSize();
                AppHelper.language = data.get(0).getLanguage();
                AppHelper.language_position = data.get(0).getLanguagePos();
            }

            // Each line gets a '\n' appended, so a file holding "a" then "b" with no final newline
            // comes out as "a\nb\n". An IOException ends the loop early and keeps whatever text
            // was already read, which is empty if the file never opened.
            text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(AppHelper.selected_file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs on the UI thread after the read finishes, so the dialog can be dismissed
            // and the activity started from here.
            dialog_loader.dismiss();
            Intent intent = new Intent(context, ReadFileActivity.class);
            intent.putExtra("file_content", text.toString());
            context.startActivity(intent);
        }
    }

    //dropdown click function
    class share_click implements Runnable {
        int pos;

        share_click(int p) {
            pos = p;
        }

        @SuppressLint("WrongConstant")
        public void run() {
            File newFile = new File(path + "/" + file_name_array.get(pos).getFolder_name());
            Uri.fromFile(newFile);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + newFile.getAbsolutePath()));
            try {
                // The chooser lets the user pick the receiving app; when startActivity throws
                // ActivityNotFoundException, a toast is shown instead.
                context.startActivity(Intent.createChooser(intent, "share file with"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application Found", Toast.LENGTH_SHORT).show();
            }

        }
    }

    class delete_click implements Runnable {
        int pos;

        delete_click(int p) {
            pos = p;
        }

        @SuppressLint("WrongConstant")
        public void run() {
            // Opens a non-cancelable yes/no dialog; the file is removed only from the yes handler.
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_confirm);
            TextView tv_msg = dialog.findViewById(R.id.tv_msg);
            TextView tv_yes = dialog.findViewById(R.id.tv_yes);
            TextView tv_no = dialog.findViewById(R.id.tv_no);
            RelativeLayout rl_yes = dialog.findViewById(R.id.rl_yes);
            RelativeLayout rl_no = dialog.findViewById(R.id.rl_no);

            tv_msg.setText("Are you sure want to delete this file ?");

            rl_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File newFile = new File(path + "/" + file_name_array.get(pos).getFolder_name());
                    filename = file_name_array.get(pos).getFolder_name();
                    // The database row is deleted only when checkFileExist reports one for this
                    // name; the file and the list entry are removed either way.
                    if (db.checkFileExist(filename)) {
                        db.deleteNote(filename);
                    }
                    newFile.delete();
                    file_name_array.remove(pos);
                    notifyItemRemoved(pos);
                    // Click listeners captured their positions at bind time, so every row from pos
                    // to the end is rebound and picks up its shifted index.
                    notifyItemRangeChanged(pos, getItemCount());

                    dialog.dismiss();
                }
            });
            rl_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    class rename_click implements Runnable {
        int pos;

        rename_click(int p) {
            pos = p;
        }

        @SuppressLint("WrongConstant")
        public void run() {
            final Dialog dialog_rename = new Dialog(context);
            dialog_rename.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog_rename.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_rename.setCancelable(false);
            dialog_rename.setContentView(R.layout.dialog_rename);
            RelativeLayout rl_ok = dialog_rename.findViewById(R.id.rl_ok);
            RelativeLayout rl_cancel = dialog_rename.findViewById(R.id.rl_cancel);
            final EditText txt_rename = dialog_rename.findViewById(R.id.txt_rename);
            final TextView tv_error_msg = dialog_rename.findViewById(R.id.tv_error_msg);

            // The edit box is prefilled with the name before its last dot, so "notes.txt" shows as
            // "notes".
            txt_rename.setText(file_name_array.get(pos).getFolder_name().substring(0, file_name_array.get(pos).getFolder_name().lastIndexOf(".")));
            rl_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean abort = false;
                    // The input is trimmed, so a name made only of spaces counts as empty: the
                    // error text is shown and the dialog stays open.
                    String title = txt_rename.getText().toString().trim();

                    if (title.length() == 0) {
                        abort = true;
                        tv_error_msg.setVisibility(View.VISIBLE);
                        tv_error_msg.setText("Enter file name");
                    }
                    if (abort) {
                        return;
                    }
                    File f = new File(path + "/" + title + ".txt");
                    if (f.exists()) {
                        tv_error_msg.setVisibility(View.VISIBLE);
                        tv_error_msg.setText("File name already exist ...");
                    } else {
                        dialog_rename.dismiss();
                        File folder = new File(path + "/");
                        File current = new File(folder, file_name_array.get(pos).getFolder_name());
                        // The target name is read again from the text field and trimmed, giving
                        // the same value as title.
                        File renamed_file = new File(folder, txt_rename.getText().toString().trim() + ".txt");
                        // Only once the file on disk is renamed do the database row (if it
                        // exists) and the list entry take the new name, so the row shows it.
                        if (current.renameTo(renamed_file)) {
                            if (db.checkFileExist(file_name_array.get(pos).getFolder_name())) {
                                db.update_filename(file_name_array.get(pos).getFolder_name(), txt_rename.getText().toString().trim() + ".txt");
                            }
                            file_name_array.get(pos).setFolder_name(txt_rename.getText().toString().trim() + ".txt");
                            // Rebinding this row shows the new name taken from the updated list
                            // entry.
                            notifyItemChanged(pos);
                        }
                    }
                }
            });
            //to dismiss dg box
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_rename.dismiss();
                }
            });
            dialog_rename.show();
        }
    }
}
