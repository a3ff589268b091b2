/*
 * Fills one row_transaction row per account transaction, showing its date, number, deposit and
 * withdrawal in four TextViews. The caller's list is read directly on each call, and the position
 * doubles as the item id. getView inflates a row only when there is none to recycle and caches the
 * four views in a TransactionViewHolder on the row's tag. All four texts are set on every bind, so
 * a recycled row never shows values from an earlier transaction.
 */
package com.quarazo.user.tharindianidhi_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.models.AccountTransaction;

import java.util.ArrayList;

/**
 * ListView adapter: one row_transaction row per AccountTransaction (date, transaction no, deposit,
 * withdrawal). The item id is just the position.
 */
public class TransactionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AccountTransaction> items;

    public TransactionAdapter(Context context, ArrayList<AccountTransaction> items) {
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
        TransactionViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself and only needs the
            // parent for layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false);
            holder = new TransactionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }

        AccountTransaction item = (AccountTransaction) getItem(position);

        holder.date.setText(item.getTransactionDate());
        holder.transactionNo.setText(item.getTransactionNo());
        // The getters return String, so setText(CharSequence) is chosen; an int amount here would
        // be taken as a resource id instead.
        holder.deposit.setText(item.getDeposit());
        holder.withdrawal.setText(item.getWithdrawal());

        return convertView;
    }

    private class TransactionViewHolder {

        TextView date;
        TextView transactionNo;
        TextView deposit;
        TextView withdrawal;

        /**
         * Each of the four ids must exist in row_transaction, or the matching setText call above
         * throws NullPointerException.
         */
        public TransactionViewHolder(View v) {
            date = (TextView) v.findViewById(R.id.tv_trn_date);
            transactionNo = (TextView) v.findViewById(R.id.tv_trn_no);
            deposit = (TextView) v.findViewById(R.id.tv_trn_deposit);
            withdrawal = (TextView) v.findViewById(R.id.tv_trn_withdrawal);
        }
    }
}
