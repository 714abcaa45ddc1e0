/*
 * Shows featured products as rows with name, raw buy price and a Glide-loaded gallery image.
 * Tapping any row opens ShowProductsFragment in fragment_container and adds it to the back stack.
 * The fragment gets a URL for the shop's full featured list, not the tapped product, together with
 * the gallery base URL. The Context must be an AppCompatActivity because the tap casts it to reach
 * the support fragment manager.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.FeaturedProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.ShowProductsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FeaturedProductAdapter extends RecyclerView.Adapter<FeaturedProductAdapter.MyViewHolder> {

    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public ArrayList<FeaturedProductModel> featuredProductModelArrayList;

    public FeaturedProductAdapter(Context context, ArrayList<FeaturedProductModel> featuredProductModelArrayList) {
        this.context = context;
        this.featuredProductModelArrayList = featuredProductModelArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView imageView;
        public TextView productPrice;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.featuredproduct_imageview);
            productName = (TextView) view.findViewById(R.id.featuredproduct_name);

            productPrice = (TextView) view.findViewById(R.id.featuredproduct_Price);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.featured_product_view, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        FeaturedProductModel featuredProductModel = featuredProductModelArrayList.get(position);
        String imageURL = Base_url + featuredProductModel.getProductImage();
        holder.productName.setText(featuredProductModel.getProductName());
        // The buy price is shown exactly as stored, with no currency prefix or discount applied.
        holder.productPrice.setText(featuredProductModel.getBuyPrice());
        // The image is scaled to 1000x600 and loaded with the view's own context, unlike the tap,
        // which uses the adapter's context.
        Glide.with(holder.itemView.getContext()).load(imageURL)
                .apply(new RequestOptions().override(1000, 600))
                .into(holder.imageView);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProductsFragment myFragment = new ShowProductsFragment();
                Bundle b1 = new Bundle();
                // The URL is the same for every row. It asks for up to 4000 products marked
                // featured and filtered by the shop id from Const.
                String productsLink = Const.Base_Url+"manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4000&deals=featured&field=shop_id&filter="+Const.Shop_id;
                b1.putString("url", productsLink);
                // The gallery folder goes along with the list URL under "base_url".
                b1.putString("base_url", Base_url);
                myFragment.setArguments(b1);

                // Throws ClassCastException if the adapter's Context is not an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) context;
                FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.fragment_container, myFragment);
                mFragmentTransaction.addToBackStack("featuredproduct");
                mFragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return featuredProductModelArrayList.size();

    }


}
