/*
 * Feeds a spinner with NameValue entries, each shown through getKey in a row_admin_spinner row.
 * BaseAdapter's default getDropDownView calls getView, so the selected view and every drop-down
 * row share this layout and holder path.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Spinner of NameValue entries, showing each key (a branch name or a policy no).
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as is, not copied; a null list makes getCount throw.
     */
    private ArrayList<NameValue> items;

    public SpinnerAdapter(Context context, ArrayList<NameValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A selection listener gets the whole NameValue from here, so it can read more than the
        // key that is shown.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerHolder holder;

        if (convertView == null) {
            // parent provides layout params only; the spinner attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_spinner, parent, false);
            holder = new SpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerHolder) convertView.getTag();
        }

        NameValue item = (NameValue) getItem(position);

        // Only the key is written; a null key shows as an empty entry.
        holder.nameText.setText(item.getKey());

        return convertView;
    }

    private class SpinnerHolder {

        TextView nameText;

        public SpinnerHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.tv_row_admin_spinner);
        }
    }
}
