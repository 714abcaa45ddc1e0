/*
 * Lists earnings records, one row each, showing the amount after a rupee sign and the date text
 * exactly as the model gives it. The row count equals the list size, and rows take no clicks.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.EarningsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import java.util.ArrayList;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.MyViewHolder> {

    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    /**
     * Kept by reference; rows reflect this list as of the last notify.
     */
    public ArrayList<EarningsModel> earningsModelArrayList;

    public EarningsAdapter(Context context, ArrayList<EarningsModel> earningsModelArrayList) {
        this.context = context;
        this.earningsModelArrayList = earningsModelArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView earningamount, earningdate;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            earningamount = (TextView) view.findViewById(R.id.earningamount);
            earningdate = (TextView) view.findViewById(R.id.earningdate);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.earningrecyclerview, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final EarningsModel earningsModel = earningsModelArrayList.get(position);
        // The amount string gets a leading " ₹ " and no formatting or rounding.
        holder.earningamount.setText(" ₹ "+earningsModel.getAmount());
        holder.earningdate.setText(earningsModel.getDate());


    }

    @Override
    public int getItemCount() {
        // Every model gets a row, with no rounding to pairs.
        return earningsModelArrayList.size();

    }


}
