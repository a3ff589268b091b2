/*
 * Binds each PlanTable's name into a one-text row for an adapter view such as a Spinner. The
 * caller's list is kept by reference and read on every call. getView inflates a row only when
 * there is none to recycle, keeps a PlanTableViewHolder in the row's tag, and sets the text each
 * time, so reused rows never keep an old name.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.PlanTable;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getName() of each PlanTable in a row_spinner_text row.
 * The item id is just the position.
 */
public class PlanTableAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PlanTable> items;

    /**
     * A null list is accepted here but makes getCount throw later.
     */
    public PlanTableAdapter(Context context, ArrayList<PlanTable> items) {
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
        PlanTableViewHolder holder;

        if (convertView == null) {
            // The parent is passed only for layout params; with attachToRoot false the adapter
            // never adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new PlanTableViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows must carry a PlanTableViewHolder tag, and only rows inflated above do.
            holder = (PlanTableViewHolder) convertView.getTag();
        }

        PlanTable item = (PlanTable) getItem(position);
        holder.text.setText(item.getName());

        return convertView;
    }

    private class PlanTableViewHolder {

        TextView text;

        public PlanTableViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
