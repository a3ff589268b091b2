/*
 * Displays DueRenewalItem entries in rows of the due_renewal_report layout, writing eight string
 * fields per item. getView inflates and tags a row only when no recycled view is given. Otherwise
 * it takes the cached DueRenewalViewHolder from the view's tag. The list passed in is used
 * directly, so its current size and contents drive getCount and getItem.
 */
package com.quarazo.user.tharindianidhi_new.Agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Agent.model.DueRenewalItem;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class DueRenewalAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference rather than copied.
     */
    private ArrayList<DueRenewalItem> items;

    public DueRenewalAdapter(Context context, ArrayList<DueRenewalItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position makes ArrayList throw IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the slot and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DueRenewalViewHolder holder;

        if (convertView == null) {
            // The parent supplies layout params only; attachToRoot false leaves adding the row to
            // the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.due_renewal_report, parent, false);
            holder = new DueRenewalViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reuse path: the cast relies on every row from this adapter having been tagged with
            // this holder type when inflated.
            holder = (DueRenewalViewHolder) convertView.getTag();
        }

        DueRenewalItem item = (DueRenewalItem) getItem(position);

        // Every field is rewritten on each bind, so values from the row's earlier item never
        // remain; strings are shown exactly as stored, with no formatting of amounts or dates.
        holder.policyNo.setText(item.getPolicyNo());
        holder.appName.setText(item.getAppName());
        holder.date.setText(item.getDate());
        holder.scheme.setText(item.getScheme());
        holder.amount.setText(item.getAmount());
        holder.paidAmount.setText(item.getPaidAmount());
        holder.paidRenewal.setText(item.getPaidRenewal());
        holder.dueInstNo.setText(item.getDueInstNo());

        return convertView;
    }


    /**
     * Caches the eight TextViews of one due_renewal_report row so rebinding a recycled row skips
     * findViewById.
     */
    private class DueRenewalViewHolder {

        TextView policyNo;
        TextView appName;
        TextView date;
        TextView scheme;
        TextView amount;
        TextView paidAmount;
        TextView paidRenewal;
        TextView dueInstNo;


        public DueRenewalViewHolder(View v) {
            policyNo = (TextView) v.findViewById(R.id.tv_policy_no);
            appName = (TextView) v.findViewById(R.id.tv_appname);
            date = (TextView) v.findViewById(R.id.tv_date);
            scheme = (TextView) v.findViewById(R.id.tv_scheme);
            amount = (TextView) v.findViewById(R.id.tv_amnt);
            paidAmount = (TextView) v.findViewById(R.id.tv_paid_amnt);
            paidRenewal = (TextView) v.findViewById(R.id.tv_paid_renewal);
            dueInstNo = (TextView) v.findViewById(R.id.tv_due_inst_no);

        }
    }
}
