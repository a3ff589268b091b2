/*
 * Lists BusinessReportItem rows in the businessreportcustom layout, one TextView per item field.
 * getView reuses a recycled row when one is given and otherwise inflates a new one and tags it
 * with a ReportViewHolder. Only setText calls run on the reused path, so binding a scrolled-in row
 * costs no view lookups.
 */
package com.quarazo.user.tharindianidhi_new.Agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Agent.model.BusinessReportItem;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class BusinessReportAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored by reference, so the adapter always shows that list's current
     * contents.
     */
    private ArrayList<BusinessReportItem> items;

    public BusinessReportAdapter(Context context, ArrayList<BusinessReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Position comes from the list view and must be in range, or ArrayList throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which is stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;

        if (convertView == null) {
            // Inflating with the parent but without attaching gives correct layout params while
            // leaving the add to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.businessreportcustom, parent, false);
            holder = new ReportViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        BusinessReportItem item = (BusinessReportItem) getItem(position);

        // Each field is written on every bind, including reused rows, so no text from a row's
        // previous item can remain.
        holder.policyNo.setText(item.getPolicyNo());
        holder.instNo.setText(item.getInstNo());
        holder.date.setText(item.getDate());
        holder.scheme.setText(item.getScheme());
        holder.amount.setText(item.getAmount());
        holder.bizType.setText(item.getBizType());

        return convertView;
    }


    /**
     * Caches the row's six TextViews, found by id in businessreportcustom, once per inflated row.
     */
    private class ReportViewHolder {

        TextView policyNo;
        TextView instNo;
        TextView date;
        TextView scheme;
        TextView amount;
        TextView bizType;


        public ReportViewHolder(View v) {
            policyNo = (TextView) v.findViewById(R.id.tv_policy_no);
            instNo = (TextView) v.findViewById(R.id.tv_instno);
            date = (TextView) v.findViewById(R.id.tv_date);
            scheme = (TextView) v.findViewById(R.id.tv_scheme);
            amount = (TextView) v.findViewById(R.id.tv_amnt);
            bizType = (TextView) v.findViewById(R.id.tv_biz_type);

        }
    }
}
