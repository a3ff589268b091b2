/*
 * Shows a list of LoanRepaymentRecord values as rows of the loan_repayment_report_design layout.
 * The list view asks getCount for the row total and calls getView for each visible position. The
 * first time, getView inflates a row and caches its six TextViews in a LoanRepaymentHolder stored
 * as the row's tag; for a recycled row it reads the holder back and only rewrites the six texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanRepaymentRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Binds LoanRepaymentRecord rows to the loan_repayment_report_design layout.
 */
public class LoanRepaymentAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so getCount and getView read whatever it holds
     * now, and edits to it show after notifyDataSetChanged; a null list makes getCount throw.
     */
    private ArrayList<LoanRepaymentRecord> items;

    public LoanRepaymentAdapter(Context context, ArrayList<LoanRepaymentRecord> items) {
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
        // The position doubles as the id, so an id is not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanRepaymentHolder holder;

        if (convertView == null) {
            // parent supplies only the layout params; false leaves attaching the row to the list
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.loan_repayment_report_design, parent, false);
            holder = new LoanRepaymentHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by the branch above, so its tag is always a
            // LoanRepaymentHolder.
            holder = (LoanRepaymentHolder) convertView.getTag();
        }

        LoanRepaymentRecord item = (LoanRepaymentRecord) getItem(position);

        // Every LoanRepaymentRecord getter returns String, so these calls use
        // setText(CharSequence), and a null field shows as empty text; an int passed here would be
        // read as a resource id instead.
        holder.lonId.setText(item.getLoanId());
        holder.emiNo.setText(item.getEmiNo());
        holder.dueDate.setText(item.getDueDate());
        holder.entryDate.setText(item.getEntryDate());
        holder.amount.setText(item.getAmount());
        holder.lateFine.setText(item.getLateFine());

        return convertView;
    }

    private class LoanRepaymentHolder {

        TextView lonId;
        TextView emiNo;
        TextView dueDate;
        TextView entryDate;
        TextView amount;
        TextView lateFine;

        public LoanRepaymentHolder(View v) {
            // If the layout lacks one of these ids, findViewById returns null and the matching
            // setText in getView throws.
            lonId = (TextView) v.findViewById(R.id.lon_id);
            emiNo = (TextView) v.findViewById(R.id.emi_no);
            dueDate = (TextView) v.findViewById(R.id.duedate);
            entryDate = (TextView) v.findViewById(R.id.entrydate);
            amount = (TextView) v.findViewById(R.id.amnt);
            lateFine = (TextView) v.findViewById(R.id.latefine);
        }
    }
}
