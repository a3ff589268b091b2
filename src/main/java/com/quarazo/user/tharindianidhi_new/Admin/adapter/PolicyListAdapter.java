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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyListHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_six_columns, parent, false);
            holder = new PolicyListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PolicyListHolder) convertView.getTag();
        }

        PolicyDetail item = (PolicyDetail) getItem(position);

        holder.policyNo.setText(item.getPolicyNo());
        holder.premium.setText(item.getPremium());
        holder.term.setText(item.getTerm());
        holder.sumAssured.setText(item.getSumAssured());
        holder.startDate.setText(item.getStartDate());
        holder.holderName.setText(item.getHolderName());

        return convertView;
    }

    private class PolicyListHolder {

        TextView policyNo;
        TextView premium;
        TextView term;
        TextView sumAssured;
        TextView startDate;
        TextView holderName;

        public PolicyListHolder(View v) {
            policyNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            premium = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            term = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            sumAssured = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            startDate = (TextView) v.findViewById(R.id.tv_row_admin_col5);
            holderName = (TextView) v.findViewById(R.id.tv_row_admin_col6);
        }
    }
}
