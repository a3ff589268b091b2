/*
 * Shows LoanDetail values from Admin.model in the five columns of row_admin_five_columns. This
 * LoanDetail is a different class from the AllLoanPart model of the same name, which has no name
 * or late-fine getters. Each inflated row keeps a RenewalHolder in its tag, and recycled rows
 * reuse it.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.LoanDetail;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_five_columns row per LoanDetail.
 */
public class RenewalAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself; a null list makes getCount throw.
     */
    private ArrayList<LoanDetail> items;

    public RenewalAdapter(Context context, ArrayList<LoanDetail> items) {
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
        // The id is the position, not a value taken from the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenewalHolder holder;

        if (convertView == null) {
            // false leaves attaching the row to the list view; parent only supplies the layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_five_columns, parent, false);
            holder = new RenewalHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated, so it is a RenewalHolder.
            holder = (RenewalHolder) convertView.getTag();
        }

        LoanDetail item = (LoanDetail) getItem(position);

        // Each of the five texts is rewritten on every call, and a null value shows as empty text.
        holder.name.setText(item.getName());
        holder.entryDate.setText(item.getEntryDate());
        holder.installmentNo.setText(item.getInstallmentNo());
        holder.amount.setText(item.getAmount());
        holder.lateFine.setText(item.getLateFine());

        return convertView;
    }

    private class RenewalHolder {

        TextView name;
        TextView entryDate;
        TextView installmentNo;
        TextView amount;
        TextView lateFine;

        public RenewalHolder(View v) {
            // The columns run name, entry date, installment no, amount, late fine, from col1 to
            // col5.
            name = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            entryDate = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            installmentNo = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            amount = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            lateFine = (TextView) v.findViewById(R.id.tv_row_admin_col5);
        }
    }
}
