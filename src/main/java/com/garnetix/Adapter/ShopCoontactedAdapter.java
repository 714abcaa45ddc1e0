/*
 * Lists the people who contacted a shop, one row each, with appointment date and time, name,
 * message, mobile number and email. onCreateViewHolder inflates recy_list_item and the holder
 * looks its views up once. onBindViewHolder then copies one ShopContactedModel's strings into
 * those views. The list comes from the caller and is read directly, so later changes need the
 * caller to notify the adapter.
 */
package com.garnetix.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.ShopContactedModel;
import com.garnetix.R;

import java.util.ArrayList;

public class ShopCoontactedAdapter extends RecyclerView.Adapter<ShopCoontactedAdapter.MyViewHolder> {

    /**
     * The empty starting list is always replaced in the constructor, so the rows are exactly the
     * caller's list.
     */
    private ArrayList<ShopContactedModel> shopContactedModelArrayList=new ArrayList<>();

    public ShopCoontactedAdapter(ArrayList<ShopContactedModel> shopContactedModelArrayList) {
        this.shopContactedModelArrayList = shopContactedModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        final ShopContactedModel shopContactedModel=shopContactedModelArrayList.get(i);
        // Date and time are joined by one space into a single line. Each other field goes to its
        // own TextView.
        holder.textviewdataandtime.setText(shopContactedModel.getAppointment_dated()+" "+shopContactedModel.getAppointment_times());
        holder.textviewpersonname.setText(shopContactedModel.getName());
        holder.textviewmessage.setText(shopContactedModel.getMessage());
        holder.textviewmobile.setText(shopContactedModel.getMobile());
        holder.textviewemail.setText(shopContactedModel.getEmail());



    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so nothing shows until it holds entries and the
        // adapter is notified.
        return shopContactedModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Each reference is looked up once per inflated row, so binding only sets text.
         */
        public TextView textViewshopname,textviewdataandtime,textviewpersonname,textviewmessage,
                        textviewmobile,textviewemail;
        public View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewshopname=(TextView)itemView.findViewById(R.id.shop_contacted_name);
            textviewdataandtime=(TextView)itemView.findViewById(R.id.shop_contacted_date_time);
            textviewpersonname=(TextView)itemView.findViewById(R.id.shop_contacted_person);
            textviewmessage=(TextView)itemView.findViewById(R.id.shop_contacted_message);
            textviewmobile=(TextView)itemView.findViewById(R.id.shop_contacted_mobile);
            textviewemail=(TextView)itemView.findViewById(R.id.shop_contacted_email);

        }
    }
}
