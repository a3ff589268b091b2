/*
 * Backs a spinner with the caller's list of PlanItem, held by reference, so changes to that list
 * show after a data-change notification. Each row is one text view that is inflated once and
 * reused through a tag-stored holder.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.PlanItem;

import java.util.ArrayList;

/**
 * Spinner adapter: shows getPolicyNo() of each PlanItem in a row_spinner_text row.
 * The item id is just the position.
 */
public class AgentListLoader extends BaseAdapter {

    private Context context;
    private ArrayList<PlanItem> items;

    public AgentListLoader(Context context, ArrayList<PlanItem> items) {
        this.context = context;
        // No copy is made and null is not checked; a null list fails on the first getCount call.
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
        PolicyViewHolder holder;

        if (convertView == null) {
            // The row is not attached here (attachToRoot false); the spinner adds it, and
            // attaching would throw because AdapterView rejects addView.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner_text, parent, false);
            holder = new PolicyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder from the first inflation, so the text view
            // is found only once per row.
            holder = (PolicyViewHolder) convertView.getTag();
        }

        // Only the policy number is shown; every other PlanItem field is ignored by this adapter.
        PlanItem item = (PlanItem) getItem(position);
        holder.text.setText(item.getPolicyNo());

        return convertView;
    }

    private class PolicyViewHolder {

        TextView text;

        public PolicyViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.tv_row_text);
        }
    }
}
