/*
 * Adapter over LabelValue pairs that shows only each pair's value, in the row_item layout, and
 * gives every row a click handler that writes into static fields shared with LoanRepaymentEntry.
 * The list is held as given, and views are reused through a holder kept in the tag.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentEntry;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LabelValue;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection.SelectedEmiStore;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection.SelectedLoan;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Search result list. Tapping a row stores its value in SelectedEmiStore and its label in
 * SelectedLoan, and swaps LoanRepaymentEntry's search views to show the chosen value.
 */
public class SelectableNameAdapter extends BaseAdapter{

    Context context;
    ArrayList<LabelValue> items;

    public SelectableNameAdapter(Context context, ArrayList<LabelValue> items) {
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
        // indexOf finds the first equal element, so the id equals the position unless an equal
        // pair comes earlier.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectableNameHolder holder;
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView==null){
            convertView = mInflater.inflate(R.layout.row_item,null);
            holder=new SelectableNameHolder();

            holder.nameText=(TextView)convertView.findViewById(R.id.name);
            holder.rowLayout = (RelativeLayout)convertView.findViewById(R.id.rl_search);

            convertView.setTag(holder);
        }else{
            holder=(SelectableNameHolder)convertView.getTag();
        }

        final LabelValue item=(LabelValue)getItem(position);
        holder.nameText.setText(item.getValue());

        // A new listener is set on each bind, replacing the one a recycled row had, so a tap
        // always acts on the pair now shown.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is stored first because the text set below reads it back from
                // SelectedEmiStore.
                SelectedEmiStore.selectedValue = item.getValue();

                // This needs LoanRepaymentEntry's static views to have been assigned. The search
                // box and the results list are hidden, and the chosen value is shown in their
                // place.
                LoanRepaymentEntry.searchView.setVisibility(View.GONE);
                LoanRepaymentEntry.searchValueText.setText(SelectedEmiStore.selectedValue);
                LoanRepaymentEntry.searchValueText.setVisibility(View.VISIBLE);
                LoanRepaymentEntry.membersListView.setVisibility(View.GONE);

                // The label, not the displayed value, becomes SelectedLoan.loanId, so the screen
                // shows one half of the pair and the other half is kept.
                SelectedLoan.loanId = item.getLabel();

            }
        });

        return convertView;
    }

    private class SelectableNameHolder{

        TextView nameText;
        RelativeLayout rowLayout;
    }
}
