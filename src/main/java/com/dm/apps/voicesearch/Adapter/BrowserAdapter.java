/*
 * Shows a list of BrowserDetail entries as rows from adapter_browser, each with an image looked up
 * from the entry's drawable resource id and the entry's name. The rows get no click handling here;
 * the constructor only keeps the list and context and creates a DBHelper.
 */
package com.dm.apps.voicesearch.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.voicesearch.Classes.BrowserDetail;
import com.dm.apps.voicesearch.R;
import com.dm.apps.voicesearch.SQLite.DBHelper;

import java.util.List;

public class BrowserAdapter extends RecyclerView.Adapter<BrowserAdapter.ItemViewHolder>{

    private final List<BrowserDetail> browserDetailList;
    Context context;
    BrowserDetail browserDetail;
    DBHelper db_handler;

    /**
     * The list is stored by reference in a final field, so the adapter always shows this same list
     * object; changes to its contents need a notify call from the owner.
     */
    public BrowserAdapter(Context context, List<BrowserDetail> browserDetailList) {

        this.browserDetailList = browserDetailList;
        this.context = context;
        db_handler = new DBHelper(context);

    }

    @Override
    public int getItemCount() {
        return browserDetailList.size();
    }

    @Override
    public BrowserAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_browser, parent, false);
        return new BrowserAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrowserAdapter.ItemViewHolder holder, int position) {

        // The browserDetail field is overwritten on every bind, so after binding it holds the last
        // row bound, not a fixed row.
        browserDetail = browserDetailList.get(position);
        // img_id must be a drawable resource id that exists in this context's resources, or
        // getDrawable throws Resources.NotFoundException.
        int imgid = browserDetail.img_id;
        Drawable drawable = context.getResources().getDrawable(imgid);

        holder.img.setImageDrawable(drawable);
        holder.tv_name.setText(browserDetail.browser_name);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout btn_browser_1;
        TextView tv_name;
        ImageView img;

        /**
         * Looks up the three child views once per holder, so binding only has to set their
         * content.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            btn_browser_1 = itemView.findViewById(R.id.btn_browser_1);
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);


        }
    }
}
