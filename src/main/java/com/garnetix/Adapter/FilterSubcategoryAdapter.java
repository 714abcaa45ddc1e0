/*
 * Shows subcategory names as tappable rows and keeps at most one row highlighted. The chosen
 * position lives in rowindex, which every bind reads. A tap stores the row's position in rowindex
 * and rebinds all rows, so only that row is drawn grey. The tap also passes the subcategory's id
 * to FilterActivity: it goes into a brand lookup URL given to setSubCategory, and into
 * FilterActivity's static cats field, while brandname is set to empty.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.FilterSubCategoryModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.FilterActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterSubcategoryAdapter extends RecyclerView.Adapter<FilterSubcategoryAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<FilterSubCategoryModel> filterSubCategoryModelArrayList;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    /**
     * -1 means no row is selected; positions start at 0, so no row is grey until the first tap.
     */
    public int rowindex = -1;
    List<View> itemViewList = new ArrayList<>();
    /**
     * Static, so every instance of this adapter shares it; it holds the view of the last tapped
     * row.
     */
    public static View vieww;

    public FilterSubcategoryAdapter(Context mContext, ArrayList<FilterSubCategoryModel> filterSubCategoryModelArrayList) {
        this.filterSubCategoryModelArrayList = filterSubCategoryModelArrayList;
        this.context = mContext;
    }


    @NonNull
    @Override
    public FilterSubcategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtersubcategory_view, parent, false);
        return new FilterSubcategoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterSubcategoryAdapter.MyViewHolder myViewHolder, final int position) {

        final FilterSubCategoryModel model = filterSubCategoryModelArrayList.get(position);
        myViewHolder.subcategoryName.setText(model.getSubcategoryfiltername());

        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound; notifyDataSetChanged
                // then rebinds every row, so the old grey row turns white and this one turns grey.
                rowindex = position;
                notifyDataSetChanged();

                if (rowindex == position) {
                    vieww = myViewHolder.view;
                    String categoryfilter = model.getSubcategoryfilterid();
                    // The subcategory id is appended to the brand query, e.g. id "12" gives
                    // Base_Url + "api/brand.php?shop_id=1&cat=12".
                    FilterActivity.setSubCategory(context, Const.Base_Url + "api/brand.php?shop_id=1&cat=" + model.getSubcategoryfilterid());
                    FilterActivity.brandname = "";
                    FilterActivity.cats = categoryfilter;
                }


            }
        });

        // Each bind sets the background in both branches because recycled row views keep the
        // colours of the row they showed before; only the background differs, and the text is
        // black either way.
        if (rowindex == position) {
            myViewHolder.subcategoryName.setBackgroundResource(R.color.grey);
            myViewHolder.subcategoryName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            myViewHolder.subcategoryName.setBackgroundResource(R.color.white);
            myViewHolder.subcategoryName.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own reference, so the count tracks it once the adapter is
        // notified.
        return filterSubCategoryModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subcategoryName;
        public View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            subcategoryName = (TextView) itemView.findViewById(R.id.subcategorytextfilter);
        }
    }
}
