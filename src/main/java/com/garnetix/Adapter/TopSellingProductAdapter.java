/*
 * Shows top-selling products in a RecyclerView with name, price, prime price and a struck-through
 * MRP line. Each bind first shows a placeholder drawable. getImage then fetches the product's
 * gallery through Volley and loads its first image with Glide, guarded by a view tag so a late
 * reply cannot paint a row that has since been rebound to another product. Tapping a row opens a
 * ProductDetailFragment for that product id in the activity's fragment container and pushes it
 * onto the back stack.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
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
import com.garnetix.Model.TopSellingProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopSellingProductAdapter extends RecyclerView.Adapter<TopSellingProductAdapter.MyViewHolder> {

    /**
     * Must be an AppCompatActivity for the click handler's cast; getImage also uses it for Volley
     * and Glide.
     */
    public Context context;
    /**
     * Gallery folder; getImage puts an "s" prefix before the file name it gets from the gallery
     * reply.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    public ArrayList<TopSellingProductModel> topSellingProductModelArrayList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, outofstock;
        public TextView productName, productPrice, productMrp, primeprice;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.topsellingproducts_imageview);
            productName = (TextView) view.findViewById(R.id.topsellingproducts_name);
            primeprice = (TextView) view.findViewById(R.id.topsellingproducts_primeprice);
            productPrice = (TextView) view.findViewById(R.id.topsellingproducts_Price);
            productMrp = (TextView) view.findViewById(R.id.topselling_Mrp);
            outofstock = (ImageView) view.findViewById(R.id.outofstocktext);
        }
    }

    public TopSellingProductAdapter(Context context, ArrayList<TopSellingProductModel> list) {
        this.context = context;
        topSellingProductModelArrayList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_selling_product_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TopSellingProductModel model = topSellingProductModelArrayList.get(position);

        String imageurl = Base_url + model.getProductImage()+"s";
        holder.productName.setText(model.getProductName());

        // The price is whatever Const.discountPrice returns for the buy price and discount; the
        // prime price is then computed by Const.primePrice from that result and the MSRP.
        String price = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
        holder.productPrice.setText("Price : \u20B9 " + price);
        String pricePrime = Const.primePrice(price,model.getMSRP());
        holder.primeprice.setText("Prime : \u20B9 " + pricePrime);
        // The placeholder is set first so a recycled row does not keep the previous product's
        // image while the gallery request is pending.
        holder.imageView.setImageResource(R.drawable.large_product_bg);

        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        holder.productMrp.setText("MRP " + model.getBuyPrice() + " (" + model.getDiscount() + "% off)", TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) holder.productMrp.getText();
        // Offset 4 skips "MRP ". With buy price "250" and discount "10", the text is "MRP 250 (10%
        // off)", and characters 4 to 7 ("250") are struck through.
        spannable.setSpan(new StrikethroughSpan(), 4, model.getBuyPrice().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Everything after the struck price, " (10% off)" in that example, is drawn red.
        spannable.setSpan(
                new ForegroundColorSpan(Color.RED),
                model.getBuyPrice().length() + 4,
                holder.productMrp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // An empty image field skips the gallery request and leaves the placeholder showing.
        if (!model.getProductImage().equalsIgnoreCase("")) {
            getImage(holder.imageView, context, model);

        }

        if (model.getQuantityInStock().equals("0")) {
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailFragment fragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen receives the product id under "product_id".
                bundle.putString("product_id", model.getProduct_is());
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                // The tag is set before addToBackStack, so this back-stack entry is named
                // "topsellingproduct".
                HomePage.TAG_FRAGMENT = "topsellingproduct";
                HomePage.isfirsthome = false;
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                fragmentTransaction.commit();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Rounds down to an even count: 7 products show 6 and a single product shows none.
        return (topSellingProductModelArrayList.size() / 2) * 2;
    }


    /**
     * Fetches the gallery entries for one product and loads the first entry's image into the given
     * ImageView, unless the view has been rebound to another product by the time the reply
     * arrives.
     */
    public void getImage(final ImageView imageView, final Context context, final TopSellingProductModel topSellingProductModel) {
        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), topSellingProductModel.getProduct_is());
            RequestQueue mRequestQueue = Const.queue(context);
            // place carries the product id; the request asks for up to 100 gallery entries.
            JsonObjectRequest mJSONObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + topSellingProductModel.getProduct_is(), null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (!topSellingProductModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;
                        JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                        // Only the first gallery entry is used, with "s" put before its file name;
                        // an empty gallery throws JSONException, which is logged, and the
                        // placeholder stays.
                        String imageUrl = "s" + jsonArray.getJSONObject(0).getString("img");
                        // Glide throws IllegalArgumentException when asked to load for a destroyed
                        // activity; that exception is caught below and the image is skipped.
                        Glide.with(context).load(Base_url + imageUrl)
                                .apply(new RequestOptions().override(1000, 600))
                                .into(imageView);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged, so the row keeps its placeholder.
                    error.printStackTrace();

                }
            });
            mRequestQueue.add(mJSONObjectRequest);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
