/*
 * Backs the drawer list and, through the protected constructor, the dashboard grid. Titles and
 * icons are parallel arrays read at the same position, and the row layout chosen at construction
 * is inflated for each new row. Recycled rows reuse a holder stored in the view's tag.
 */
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
 * Drawer ListView adapter: one row (icon + title, row_drawer unless told) per entry of the two
 * parallel arrays. The item id is just the position.
 */
public class DrawerListAdapter extends BaseAdapter {

    private Context context;
    private String[] titles;
    private Integer[] icons;
    /**
     * The layout resource inflated for every new row; it is fixed for the adapter's lifetime.
     */
    private int rowLayout;

    public DrawerListAdapter(Context context, String[] titles, Integer[] icons) {
        this(context, titles, icons, R.layout.row_drawer);
    }

    /**
     * Lets a subclass choose the row layout. That layout must contain img_menu_icon and
     * tv_menu_title, or the holder's views are null and getView throws.
     */
    protected DrawerListAdapter(Context context, String[] titles, Integer[] icons, int rowLayout) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so icons needs at least as many entries. With
        // DashBoardOfAgent's 12 drawer titles, icons must hold at least 12.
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
        DrawerViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
            holder = new DrawerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DrawerViewHolder) convertView.getTag();
        }

        // The Integer is unboxed here, so a null entry in icons throws NullPointerException.
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);

        return convertView;
    }

    private class DrawerViewHolder {

        ImageView icon;
        TextView title;

        public DrawerViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.img_menu_icon);
            title = (TextView) v.findViewById(R.id.tv_menu_title);
        }
    }
}
