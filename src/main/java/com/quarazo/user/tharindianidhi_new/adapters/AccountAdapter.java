/*
 * Holds the caller's list itself, not a copy, so later edits to it appear once the spinner is told
 * the data changed. Rows are recycled through a view holder stored in each row's tag.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getAccountNo() of each AccountBalance in a row_spinner_text row.
 * The item id is just the position.
 */
public class AccountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AccountBalance> items;

    public AccountAdapter(Context context, ArrayList<AccountBalance> items) {
        this.context = context;
        // The list is stored by reference; a null list makes getCount throw NullPointerException.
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
        AccountViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false so the spinner adds the row itself; attaching here would
            // throw, since AdapterView does not support addView.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new AccountViewHolder(convertView);
            // The holder rides in the view's tag so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        // The cast always matches because items is declared ArrayList<AccountBalance>.
        AccountBalance item = (AccountBalance) getItem(position);
        holder.text.setText(item.getAccountNo());

        return convertView;
    }

    private class AccountViewHolder {

        TextView text;

        public AccountViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
