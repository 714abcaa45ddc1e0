/*
 * Shows the product's gallery images as thumbnails and keeps the choice in ProductDetailFragment's
 * static imageindex, which this adapter both reads and writes. Each bind compares its position
 * with imageindex to choose the picked or unpicked background colour. A tap writes its own
 * position and calls notifyDataSetChanged, so every visible row rebinds against the new index.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Grid of the product's gallery images in the "pick an image" dialog. A tap stores the picked
 * index in ProductDetailFragment.imageindex, and the picked image gets a coloured frame.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.MyViewHolder> {
    public ArrayList<String> imageArraylist;
    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public SelectImageAdapter(Context context, ArrayList<String> imageArraylist) {
        this.context = context;
        this.imageArraylist = imageArraylist;
    }

    @NonNull
    @Override
    public SelectImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_image_view, parent, false);
        return new SelectImageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectImageAdapter.MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(Base_url + imageArraylist.get(position))
                .apply(new RequestOptions().override(1000, 600))
                .into(holder.imageView);
        // The frame shows the image that ProductDetailFragment will store with the entry.
        if (ProductDetailFragment.imageindex == position) {
            // Both colours are set explicitly because holders are recycled; without the else, a
            // reused row would keep a stale picked frame.
            holder.view.setBackgroundResource(R.color.adapter_picked_image);
        } else {
            holder.view.setBackgroundResource(R.color.adapter_unpicked_image);
        }
        // The listener is replaced on each bind, so the captured final position always matches the
        // row's current data.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with imageindex 2, tapping row 0 sets it to 0. The full rebind then
                // frames row 0 and clears row 2. The old index is not kept here, so a single-item
                // refresh could not reach the previous row.
                ProductDetailFragment.imageindex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageArraylist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.selectimageview);
        }
    }
}
