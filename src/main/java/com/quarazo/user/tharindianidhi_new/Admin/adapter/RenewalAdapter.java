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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenewalHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_five_columns, parent, false);
            holder = new RenewalHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RenewalHolder) convertView.getTag();
        }

        LoanDetail item = (LoanDetail) getItem(position);

        holder.loanNo.setText(item.getLoanNo());
        holder.principal.setText(item.getPrincipal());
        holder.installment.setText(item.getInstallment());
        holder.dueDate.setText(item.getDueDate());
        holder.remarks.setText(item.getRemarks());

        return convertView;
    }

    private class RenewalHolder {

        TextView loanNo;
        TextView principal;
        TextView installment;
        TextView dueDate;
        TextView remarks;

        public RenewalHolder(View v) {
            loanNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            principal = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            installment = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            dueDate = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            remarks = (TextView) v.findViewById(R.id.tv_row_admin_col5);
        }
    }
}
