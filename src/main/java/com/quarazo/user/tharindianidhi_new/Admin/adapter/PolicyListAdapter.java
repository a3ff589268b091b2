/*
 * Shows PolicyDetail values in the six columns of row_admin_six_columns. A PolicyListHolder is
 * built once per inflated row and saved as its tag. When a row is recycled, getView reads the
 * holder back and only replaces the six texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.PolicyDetail;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_six_columns row per PolicyDetail.
 */
public class PolicyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference and read on every call; a null list makes getCount throw, and
     * a position past its end makes getItem throw.
     */
    private ArrayList<PolicyDetail> items;

    public PolicyListAdapter(Context context, ArrayList<PolicyDetail> items) {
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
        // The position is reused as the id, so an id does not follow its item when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyListHolder holder;

        if (convertView == null) {
            // Inflating with false leaves the row unattached; the list view attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_six_columns, parent, false);
            holder = new PolicyListHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Only rows built by the branch above are recycled here, so the tag is a
            // PolicyListHolder.
            holder = (PolicyListHolder) convertView.getTag();
        }

        PolicyDetail item = (PolicyDetail) getItem(position);

        // All six texts are set on every call, so nothing from a recycled row's earlier item
        // remains; null shows as empty.
        holder.policyNo.setText(item.getPolicyNo());
        holder.applicantName.setText(item.getApplicantName());
        holder.planTable.setText(item.getPlanTable());
        holder.amount.setText(item.getAmount());
        holder.commencementDate.setText(item.getCommencementDate());
        holder.referralCode.setText(item.getReferralCode());

        return convertView;
    }

    private class PolicyListHolder {

        TextView policyNo;
        TextView applicantName;
        TextView planTable;
        TextView amount;
        TextView commencementDate;
        TextView referralCode;

        public PolicyListHolder(View v) {
            // The columns run policy no, applicant, plan table, amount, commencement date,
            // referral code, from col1 to col6.
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            applicantName = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            planTable = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            amount = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            commencementDate = (TextView) v.findViewById(R.id.tv_row_admin_col5);
            referralCode = (TextView) v.findViewById(R.id.tv_row_admin_col6);
        }
    }
}
