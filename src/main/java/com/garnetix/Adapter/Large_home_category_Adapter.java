package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.R;

import java.util.ArrayList;

/**
 * The home page's large category list: the same categories, images and taps as
 * HomeCategoryRecAdapter (children open SubCategoryFragment, a leaf its products), in a full-width
 * row.
 */
public class Large_home_category_Adapter extends HomeCategoryRecAdapter {

    public Large_home_category_Adapter(Context mContext, ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList) {
        super(mContext, homeCategoryRecModelArrayList);
    }

    @NonNull
    @Override
    public HomeCategoryRecAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_home_category_view, parent, false);
        return new MyViewHolder(itemView);
    }
}
