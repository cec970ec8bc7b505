/*
 * Shows the given Model entries as rows inflated from adapter_contact, each with an app name and
 * icon, and launches that entry's package when a row is tapped. Binding and clicks both read mData
 * by position, so the click opens whatever entry is currently bound to the row.
 */
package com.dm.apps.voicesearch.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.voicesearch.Classes.Model;
import com.dm.apps.voicesearch.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ItemViewHolder>{

    Context context;
    ArrayList<Model> mData;
    PackageManager packageManager;



    /**
     * Stores the caller's list reference as is, so getItemCount and binding see the caller's later
     * changes once the caller notifies the adapter.
     */
    public AppAdapter(Context context, ArrayList<Model> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_contact, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Name and icon come from the same Model at this position, and the stored drawable is set
        // directly with no loading step.
        holder.tv_name.setText(mData.get(position).getmAppName());
        holder.img.setImageDrawable(mData.get(position).getmAppImage());


    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        RoundedImageView img;
        RelativeLayout rl_item;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rl_item = itemView.findViewById(R.id.rl_item);
            tv_name = itemView.findViewById(R.id.tvname);
            img = itemView.findViewById(R.id.img);

            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // so a recycled holder launches the app it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PackageManager manager = context.getPackageManager();
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and the null check then skips the launch.
                    Intent i = manager.getLaunchIntentForPackage(mData.get(getAdapterPosition()).getmAppPackage());
                    if (i != null) {
                        context.startActivity(i);
                    }

                }
            });

        }

    }
}
