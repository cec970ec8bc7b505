/*
 * Shows voice command and action pairs from a list of HelpClass items, using one DBHelper created
 * in the constructor. Each row shows the command and its action, and its delete button is shown or
 * hidden by the item's status. Delete asks for confirmation, then removes the database row by the
 * item's id and drops the list entry. Edit opens a dialog prefilled with the current command and,
 * on OK, writes the text from a second field to both the database and the list entry.
 */
package com.dm.apps.voicesearch.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.voicesearch.Classes.HelpClass;
import com.dm.apps.voicesearch.R;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.List;

public class VoiceCommandAdapter extends RecyclerView.Adapter<VoiceCommandAdapter.ItemViewHolder> {
    /**
     * The caller's list is kept by reference, so the removes and edits made here also change the
     * caller's list.
     */
    private final List<HelpClass> help_array;
    Context context;
    DBHelper db;

    public VoiceCommandAdapter(Context c, List<HelpClass> help_array) {
        this.context = c;
        this.help_array = help_array;
        db = new DBHelper(context);
    }

    @Override
    public int getItemCount() {
        return help_array.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_voice_command, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        PushDownAnim.setPushDownAnimTo(holder.rl_edit, holder.rl_delete)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        //setting default implement
        holder.tv_input_command.setText(help_array.get(position).voice_command);
        holder.tv_output_command.setText(help_array.get(position).action);
        // A status of 1 shows the delete button and 0 hides it; any other value leaves whatever
        // visibility the recycled view had from its previous bind.
        if (help_array.get(position).status==1){
            holder.rl_delete.setVisibility(View.VISIBLE);
        }else if (help_array.get(position).status==0){
            holder.rl_delete.setVisibility(View.GONE);
        }

        //delete list here via db
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a non-cancelable yes/no dialog, so the row is removed only through the
                // yes handler.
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

                        // The database row is addressed by the item's id passed as a string, and
                        // the list entry is removed at the bind-time position.
                        db.delete_command(String.valueOf(help_array.get(position).id));
                        help_array.remove(position);
                        notifyItemRemoved(position);
                        // Later rows are rebound so that their captured positions match their new
                        // indexes after the removal.
                        notifyItemRangeChanged(position, getItemCount());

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
        });

        //edit list
        holder.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit dialog reuses dialog_help, with its title and labels relabelled for
                // editing.
                final Dialog dialog_help = new Dialog(context, R.style.TransparentBackground);
                dialog_help.setContentView(R.layout.dialog_help);
                final EditText add_voice_command = dialog_help.findViewById(R.id.add_voice_command);
                final EditText new_action = dialog_help.findViewById(R.id.new_action);
                final TextView tv_title = dialog_help.findViewById(R.id.tv_title);
                final TextView tv_command = dialog_help.findViewById(R.id.tv_command);
                final TextView tv_action = dialog_help.findViewById(R.id.tv_action);
                RelativeLayout rl_ok = dialog_help.findViewById(R.id.rl_ok);
                RelativeLayout rl_cancel = dialog_help.findViewById(R.id.rl_cancel);

                tv_title.setText("Edit Command & Action");
                tv_command.setText("Current Voice Command");
                tv_action.setText("Voice Command Change as u like");

                // The first field only shows the current command; the new value is taken from
                // new_action.
                add_voice_command.setText(help_array.get(position).voice_command);
                rl_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is not trimmed or checked, so an empty field is saved as an
                        // empty command.
                        String new_voice_command = new_action.getText().toString();

                        // The row is addressed by the item's own id, as in delete, and the list
                        // entry takes the new text so a rebind shows it.
                        db.UpdateVoiceCommand(help_array.get(position).id, new_voice_command);
                        help_array.get(position).voice_command = new_voice_command;
                        // The label is set directly on this holder, so the row updates without a
                        // notify call.
                        holder.tv_input_command.setText(new_voice_command);
                        dialog_help.dismiss();
                    }
                });

                rl_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_help.dismiss();
                    }
                });
                dialog_help.show();
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_delete, rl_edit;
        TextView tv_input_command, tv_output_command;

        public ItemViewHolder(View view) {
            super(view);
            this.rl_delete = view.findViewById(R.id.rl_delete);
            this.rl_edit = view.findViewById(R.id.rl_edit);
            this.tv_input_command = view.findViewById(R.id.tv_input_command);
            this.tv_output_command = view.findViewById(R.id.tv_output_command);
        }
    }
}
