/*
 * Adapter that shows LoanTransaction objects in rows of the loan_repayment_report_design layout,
 * six text views per row. getView inflates a row only when none is recycled and finds the six
 * views once into a holder kept as the view's tag. On every call it copies six getter values from
 * the item at that position into those views.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanTransaction;
import com.quarazo.user.tharindianidhi_new.R;

import java.util.ArrayList;

public class RepaymentRowAdapter extends BaseAdapter{

    Context context;
    ArrayList<LoanTransaction> items;

    /**
     * The list is held as given, not copied, so the caller's changes show after a data-change
     * notice.
     */
    public RepaymentRowAdapter(Context context, ArrayList<LoanTransaction> items) {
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
        // indexOf returns the first index holding an equal element, so the id matches the position
        // unless an equal item sits earlier in the list.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RepaymentRowHolder holder;
        // The inflater is fetched on every call, though only a new row uses it.
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView==null){
            // The row is inflated with no parent, so it is not attached here and the ListView adds
            // it.
            convertView = mInflater.inflate(R.layout.loan_repayment_report_design,null);
            holder=new RepaymentRowHolder();

            holder.lonId=(TextView)convertView.findViewById(R.id.lon_id);
            holder.emiNo=(TextView)convertView.findViewById(R.id.emi_no);
            holder.dueDate=(TextView)convertView.findViewById(R.id.duedate);
            holder.entryDate=(TextView)convertView.findViewById(R.id.entrydate);
            holder.amount=(TextView)convertView.findViewById(R.id.amnt);
            holder.lateFine=(TextView)convertView.findViewById(R.id.latefine);

            convertView.setTag(holder);
        }else{
            holder=(RepaymentRowHolder)convertView.getTag();
        }

        final LoanTransaction item=(LoanTransaction)getItem(position);
        // Each of the six getters fills one view per bind, so a recycled row never keeps text from
        // the item it showed before.
        holder.lonId.setText(item.getLoanNo());
        holder.emiNo.setText(item.getBranchName());
        holder.dueDate.setText(item.getDueDate());
        holder.entryDate.setText(item.getEmiAmount());
        holder.amount.setText(item.getApplicantName());
        holder.lateFine.setText(item.getMemberId());

        return convertView;
    }

    private class RepaymentRowHolder{

        TextView lonId;
        TextView emiNo;
        TextView dueDate;
        TextView entryDate;
        TextView amount;
        TextView lateFine;
    }
}
