/*
 * Renders wallet transactions from CpWallet entries in item_mainwallet rows: amount in, amount
 * out, running balance, date, note and transaction id. The credit and debit sections are each
 * shown only when their amount string is not exactly "0". Because rows are recycled, every bind
 * sets the visibility of both sections in both branches.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.Model.CpWallet;
import com.garnetix.R;
import com.garnetix.egcashback.NavMainWallet;

import java.util.List;

public class NavMainWalletAdapter extends RecyclerView.Adapter<NavMainWalletAdapter.NavCategoryViewholder> {
    private List<CpWallet> cpList;

    public NavMainWalletAdapter(List<CpWallet> cpList, NavMainWallet navMainWallet) {
        this.cpList = cpList;
    }

    @Override
    public NavCategoryViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View updatelayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mainwallet, parent, false);
        return new NavCategoryViewholder(updatelayout);
    }

    @Override
    public void onBindViewHolder(NavCategoryViewholder holder, int position) {

        CpWallet currentItem = cpList.get(position);

        // The test is a string comparison, so "0.00" or "" still counts as a credit and shows the
        // section, and a null getWIn throws NullPointerException.
        if (!currentItem.getWIn().equals("0")) {
            holder.credit.setText(currentItem.getWIn());
            holder.creditLayout.setVisibility(View.VISIBLE);
            String output = currentItem.getWId();
        } else {holder.creditLayout.setVisibility(View.GONE);
            String output = currentItem.getWId();
        }

        // Example: WOut "150" shows the debit section with 150, while WOut "0" hides it so a
        // recycled row does not keep an earlier debit.
        if (!currentItem.getWOut().equals("0")) {
            holder.debit.setText(currentItem.getWOut());
            holder.debitLayout.setVisibility(View.VISIBLE);
            String output = currentItem.getWOut();
        } else {
            holder.debitLayout.setVisibility(View.GONE);
            String output = currentItem.getWOut();
        }
        // The balance, date, note and transaction id are set on every row, whatever the credit or
        // debit state.
        holder.balance.setText(currentItem.getWBalance());
        holder.date.setText(currentItem.getWDate());
        holder.note.setText(currentItem.getWNote());
        holder.tid.setText(currentItem.getWTransactionId());

    }

    @Override
    public int getItemCount() {
        return cpList.size();
    }

    public class NavCategoryViewholder extends RecyclerView.ViewHolder {
        private TextView balance, credit, debit, date, note,tid;
        /**
         * The containers toggled as a whole, so the label and amount of a credit or debit hide
         * together.
         */
        LinearLayout debitLayout,creditLayout;

        public NavCategoryViewholder(View itemView) {
            super(itemView);

            balance = (TextView) itemView.findViewById(R.id.balance);
            credit = (TextView) itemView.findViewById(R.id.credit);
            debit = (TextView) itemView.findViewById(R.id.debit);
            date = (TextView) itemView.findViewById(R.id.date);
            note = (TextView) itemView.findViewById(R.id.note);
            tid = (TextView) itemView.findViewById(R.id.transaction);
            debitLayout=(LinearLayout)itemView.findViewById(R.id.l_debit);
            creditLayout=(LinearLayout)itemView.findViewById(R.id.l_credit);
        }
    }
}
