/*
 * Lists MonthItem names as plain text rows for a Spinner or a similar adapter view. getView
 * inflates row_spinner_text once for each recycled view, and a PlanViewHolder keeps the found
 * TextView in the view's tag. The list passed in is read directly rather than copied, so removing
 * items without refreshing the view leaves stale positions.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.MonthItem;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getName() of each MonthItem in a row_spinner_text row.
 * The item id is just the position.
 */
public class PlanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MonthItem> items;

    /**
     * The list must be non-null; an empty list gives a count of zero and no rows.
     */
    public PlanAdapter(Context context, ArrayList<MonthItem> items) {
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
        PlanViewHolder holder;

        // When a view is reused, only its text is reset below, so nothing else may be set on a row
        // that depends on its position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new PlanViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation is read back here, which saves a findViewById on every
            // bind.
            holder = (PlanViewHolder) convertView.getTag();
        }

        MonthItem item = (MonthItem) getItem(position);
        holder.text.setText(item.getName());

        return convertView;
    }

    private class PlanViewHolder {

        TextView text;

        public PlanViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
