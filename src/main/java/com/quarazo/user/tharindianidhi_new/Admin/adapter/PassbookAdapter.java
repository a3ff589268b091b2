/*
 * Shows ReportRecord values in the five columns of row_admin_five_columns. The first call for a
 * row inflates it and caches a PassbookHolder in its tag. Later calls reuse the holder and reset
 * the five texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.ReportRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_five_columns row per ReportRecord.
 */
public class PassbookAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, and is read on every call; a null list makes
     * getCount throw.
     */
    private ArrayList<ReportRecord> items;

    public PassbookAdapter(Context context, ArrayList<ReportRecord> items) {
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
        // The position serves as the id, so an id is tied to a slot rather than an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassbookHolder holder;

        if (convertView == null) {
            // false keeps the new row unattached; the list view adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_five_columns, parent, false);
            holder = new PassbookHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PassbookHolder) convertView.getTag();
        }

        ReportRecord item = (ReportRecord) getItem(position);

        // The order here differs from AgentWishAdapter: amount goes to col3 and date to col5. A
        // null value shows as empty text.
        holder.policyNo.setText(item.getPolicyNo());
        holder.installmentNo.setText(item.getInstallmentNo());
        holder.amount.setText(item.getAmount());
        holder.bizType.setText(item.getBizType());
        holder.date.setText(item.getDate());

        return convertView;
    }

    private class PassbookHolder {

        TextView policyNo;
        TextView installmentNo;
        TextView amount;
        TextView bizType;
        TextView date;

        public PassbookHolder(View v) {
            // Moving an id here moves the value to another column with no change needed in
            // getView.
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            installmentNo = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            amount = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            bizType = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            date = (TextView) v.findViewById(R.id.tv_row_admin_col5);
        }
    }
}
