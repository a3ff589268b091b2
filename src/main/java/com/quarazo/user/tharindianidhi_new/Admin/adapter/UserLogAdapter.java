/*
 * Shows UserLog entries as date, time and action in the three columns of row_admin_user_log.
 * getView inflates a row and its UserLogHolder only when no recycled row is offered, and stores
 * the holder as the tag. For reused rows it only resets the three texts.
 */
package com.quarazo.user.tharindianidhi_new.Admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.model.UserLog;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * One row_admin_user_log row per UserLog.
 */
public class UserLogAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy; a null list makes getCount throw.
     */
    private ArrayList<UserLog> items;

    public UserLogAdapter(Context context, ArrayList<UserLog> items) {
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
        // The position is the id, so it shifts when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserLogHolder holder;

        if (convertView == null) {
            // parent supplies the layout params; false leaves attaching the row to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_admin_user_log, parent, false);
            holder = new UserLogHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Only rows made by the branch above return here, so the tag is a UserLogHolder.
            holder = (UserLogHolder) convertView.getTag();
        }

        UserLog item = (UserLog) getItem(position);

        // All three texts are set on every call, so a recycled row shows none of its old entry;
        // null shows as empty.
        holder.date.setText(item.getDate());
        holder.time.setText(item.getTime());
        holder.action.setText(item.getAction());

        return convertView;
    }

    private class UserLogHolder {

        TextView date;
        TextView time;
        TextView action;

        public UserLogHolder(View v) {
            // date, time and action map to col1, col2 and col3; if the layout lacks an id,
            // findViewById returns null and getView throws.
            date = (TextView) v.findViewById(R.id.tv_row_admin_col1);
            time = (TextView) v.findViewById(R.id.tv_row_admin_col2);
            action = (TextView) v.findViewById(R.id.tv_row_admin_col3);
        }
    }
}
