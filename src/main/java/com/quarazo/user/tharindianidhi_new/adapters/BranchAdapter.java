/*
 * Supplies a spinner with branch rows from the caller's list, kept by reference. getView inflates
 * a text row once, keeps its text view in a tag-held holder, and on each call writes the branch
 * name for that position.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.Branch;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getBranchName() of each Branch in a row_spinner_text row.
 * The item id is just the position.
 */
public class BranchAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Branch> items;

    public BranchAdapter(Context context, ArrayList<Branch> items) {
        this.context = context;
        // The list is shared, not copied; a null list throws as soon as getCount runs.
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
        BranchViewHolder holder;

        if (convertView == null) {
            // attachToRoot false lets the spinner add the row; attaching here would throw because
            // AdapterView does not support addView.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new BranchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder from its first inflation, avoiding another
            // findViewById.
            holder = (BranchViewHolder) convertView.getTag();
        }

        Branch item = (Branch) getItem(position);
        // Only the branch name is displayed; any other Branch field is not used here.
        holder.text.setText(item.getBranchName());

        return convertView;
    }

    private class BranchViewHolder {

        TextView text;

        public BranchViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
