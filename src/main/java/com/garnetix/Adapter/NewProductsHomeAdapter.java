/*
 * Shows new products in home rows with name, discounted price, prime price, struck-through MRP
 * with its discount, an out-of-stock badge and a per-row image. Prices come from
 * Const.discountPrice and Const.primePrice. The image comes from a Volley GET to the gallery API
 * for the product id, whose first entry is loaded through Glide. Tapping a row replaces
 * fragment_container with a ProductDetailFragment for that id, adds it to the back stack and first
 * sets HomePage's static TAG_FRAGMENT and isfirsthome. The context must be an AppCompatActivity,
 * since the click handler casts it to one.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.HomeNewProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductsHomeAdapter extends RecyclerView.Adapter<NewProductsHomeAdapter.MyViewHolder> {
    public ArrayList<HomeNewProductModel> newProductModelArrayList;
    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public NewProductsHomeAdapter(Context context, ArrayList<HomeNewProductModel> list) {
        this.newProductModelArrayList = list;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_new_product_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final HomeNewProductModel newProductModel = newProductModelArrayList.get(position);
        String url = Base_url + newProductModel.getProductImage();

        holder.productName.setText(newProductModel.getProductName());
        // discountprice is an input to primePrice, so it has to be computed first.
        String discountprice = Const.discountPrice(newProductModel.getBuyPrice(), newProductModel.getDiscount());
        holder.productPrice.setText("Price : \u20B9 " + discountprice);
        String primePrice = Const.primePrice(discountprice, newProductModel.getMSRP());
        holder.primeprice.setText("Prime : \u20B9 " + primePrice);
        // The placeholder is set on every bind so a recycled view does not keep the previous
        // product's picture while the gallery request runs.
        holder.imageView.setImageResource(R.drawable.large_product_bg);
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast below needs.
        holder.productMrp.setText("MRP " + newProductModel.getBuyPrice() + " (" + newProductModel.getDiscount() + "% off)", TextView.BufferType.SPANNABLE);

        Spannable spannable = (Spannable) holder.productMrp.getText();
        // "MRP " is 4 characters, so the strike covers exactly the buy price. Example: buy price
        // "500" and discount "20" give "MRP 500 (20% off)", and characters 4 to 6 are struck.
        spannable.setSpan(
                new StrikethroughSpan(), 4,
                newProductModel.getBuyPrice().length() + 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours everything after the buy price red; in the example above that is " (20% off)",
        // from index 7 to the end.
        spannable.setSpan(
                new ForegroundColorSpan(Color.RED), newProductModel.getBuyPrice().length() + 4,
                holder.productMrp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The badge is shown only for stock exactly "0" and hidden for other values.
        if (newProductModel.getQuantityInStock().equals("0")) {
            holder.outofstock.setVisibility(View.VISIBLE);
        } else {
            holder.outofstock.setVisibility(View.GONE);
        }
        // An empty image field skips the gallery request and leaves the placeholder.
        if(!newProductModel.getProductImage().equalsIgnoreCase("")) {
            getImage(holder.imageView, context, newProductModel);

        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ProductDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("product_id", newProductModel.getProduct_is());
                fragment.setArguments(bundle);

                // Throws ClassCastException if the adapter was built with a context that is not an
                // AppCompatActivity.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                // TAG_FRAGMENT is given the same name as the back-stack entry added below.
                HomePage.TAG_FRAGMENT="newproductsmain";
                HomePage.isfirsthome = false;
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                // Putting the transaction on the back stack lets Back restore the screen that held
                // this list.
                fragmentTransaction.addToBackStack("newproductsmain");
                fragmentTransaction.commit();
            }

        });

    }

    /**
     * Example: 7 products give 6 rows and 1 product gives 0, so with an odd count the last product
     * is never shown.
     */
    @Override
    public int getItemCount() {
        // rounded down to an even count
        return ((newProductModelArrayList.size() / 2) * 2);
    }

    /**
     * Caches the image, text views and out-of-stock badge of home_new_product_view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imageView;
        public TextView productName;
        public TextView productPrice;
        public TextView productMrp;
        public ImageView outofstock;
        public TextView primeprice;


        public MyViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            imageView = (ImageView) view.findViewById(R.id.newproducts_imageview);
            productName = (TextView) view.findViewById(R.id.newproducts_name);
            primeprice = (TextView) view.findViewById(R.id.newproducts_primeprice);
           productPrice = (TextView) view.findViewById(R.id.newproducts_Price);
            productMrp = (TextView) view.findViewById(R.id.newproduct_Mrp);

            outofstock = (ImageView) view.findViewById(R.id.outofstocktext);
        }
    }
    /**
     * Fetches the product's gallery and loads its first image into imageView. Failures are only logged, so the placeholder stays.
     */
    public void getImage(final ImageView imageView, final Context context, final HomeNewProductModel newProductModel) {

        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), newProductModel.getProduct_is());
            // The request runs asynchronously and Volley calls the listeners later on the main
            // thread, after this method has returned.
            RequestQueue requestQueue = Const.queue(context);
            // Sends the product id as the place parameter, asking for up to 100 gallery entries
            // from the start.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + newProductModel.getProduct_is(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // The tag is keyed by the view's own id and is overwritten on each rebind,
                        // so only the latest request for this view passes.
                        if (!newProductModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;
                        // Only the first gallery entry is used; a missing data or gallery field or
                        // an empty array raises JSONException, which is logged and leaves the
                        // placeholder.
                        String imageUrl = "s" + response.getJSONObject("data").getJSONArray("gallery").getJSONObject(0).getString("img");
                        Glide.with(context)
                                .load(Base_url + imageUrl)
                                .apply(new RequestOptions().override(1000, 600))
                                .into(imageView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network or server errors are logged only; the row keeps the placeholder.
                    error.printStackTrace();

                }
            });

            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
