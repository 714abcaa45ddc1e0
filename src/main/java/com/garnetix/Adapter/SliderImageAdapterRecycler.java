/*
 * Shows slider images as a RecyclerView list, one image per row. onCreateViewHolder inflates the
 * same sliderimagerecycler layout that SliderAdapter uses, and the holder finds its ImageView
 * once. onBindViewHolder builds each image address from the gallery folder and the model's file
 * name, then hands it to Glide. The row count is the size of the caller's list.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.Model.SliderRecyclerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SliderImageAdapterRecycler extends RecyclerView.Adapter<SliderImageAdapterRecycler.MyViewHolder> {

    public Context context;
    /**
     * The empty starting list is always replaced in the constructor with the caller's list.
     */
    private ArrayList<SliderRecyclerModel> sliderRecyclerModelArrayList=new ArrayList<>();
    public String Base_url=Const.Base_Url+"manage/uploads/gallery/";

    public SliderImageAdapterRecycler(Context context, ArrayList<SliderRecyclerModel> sliderRecyclerModelArrayList) {
        this.sliderRecyclerModelArrayList=sliderRecyclerModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sliderimagerecycler,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {

        SliderRecyclerModel sliderRecyclerModel=sliderRecyclerModelArrayList.get(i);

        // The file name follows gallery/ directly, without the "s" that SliderAdapter inserts.
        String url=Base_url+sliderRecyclerModel.getImg();
        // Calling into() on a recycled holder's ImageView replaces that view's earlier Glide
        // request, so a late load cannot land in the wrong row. The override makes Glide decode at
        // 1000 by 600.
        Glide.with(holder.imageView.getContext()).load(url).apply(new RequestOptions().override(1000,600)).into(holder.imageView);



    }

    @Override
    public int getItemCount() {
        return sliderRecyclerModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=(ImageView)itemView.findViewById(R.id.imageslidercecy);

        }
    }
}
