/*
 * Shows SavingRecord values in the five text columns of row_admin_five_columns. A
 * BranchPassbookHolder is made once per inflated row and kept as its tag. When the list view hands
 * back a recycled row, getView reuses that holder and only rewrites the texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.SavingRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_five_columns row per SavingRecord.
 */
public class BranchPassbookAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter reads this list directly on every call; it is not copied, and a null list makes
     * getCount throw.
     */
    private ArrayList<SavingRecord> items;

    public BranchPassbookAdapter(Context context, ArrayList<SavingRecord> items) {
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
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchPassbookHolder holder;

        if (convertView == null) {
            // false means the row is not attached to parent here; the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_five_columns, parent, false);
            holder = new BranchPassbookHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BranchPassbookHolder) convertView.getTag();
        }

        // The cast matches the list's element type, so it cannot fail for a valid position; a
        // position past the end makes get throw.
        SavingRecord item = (SavingRecord) getItem(position);

        // Every column is rewritten on each call, which clears text left over from the row's
        // earlier use.
        holder.policyNo.setText(item.getPolicyNo());
        holder.netPay.setText(item.getNetPay());
        holder.paymentDate.setText(item.getPaymentDate());
        holder.payBy.setText(item.getPayBy());
        holder.collectedBy.setText(item.getCollectedBy());

        return convertView;
    }

    private class BranchPassbookHolder {

        TextView policyNo;
        TextView netPay;
        TextView paymentDate;
        TextView payBy;
        TextView collectedBy;

        public BranchPassbookHolder(View v) {
            // The columns run policy no, net pay, payment date, pay by, collected by, from col1 to
            // col5.
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            netPay = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            paymentDate = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            payBy = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            collectedBy = (TextView) v.findViewById(R.id.tv_row_admin_col5);
        }
    }
}
