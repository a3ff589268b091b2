/*
 * Feeds a spinner with AccountName entries, each shown as its name in a row_admin_spinner row.
 * BaseAdapter's default getDropDownView calls getView, so both the closed spinner and its
 * drop-down list use this same row and holder.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.AccountName;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Spinner of AccountName entries, showing each branch name.
 */
public class BranchSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself; edits to it show after notifyDataSetChanged, and a null
     * list makes getCount throw.
     */
    private ArrayList<AccountName> items;

    public BranchSpinnerAdapter(Context context, ArrayList<AccountName> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The spinner's selected item comes back from here as the whole AccountName, not just the
        // shown name.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchSpinnerHolder holder;

        if (convertView == null) {
            // parent supplies layout params only; attaching is left to the spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_spinner, parent, false);
            holder = new BranchSpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BranchSpinnerHolder) convertView.getTag();
        }

        AccountName item = (AccountName) getItem(position);

        // A null name shows as an empty row.
        holder.nameText.setText(item.getName());

        return convertView;
    }

    private class BranchSpinnerHolder {

        TextView nameText;

        public BranchSpinnerHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.tv_row_admin_spinner);
        }
    }
}
