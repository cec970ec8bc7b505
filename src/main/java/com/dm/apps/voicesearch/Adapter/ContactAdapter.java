/*
 * Binds a list of Model contacts to adapter_contact rows. onBindViewHolder puts each contact's
 * name and photo into the row's views. The holder's click listener looks up the tapped row's
 * contact id in the same list and opens that contact through the contacts provider. The adapter
 * keeps the list it was given, not a copy, so a caller that changes the list must then call the
 * RecyclerView notify methods.
 */
package com.dm.apps.voicesearch.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.voicesearch.Classes.Model;
import com.dm.apps.voicesearch.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Lists the contacts that matched a voice search with their photos; tapping a row opens that
 * contact.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ItemViewHolder> {

    /**
     * The row click listener needs this context to start the contact viewer, since a view holder
     * cannot start activities on its own.
     */
    Context context;
    ArrayList<Model> mData;

    public ContactAdapter(Context context, ArrayList<Model> mData) {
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
        Model contact = mData.get(position);
        holder.tv_name.setText(contact.getmName());
        // Contacts without a photo show the placeholder.
        if (contact.getmProfile() != null) {
            // The stored profile value is a URI string; it is parsed and loaded straight into the
            // rounded image view.
            holder.img.setImageURI(Uri.parse(contact.getmProfile()));
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * Kept as an inner, non-static class so that its click listener can reach the adapter's mData
     * and context.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        RoundedImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tvname);
            img = itemView.findViewById(R.id.img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri contact_uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                            mData.get(getAdapterPosition()).getmContactid());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, contact_uri));
                }
            });
        }
    }
}
