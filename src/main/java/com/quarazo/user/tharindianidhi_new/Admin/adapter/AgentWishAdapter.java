/*
 * Shows DetailRecord values in the six text columns of row_admin_six_columns. getView inflates a
 * row and its AgentWishHolder only when no recycled row is offered, and keeps the holder as the
 * row's tag. A later call that reuses the row skips both the inflation and the id lookups and only
 * resets the six texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.DetailRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_six_columns row per DetailRecord.
 */
public class AgentWishAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list rather than a copy, so the rows follow its current
     * contents; a null list makes getCount throw.
     */
    private ArrayList<DetailRecord> items;

    public AgentWishAdapter(Context context, ArrayList<DetailRecord> items) {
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
        // Using the position as the id means a row's id changes whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentWishHolder holder;

        if (convertView == null) {
            // parent gives the row its layout params; false leaves adding it to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_six_columns, parent, false);
            holder = new AgentWishHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Only rows made by the branch above come back here, so the tag holds an
            // AgentWishHolder.
            holder = (AgentWishHolder) convertView.getTag();
        }

        DetailRecord item = (DetailRecord) getItem(position);

        // All six texts are written on every call, so a recycled row keeps nothing from its
        // earlier item; a null value shows as empty text.
        holder.policyNo.setText(item.getPolicyNo());
        holder.installmentNo.setText(item.getInstallmentNo());
        holder.date.setText(item.getDate());
        holder.scheme.setText(item.getScheme());
        holder.amount.setText(item.getAmount());
        holder.bizType.setText(item.getBizType());

        return convertView;
    }

    private class AgentWishHolder {

        TextView policyNo;
        TextView installmentNo;
        TextView date;
        TextView scheme;
        TextView amount;
        TextView bizType;

        public AgentWishHolder(View v) {
            // Each field is tied to one column id here; swapping two ids swaps which value appears
            // in which column without any change to getView.
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            installmentNo = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            date = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            scheme = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            amount = (TextView) v.findViewById(R.id.tv_row_admin_col5);
            bizType = (TextView) v.findViewById(R.id.tv_row_admin_col6);
        }
    }
}
