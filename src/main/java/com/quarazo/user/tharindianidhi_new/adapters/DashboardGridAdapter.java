package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;

/**
 * Dashboard GridView adapter: one row_grid cell (icon above title) per entry of the two parallel
 * arrays. The item id is just the position.
 */
public class DashboardGridAdapter extends BaseAdapter {

    private Context context;
    private String[] titles;
    private int[] icons;

    public DashboardGridAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);

        return convertView;
    }

    private class GridViewHolder {

        ImageView icon;
        TextView title;

        public GridViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.img_grid_icon);
            title = (TextView) v.findViewById(R.id.tv_grid_title);
        }
    }
}
