/*
 * Shows prospect rows from a list of ProspectsModel, each with the name and registration date
 * stacked in one text view and the phone number in another. The constructor replaces the field's
 * initial empty list with the caller's list and keeps it by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.ProspectsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import java.util.ArrayList;

public class ProspectsAdapter extends RecyclerView.Adapter<ProspectsAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<ProspectsModel> prospectsModelArrayList =new ArrayList<>();
        public String Base_url= Const.Base_Url+"manage/uploads/gallery/";
        public ProspectsAdapter(Context context, ArrayList<ProspectsModel> prospectsModelArrayList) {
            // Overrides the empty list made by the field initializer; a null argument here would
            // fail later in getItemCount.
            this.prospectsModelArrayList=prospectsModelArrayList;
            this.context=context;
        }
        @Override
        public ProspectsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prospects_view, parent, false);
            return new ProspectsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ProspectsModel prospectsModel=prospectsModelArrayList.get(position);
            // The "\n" puts the registration date on a second line under the name inside the same
            // TextView, so no extra view is needed for it.
            holder.prospectname.setText(prospectsModel.getName()+"\n"+prospectsModel.getReg_date());
            // The phone number is shown as the raw string from the model.
            holder.prospectsmobilenumber.setText(prospectsModel.getPhone());
        }
        @Override
        public int getItemCount() {
            return prospectsModelArrayList.size();
        }

        // binding ui components from view layout
        public  class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView prospectname,prospectsmobilenumber;
            public View view;
            public MyViewHolder(View itemView) {
                super(itemView);
                view=itemView;
                prospectname= itemView.findViewById(R.id.prospectname);
                prospectsmobilenumber=itemView.findViewById(R.id.prospectsmobile);
            }
        }

}
