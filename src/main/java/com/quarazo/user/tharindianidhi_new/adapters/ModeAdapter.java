/*
 * Shows the value of each Mode as one text row of an adapter view. Rows are recycled through a
 * ModeViewHolder kept in each view's tag, and the caller's list is read directly on each call.
 * BaseAdapter's default drop-down view also goes through getView, so a Spinner's popup rows use
 * the same layout and text.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.Mode;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getValue() of each Mode in a row_spinner_text row.
 * The item id is just the position.
 */
public class ModeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Mode> items;

    /**
     * A null list makes getCount throw, and an index outside the list makes getItem throw
     * IndexOutOfBoundsException.
     */
    public ModeAdapter(Context context, ArrayList<Mode> items) {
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
        ModeViewHolder holder;

        if (convertView == null) {
            // The row is inflated only when there is no view to reuse, so one layout serves both
            // the closed and the open spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new ModeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A convertView not made by this method would fail this cast.
            holder = (ModeViewHolder) convertView.getTag();
        }

        Mode item = (Mode) getItem(position);
        holder.text.setText(item.getValue());

        return convertView;
    }

    private class ModeViewHolder {

        TextView text;

        public ModeViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
