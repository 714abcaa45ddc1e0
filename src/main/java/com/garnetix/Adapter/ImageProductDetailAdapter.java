/*
 * Loads one gallery image per page and shows or hides the out-of-stock text using the single stock
 * string given to the constructor. Each page's URL is Base_url followed by the file name at that
 * position, fetched with Glide. Every bind also passes the bound image view to
 * ProductDetailFragment's static setImageView. Each bind overwrites the previous one, so the
 * fragment holds whichever view was bound last, which depends on bind order rather than on the
 * page in view.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Product detail image pager, one gallery image per page, with an out-of-stock band when the
 * product's stock is "0". Each bound image view is handed to ProductDetailFragment.setImageView.
 */
public class ImageProductDetailAdapter extends RecyclerView.Adapter<ImageProductDetailAdapter.MyViewHolder> {
    public ArrayList<String> imageArraylist;
    public Context context;
    /**
     * One value for the whole pager, tested against "0" on every bind. A null here throws when the
     * first page is bound, and text such as "00" does not match, so the band stays hidden.
     */
    public String quantityInStock;
    /**
     * Each list entry is appended as is, so "a.jpg" loads Base_Url +
     * "manage/uploads/gallery/a.jpg".
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public ImageProductDetailAdapter(String quantityInStock, Context context, ArrayList<String> imageArraylist) {
        this.quantityInStock = quantityInStock;
        this.context = context;
        this.imageArraylist = imageArraylist;
    }

    @NonNull
    @Override
    public ImageProductDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_product_detail_view, parent, false);
        return new ImageProductDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageProductDetailAdapter.MyViewHolder holder, int position) {
        Glide.with(context)
                .load(Base_url + imageArraylist.get(position))
                .into(holder.imageView);
        // Called on every bind, so the fragment's stored view changes each time a page is bound.
        ProductDetailFragment.setImageView(holder.imageView);
        // Both branches set visibility because holders are recycled, and a reused page must not
        // keep the band from an earlier bind.
        if (quantityInStock.equals("0")) {
            holder.outofstock.setVisibility(View.VISIBLE);
        } else {
            holder.outofstock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return imageArraylist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView outofstock;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.productdetailimageview);
            outofstock = (TextView) itemView.findViewById(R.id.outofstocktext);
        }
    }
}
