/*
 * Adapter over a list of LoanSummary objects. A row is inflated only when no recycled view is
 * passed in, and its single TextView is kept in a holder set as the view's tag, so a reused row is
 * just relabelled.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanSummary;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Shows each LoanSummary's group name in the shared custom_branch_name row layout. The item
 * id is just the position.
 */
public class CodeSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LoanSummary> items;

    /**
     * The list is held as passed, not copied, so changes the caller makes appear after the adapter
     * is told the data changed.
     */
    public CodeSpinnerAdapter(Context context, ArrayList<LoanSummary> items) {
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

        CodeSpinnerHolder holder;

        if(convertView ==null){
            LayoutInflater inflater= LayoutInflater.from(context);
            // attachToRoot is false, so the row takes layout params from parent but is not added
            // to it here.
            convertView=inflater.inflate(R.layout.custom_branch_name,parent,false);
            holder=new CodeSpinnerHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(CodeSpinnerHolder)convertView.getTag();
        }

        // getItem returns Object, so the cast relies on the list holding only LoanSummary entries.
        final LoanSummary item=(LoanSummary)getItem(position);
        holder.nameText.setText(item.getGroupName());

        return convertView;
    }

    private class CodeSpinnerHolder{

        TextView nameText;

        public CodeSpinnerHolder(View view){

            nameText=(TextView)view.findViewById(R.id.tv_spinner_itm);
        }
    }
}
