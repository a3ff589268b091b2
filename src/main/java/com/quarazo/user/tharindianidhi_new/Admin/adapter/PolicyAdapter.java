/*
 * Shows LoanRecord values in the eleven columns of row_admin_policy. getView inflates a row and a
 * PolicyHolder only when no recycled row is given, and stores the holder in the row's tag. It then
 * writes all eleven texts on every call.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.LoanRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_policy row per LoanRecord. Each screen fills only its own fields (see LoanRecord),
 * so the other columns stay empty.
 */
public class PolicyAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter holds the caller's list, not a copy, so later edits show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private ArrayList<LoanRecord> items;

    public PolicyAdapter(Context context, ArrayList<LoanRecord> items) {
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
        // The id is only the position and changes if items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyHolder holder;

        if (convertView == null) {
            // parent supplies the layout params; false leaves attaching the row to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_policy, parent, false);
            holder = new PolicyHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag was set in the branch above, so it is always a PolicyHolder here.
            holder = (PolicyHolder) convertView.getTag();
        }

        LoanRecord item = (LoanRecord) getItem(position);

        // TextView shows a null value as empty text. Because every one of the eleven columns is
        // written on every call, a recycled row never keeps a value from the item it showed
        // before.
        holder.loanId.setText(item.getLoanId());
        holder.memberName.setText(item.getMemberName());
        holder.policyNo.setText(item.getPolicyNo());
        holder.planDetails.setText(item.getPlanDetails());
        holder.installmentNo.setText(item.getInstallmentNo());
        holder.amount.setText(item.getAmount());
        holder.bizType.setText(item.getBizType());
        holder.date.setText(item.getDate());
        holder.interest.setText(item.getInterest());
        holder.tenure.setText(item.getTenure());
        holder.status.setText(item.getStatus());

        return convertView;
    }

    private class PolicyHolder {

        TextView loanId;
        TextView memberName;
        TextView policyNo;
        TextView planDetails;
        TextView installmentNo;
        TextView amount;
        TextView bizType;
        TextView date;
        TextView interest;
        TextView tenure;
        TextView status;

        public PolicyHolder(View v) {
            // The fields map to col1 through col11 in declaration order; the layout must contain
            // all eleven ids, or findViewById returns null and getView throws.
            loanId = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            memberName = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            planDetails = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            installmentNo = (TextView) v.findViewById(R.id.tv_row_admin_col5);
            amount = (TextView) v.findViewById(R.id.tv_row_admin_col6);
            bizType = (TextView) v.findViewById(R.id.tv_row_admin_col7);
            date = (TextView) v.findViewById(R.id.tv_row_admin_col8);
            interest = (TextView) v.findViewById(R.id.tv_row_admin_col9);
            tenure = (TextView) v.findViewById(R.id.tv_row_admin_col10);
            status = (TextView) v.findViewById(R.id.tv_row_admin_col11);
        }
    }
}
