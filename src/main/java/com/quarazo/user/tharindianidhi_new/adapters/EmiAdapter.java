/*
 * Turns a list of EMI entries into list rows. getView inflates row_emi once per new row, caches
 * its six text views in a tag-held holder, and on every call copies six getter values from the
 * entry at that position into them. The list is held by reference, so the ListView reflects later
 * edits only after a data-change notification.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.EmiDetail;

import java.util.ArrayList;

/**
 * ListView adapter: one row_emi row per EmiDetail (EMI no, EMI amount, amount, due date, late fine,
 * pay date). The item id is just the position.
 */
public class EmiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EmiDetail> items;

    public EmiAdapter(Context context, ArrayList<EmiDetail> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmiViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; attaching here would
            // throw, since AdapterView does not support addView.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_emi, parent, false);
            holder = new EmiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmiViewHolder) convertView.getTag();
        }

        // A holder can be reused for any position, so all six fields are set on each call;
        // skipping one would leave text from an earlier entry.
        EmiDetail item = (EmiDetail) getItem(position);

        holder.emiNo.setText(item.getEmiNo());
        holder.emiAmount.setText(item.getEmiAmount());
        holder.amount.setText(item.getAmount());
        holder.dueDate.setText(item.getDueDate());
        holder.lateFine.setText(item.getLateFine());
        holder.payDate.setText(item.getPayDate());

        return convertView;
    }

    private class EmiViewHolder {

        TextView emiNo;
        TextView emiAmount;
        TextView amount;
        TextView dueDate;
        TextView lateFine;
        TextView payDate;

        public EmiViewHolder(View v) {
            emiNo = (TextView) v.findViewById(R.id.tv_emi_no);
            emiAmount = (TextView) v.findViewById(R.id.tv_emi_amount);
            // amount and emiAmount are different views (tv_emi_amt and tv_emi_amount); swapping
            // the ids would swap the two columns.
            amount = (TextView) v.findViewById(R.id.tv_emi_amt);
            dueDate = (TextView) v.findViewById(R.id.tv_emi_due_date);
            lateFine = (TextView) v.findViewById(R.id.tv_emi_late_fine);
            payDate = (TextView) v.findViewById(R.id.tv_emi_pay_date);
        }
    }
}
