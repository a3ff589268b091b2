package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;

import com.quarazo.user.tharindianidhi_new.R;

/** Dashboard GridView adapter: the drawer's adapter with a row_grid cell (icon above title). */
public class DashboardGridAdapter extends DrawerListAdapter {

    public DashboardGridAdapter(Context context, String[] titles, int[] icons) {
        super(context, titles, boxed(icons), R.layout.row_grid);
    }

    private static Integer[] boxed(int[] icons) {
        Integer[] boxed = new Integer[icons.length];
        for (int i = 0; i < icons.length; i++) {
            boxed[i] = icons[i];
        }
        return boxed;
    }
}
