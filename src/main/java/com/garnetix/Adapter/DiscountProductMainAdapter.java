/*
 * Binds discount products to rows that use the home discount layout. Each bind only loads the
 * product image with Glide, scaled to 1000x600, from the gallery folder. The row count is rounded
 * down to an even number.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.HomeDiscountProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class DiscountProductMainAdapter extends RecyclerView.Adapter<DiscountProductMainAdapter.MyViewHolder> {

    public ArrayList<HomeDiscountProductModel> discountProductModelArrayList;
    /**
     * Gallery folder; the product's image file name is appended to it.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView imageView;
        public TextView productPrice;


        public MyViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.discountproducts_imageview);
            productName = (TextView) view.findViewById(R.id.discountproducts_name);

            productPrice = (TextView) view.findViewById(R.id.discountproducts_Price);

        }
    }


    public DiscountProductMainAdapter(ArrayList<HomeDiscountProductModel> discountProductModelArrayList) {
        this.discountProductModelArrayList = discountProductModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_discount_product_view, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final HomeDiscountProductModel discountProductModel = discountProductModelArrayList.get(position);
        String imageURL = Base_url + discountProductModel.getProductImage();
        // An empty image name skips the Glide load, so no request goes to the bare folder URL.
        if(!discountProductModel.getProductImage().equalsIgnoreCase("")){
        Glide.with(holder.itemView.getContext()).load(imageURL)
                .apply(new RequestOptions().override(1000, 600))
                .into(holder.imageView);

        }


    }

    @Override
    public int getItemCount() {
        // Integer division then doubling drops an odd last item: 5 models show as 4 rows, 1 model
        // shows none.
        return (discountProductModelArrayList.size()/2)*2;
    }


}
