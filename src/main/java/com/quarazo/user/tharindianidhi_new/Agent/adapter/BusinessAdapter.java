/*
 * Supplies BusinessItem rows to a list view, showing each item's six string fields in the
 * custom_business_design row layout. getView inflates a row only when the list offers no recycled
 * view. On that first inflation a holder caches the row's TextViews and is stored as the view's
 * tag, so later binds reuse them without new lookups.
 */
package com.quarazo.user.tharindianidhi_new.Agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Agent.model.BusinessItem;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class BusinessAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself, not a copy, so adding or removing items there changes what
     * getCount and getItem report on the next pass.
     */
    private ArrayList<BusinessItem> items;

    public BusinessAdapter(Context context, ArrayList<BusinessItem> items) {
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
        // The id is just the position, so it stays with a slot rather than with an item if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false so the row takes the parent's layout params without being
            // added to it; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_business_design, parent, false);
            holder = new BusinessViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Safe to cast only because every view this adapter hands out was tagged with a
            // BusinessViewHolder in the branch above.
            holder = (BusinessViewHolder) convertView.getTag();
        }

        BusinessItem item = (BusinessItem) getItem(position);

        holder.branch.setText(item.getBranch());
        holder.date.setText(item.getDate());
        holder.policy.setText(item.getPolicy());
        holder.installation.setText(item.getInstallation());
        holder.agentCode.setText(item.getAgentCode());
        holder.amount.setText(item.getAmount());

        return convertView;
    }


    /**
     * Holds the six TextViews of one row so a recycled row is rebound without calling findViewById
     * again.
     */
    private class BusinessViewHolder {

        TextView branch;
        TextView date;
        TextView policy;
        TextView installation;
        TextView agentCode;
        TextView amount;


        public BusinessViewHolder(View v) {
            branch = (TextView) v.findViewById(R.id.tv_branch);
            date = (TextView) v.findViewById(R.id.tv_date_of_busi);
            policy = (TextView) v.findViewById(R.id.tv_policy_of_busi);
            installation = (TextView) v.findViewById(R.id.tv_installation_of_busi);
            agentCode = (TextView) v.findViewById(R.id.tv_agentcode_of_busi);
            amount = (TextView) v.findViewById(R.id.tv_ammount_of_busi);

        }
    }
}
