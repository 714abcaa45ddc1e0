package com.garnetix.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.Model.HomePricingProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows pricing product images from the gallery upload folder. Only the image view is bound here.
 */
public class HomePricingProductAdapter extends RecyclerView.Adapter<HomePricingProductAdapter.MyViewHolder> {

    public ArrayList<HomePricingProductModel> pricingProductModelArrayList;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public HomePricingProductAdapter(ArrayList<HomePricingProductModel> pricingProductModelArrayList) {
        this.pricingProductModelArrayList = pricingProductModelArrayList;
    }

    @NonNull
    @Override
    public HomePricingProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pricing_product_view, parent, false);
        return new HomePricingProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomePricingProductAdapter.MyViewHolder holder, final int position) {
        final HomePricingProductModel model = pricingProductModelArrayList.get(position);
        // Rows with an empty image name start no load, as in the other home strips.
        if (!model.getProductImage().equalsIgnoreCase("")) {
            Glide.with(holder.itemView.getContext())
                    .load(Base_url + model.getProductImage()).apply(new RequestOptions().override(1000, 600))
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // Rounded down to an even count for the two-column grid, like the other home strips.
        return pricingProductModelArrayList.size() / 2 * 2;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.pricing_imageview);
        }
    }
}
