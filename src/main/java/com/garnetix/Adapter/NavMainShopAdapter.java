/*
 * Lists CpShop entries with each shop's name and balance, shown exactly as the strings the model
 * returns, in item_shopwallet rows. The list is held by reference, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.CpShop;
import com.garnetix.R;
import com.garnetix.egcashback.NavShopWallet;

import java.util.List;

public class NavMainShopAdapter extends RecyclerView.Adapter<NavMainShopAdapter.NavCategoryViewholder> {
    private List<CpShop> cpList;
    public NavMainShopAdapter(List<CpShop> cpList, NavShopWallet navShopWallet) {
        this.cpList = cpList;
    }

    @Override
    public NavCategoryViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View updatelayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopwallet, parent, false);
        return new NavCategoryViewholder(updatelayout);
    }

    @Override
    public void onBindViewHolder(NavCategoryViewholder holder, int position) {


        CpShop currentItem = cpList.get(position);
        String balance = currentItem.getBalance();
        String shop_name = currentItem.getShopName();
        // The balance is shown as received, with no number formatting or currency sign added.
        holder.balance.setText(balance);
        holder.shop_name.setText(shop_name);

    }

    @Override
    public int getItemCount() {
        return cpList.size();
    }
    /**
     * Caches the balance and shop name views of item_shopwallet.
     */
    public class NavCategoryViewholder extends RecyclerView.ViewHolder {
        private TextView balance,shop_name;

        public NavCategoryViewholder(View itemView) {
            super(itemView);

            balance = (TextView) itemView.findViewById(R.id.balance);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);

        }
    }
}
