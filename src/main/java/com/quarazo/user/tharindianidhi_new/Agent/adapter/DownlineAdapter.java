/*
 * Binds DownlineItem objects to rows of the custom_downline layout, four text fields per row. The
 * first time a row is built, its TextViews are looked up once and kept in a holder stored as the
 * row's tag. When that row is recycled for another position, only the texts are rewritten.
 */
package com.quarazo.user.tharindianidhi_new.Agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Agent.model.DownlineItem;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class DownlineAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; changes to the caller's list show up once the view asks for counts and
     * rows again.
     */
    private ArrayList<DownlineItem> items;

    public DownlineAdapter(Context context, ArrayList<DownlineItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids carry no identity of the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownlineViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false so only layout params come from the parent; the list view does
            // the adding.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_downline, parent, false);
            holder = new DownlineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every recycled view was tagged in the inflate branch, which makes this cast hold.
            holder = (DownlineViewHolder) convertView.getTag();
        }

        DownlineItem item = (DownlineItem) getItem(position);

        // All four fields are reset on each bind so a reused row shows only the current item.
        holder.policyNo.setText(item.getPolicyNo());
        holder.instNo.setText(item.getInstNo());
        holder.date.setText(item.getDate());
        holder.scheme.setText(item.getScheme());

        return convertView;
    }


    /**
     * Lookups use ids found in custom_downline; the same id names appear in other row layouts but
     * are resolved against this row's view.
     */
    private class DownlineViewHolder {

        TextView policyNo;
        TextView instNo;
        TextView date;
        TextView scheme;


        public DownlineViewHolder(View v) {
            policyNo = (TextView) v.findViewById(R.id.tv_policy_no);
            instNo = (TextView) v.findViewById(R.id.tv_instno);
            date = (TextView) v.findViewById(R.id.tv_date);
            scheme = (TextView) v.findViewById(R.id.tv_scheme);

        }
    }
}
