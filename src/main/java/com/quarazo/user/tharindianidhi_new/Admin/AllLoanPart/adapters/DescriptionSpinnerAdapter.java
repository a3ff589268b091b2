/*
 * Adapter over a list of PolicyRecord objects. getView reuses a recycled row when one is given and
 * finds the single TextView only once per new row, keeping it in a holder stored as the row's tag,
 * so each later bind is a single setText.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.PolicyRecord;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Shows each PolicyRecord's loan name in the shared custom_branch_name row layout. The item id
 * is just the position.
 */
public class DescriptionSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PolicyRecord> items;

    /**
     * The list is stored by reference, so the caller's changes are shown after a data-change
     * notice.
     */
    public DescriptionSpinnerAdapter(Context context, ArrayList<PolicyRecord> items) {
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

        DescriptionSpinnerHolder holder;

        if(convertView ==null){
            LayoutInflater inflater= LayoutInflater.from(context);
            // attachToRoot is false, so parent supplies the layout params without the row being
            // added here.
            convertView=inflater.inflate(R.layout.custom_branch_name,parent,false);
            holder=new DescriptionSpinnerHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(DescriptionSpinnerHolder)convertView.getTag();
        }

        // The cast assumes every entry in the list is a PolicyRecord, which the list's type
        // guarantees.
        final PolicyRecord item=(PolicyRecord)getItem(position);
        holder.nameText.setText(item.getLoanName());


        return convertView;
    }

    private class DescriptionSpinnerHolder{

        TextView nameText;

        public DescriptionSpinnerHolder(View view){

            nameText=(TextView)view.findViewById(R.id.tv_spinner_itm);
        }
    }
}
