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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchPassbookHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_five_columns, parent, false);
            holder = new BranchPassbookHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BranchPassbookHolder) convertView.getTag();
        }

        SavingRecord item = (SavingRecord) getItem(position);

        holder.accountNo.setText(item.getAccountNo());
        holder.branch.setText(item.getBranch());
        holder.openDate.setText(item.getOpenDate());
        holder.maturityDate.setText(item.getMaturityDate());
        holder.holderName.setText(item.getHolderName());

        return convertView;
    }

    private class BranchPassbookHolder {

        TextView accountNo;
        TextView branch;
        TextView openDate;
        TextView maturityDate;
        TextView holderName;

        public BranchPassbookHolder(View v) {
            accountNo = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            branch = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            openDate = (TextView) v.findViewById(R.id.tv_row_admin_col3);
            maturityDate = (TextView) v.findViewById(R.id.tv_row_admin_col4);
            holderName = (TextView) v.findViewById(R.id.tv_row_admin_col5);
        }
    }
}
