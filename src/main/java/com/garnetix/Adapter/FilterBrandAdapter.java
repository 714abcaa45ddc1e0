/*
 * Single-choice brand list for the filter screen. A tap records the row's position in rowindex and
 * rebinds every row, so only the chosen row is highlighted. It also writes the brand name into the
 * static FilterActivity.brandname, where the filter screen reads the choice. The static vieww
 * keeps the chosen row's view across adapter instances.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.FilterBrandModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.FilterActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterBrandAdapter extends RecyclerView.Adapter<FilterBrandAdapter.MyViewHolder> {


    /**
     * A value of -1 means no brand is chosen, so every row binds with the unselected colours.
     */
    public int rowindex = -1;
    List<View> itemViewList = new ArrayList<View>();
    public Context context;
    public static View vieww;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public ArrayList<FilterBrandModel> filterBrandModelArrayList;

    public FilterBrandAdapter(Context context, ArrayList<FilterBrandModel> filterBrandModelArrayList) {
        this.filterBrandModelArrayList = filterBrandModelArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_brand_view, parent, false);


        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        final FilterBrandModel filterBrandModel = filterBrandModelArrayList.get(position);
        myViewHolder.brandName.setText(filterBrandModel.getBrandname());
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured when the row was bound, so it is that bind's index, not
                // one looked up at tap time.
                rowindex = position;
                // Rebinding all rows clears the highlight on the previously chosen row.
                notifyDataSetChanged();
                if (vieww != null) {
                }
                if (rowindex == position) {
                    vieww = myViewHolder.view;
                    FilterActivity.brandname = filterBrandModel.getBrandname();

                }
            }
        });
        // Both branches set background and text colour because recycled holders keep the colours
        // of their last bind.
        if (rowindex == position) {
            myViewHolder.view.setBackgroundResource(R.color.text_color_home);
            myViewHolder.brandName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            myViewHolder.view.setBackgroundResource(R.color.white);
            myViewHolder.brandName.setTextColor(context.getResources().getColor(R.color.black));
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView brandName;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            brandName = (TextView) view.findViewById(R.id.brandtextfilter);
        }
    }

    @Override
    public int getItemCount() {
        return filterBrandModelArrayList.size();
    }
}
