package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanDetail;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection.SelectedEmiStore;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

/**
 * Checkbox list of LoanDetail rows. Checking a row adds five of its fields to the shared
 * SelectedEmiStore collections, and unchecking removes them again.
 */
public class LoanWishAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LoanDetail> items;

    public LoanWishAdapter(Context context, ArrayList<LoanDetail> items) {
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

    /**
     * One view type for all rows, whatever their count; a recycled view shows the tick of the row
     * it is bound to, set in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LoanWishHolder holder;

        if(convertView ==null){
            LayoutInflater inflater= LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.custom_design_group_wish_loan,parent,false);
            holder=new LoanWishHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(LoanWishHolder)convertView.getTag();
        }

        final LoanDetail item=(LoanDetail)getItem(position);
        // Each view shows the getter chosen here, whatever the view's name says. Changing a column
        // means changing the getter on this line, not the view.
        holder.policyNo.setText(item.getTerm());
        holder.instNo.setText(item.getApplicantName());
        holder.date.setText(item.getEmiNo());
        holder.scheme.setText(item.getDueDate());
        holder.amount.setText(item.getAmount());
        holder.bizType.setText(item.getEmiAmount());

        // The old listener goes before the tick is shown, and a new one captures this position's
        // item, so a tick always acts on the row currently shown.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(tickedAt(item) >= 0);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(!isChecked){

                    // Removal goes by the place of this row's entry, so the five lists stay in step.
                    int i = tickedAt(item);
                    SelectedEmiStore.terms.remove(i);
                    SelectedEmiStore.emiNos.remove(i);
                    SelectedEmiStore.branchCodes.remove(i);
                    SelectedEmiStore.emiAmounts.remove(i);
                    SelectedEmiStore.loanIds.remove(i);

                }else{

                    SelectedEmiStore.terms.add(item.getTerm());
                    SelectedEmiStore.emiNos.add(item.getEmiNo());
                    SelectedEmiStore.branchCodes.add(item.getBranchCode());
                    SelectedEmiStore.emiAmounts.add(item.getEmiAmount());
                    SelectedEmiStore.loanIds.add(item.getLoanId());
                }
            }
        });

        return convertView;
    }

    /**
     * The place in SelectedEmiStore of the row's EMI (its loan id and EMI number), or -1 if it is not ticked.
     */
    private int tickedAt(LoanDetail item) {
        for (int i = 0; i < SelectedEmiStore.loanIds.size(); i++) {
            if (SelectedEmiStore.loanIds.get(i).equals(item.getLoanId()) && SelectedEmiStore.emiNos.get(i).equals(item.getEmiNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the row's views so the findViewById lookups run only when a row is first inflated.
     */
    private class LoanWishHolder{

        TextView policyNo;
        TextView instNo;
        TextView date;
        TextView scheme;
        TextView amount;

        CheckBox checkBox;
        TextView bizType;

        public LoanWishHolder(View view){

            policyNo=(TextView)view.findViewById(R.id.tv_policy_no);
            instNo=(TextView)view.findViewById(R.id.tv_instno);
            date=(TextView)view.findViewById(R.id.tv_date);
            scheme=(TextView)view.findViewById(R.id.tv_scheme);
            amount=(TextView)view.findViewById(R.id.tv_amnt);

            bizType=(TextView)view.findViewById(R.id.tv_biz_type);
            checkBox=(CheckBox)view.findViewById(R.id.chk_box_select);
        }
    }
}
