/*
 * Adapter that shows each BranchItem's name as one line in the custom_branch_name layout. getView
 * inflates a row only when no recycled view is passed in and keeps its TextView in a holder stored
 * as the view's tag, so rebinding needs only a setText.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.BranchItem;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class BranchNameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BranchItem> items;

    /**
     * Keeps the caller's list itself, not a copy, so later changes show once the adapter is told
     * the data changed.
     */
    public BranchNameAdapter(Context context, ArrayList<BranchItem> items) {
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
        // The id is the position, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BranchNameHolder holder;

        if(convertView ==null){
            LayoutInflater inflater= LayoutInflater.from(context);
            // Inflating against parent with attachToRoot false gives the row its layout params
            // without adding it here.
            convertView=inflater.inflate(R.layout.custom_branch_name,parent,false);
            holder=new BranchNameHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(BranchNameHolder)convertView.getTag();
        }

        final BranchItem item=(BranchItem)getItem(position);
        holder.nameText.setText(item.getName());

        return convertView;
    }

    private class BranchNameHolder{

        TextView nameText;

        public BranchNameHolder(View view){

            nameText=(TextView)view.findViewById(R.id.tv_spinner_itm);
        }
    }
}
