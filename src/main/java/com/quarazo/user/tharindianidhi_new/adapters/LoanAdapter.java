/*
 * Turns a list of loan ids into one text row each for an adapter view such as a Spinner. The
 * adapter reads the caller's list directly, so later changes to that list show up on the next
 * getCount or getView call. getView reuses rows by keeping a LoanViewHolder in each inflated
 * view's tag, so the row's TextView is looked up only once.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.LoanIdItem;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getLoanId() of each LoanIdItem in a row_spinner_text row.
 * The item id is just the position.
 */
public class LoanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LoanIdItem> items;

    /**
     * The list must not be null, because getCount would throw on first use.
     */
    public LoanAdapter(Context context, ArrayList<LoanIdItem> items) {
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
        LoanViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false: the parent only supplies layout params, and the AdapterView
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new LoanViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds only because every recycled row was inflated by the branch above.
            holder = (LoanViewHolder) convertView.getTag();
        }

        LoanIdItem item = (LoanIdItem) getItem(position);
        holder.text.setText(item.getLoanId());

        return convertView;
    }

    private class LoanViewHolder {

        TextView text;

        public LoanViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
