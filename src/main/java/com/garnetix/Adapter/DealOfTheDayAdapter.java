/*
 * Shows deal-of-the-day products as list rows. Each row shows the name, a discounted price and a
 * prime price from Const helpers, and an MRP line with the buy price struck through and the
 * discount in red. An out-of-stock badge appears when the stock count is "0". The row image starts
 * as a placeholder and is then filled by getImage, which fetches the product's gallery over Volley
 * and loads the first entry with Glide. Tapping a row sets two static HomePage fields, then swaps
 * ProductDetailFragment into fragment_container with the product id. The Context passed in must be
 * an AppCompatActivity for that tap to work.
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
import com.garnetix.Model.DealOfTheDayModel;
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

public class DealOfTheDayAdapter extends RecyclerView.Adapter<DealOfTheDayAdapter.MyViewHolder> {

    public Context context;
    /**
     * Folder URL for gallery uploads, used by getImage to build the full image address.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    /**
     * Held by reference, so changes the caller makes to this list show up only after the adapter
     * is notified.
     */
    public ArrayList<DealOfTheDayModel> dealOfTheDayModelArrayList;

    public DealOfTheDayAdapter(Context context, ArrayList<DealOfTheDayModel> dealOfTheDayModelArrayList) {
        this.context = context;
        this.dealOfTheDayModelArrayList = dealOfTheDayModelArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView imageView, outofstock;
        public TextView productPrice, primeprice, productMrp;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.dealofday_imageview);
            productName = (TextView) view.findViewById(R.id.dealoftheday_name);
            primeprice = (TextView) view.findViewById(R.id.dealoftheday_primeprice);
            outofstock = (ImageView) view.findViewById(R.id.outofstocktext);
            productPrice = (TextView) view.findViewById(R.id.dealoftheday_Price);
            productMrp = (TextView) view.findViewById(R.id.dealoftheday_Mrp);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deal_of_the_day_view, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DealOfTheDayModel dealOfTheDayModel = dealOfTheDayModelArrayList.get(position);
        String imageURL = Base_url + dealOfTheDayModel.getProductImage() + "s";
        holder.productName.setText(dealOfTheDayModel.getProductName());
        holder.productName.setText(dealOfTheDayModel.getProductName());
        // Every bind resets the image to the placeholder, so a recycled row stops showing its last
        // product while getImage's request is pending.
        holder.imageView.setImageResource(R.drawable.large_product_bg);
        // The shown price comes from the buy price and discount percentage; the prime price is
        // then derived from that result and the MSRP.
        String price = Const.discountPrice(dealOfTheDayModel.getBuyPrice(), dealOfTheDayModel.getDiscount());
        holder.productPrice.setText("Price : ₹ " + price);
        String primePrice = Const.primePrice(price, dealOfTheDayModel.getMSRP());
        holder.primeprice.setText("Prime : ₹ " + primePrice);

        holder.productMrp.setText("MRP " + dealOfTheDayModel.getBuyPrice() + " (" + dealOfTheDayModel.getDiscount() + "% off)",
                TextView.BufferType.SPANNABLE);
        // Strike through the original price and colour the discount part red
        Spannable spannable = (Spannable) holder.productMrp.getText();
        // The prefix "MRP " is 4 characters, so the buy price starts at index 4. For buy price
        // "500" and discount "20" the text is "MRP 500 (20% off)": the strike covers indexes 4–7
        // ("500") and red covers 7–17 (" (20% off)").
        spannable.setSpan(new StrikethroughSpan(), 4, dealOfTheDayModel.getBuyPrice().length() + 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(Color.RED), dealOfTheDayModel.getBuyPrice().length() + 4, holder.productMrp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        getImage(holder.imageView, context, dealOfTheDayModel);
        // Only the exact string "0" counts as out of stock. Both branches set visibility because a
        // recycled holder keeps the previous row's state.
        if (dealOfTheDayModel.getQuantityInStock().equals("0")) {
            holder.outofstock.setVisibility(View.VISIBLE);
        } else {
            holder.outofstock.setVisibility(View.GONE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ProductDetailFragment mFragment = new ProductDetailFragment();
                Bundle mBundle = new Bundle();
                // The product is identified to the detail screen under the key "product_id".
                mBundle.putString("product_id", dealOfTheDayModel.getProduct_is());
                mFragment.setArguments(mBundle);
                // These static HomePage fields are written before the transaction, so they already
                // hold the new values when the detail fragment is shown.
                HomePage.TAG_FRAGMENT = "dealofday";
                HomePage.isfirsthome = false;
                // Throws ClassCastException if the adapter was built with a Context that is not an
                // AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) context;
                FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.fragment_container, mFragment);
                // Adding to the back stack lets Back return to the list instead of leaving the
                // container empty.
                mFragmentTransaction.addToBackStack("dealofday");
                mFragmentTransaction.commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Rounds the count down to an even number: 7 models give 6 rows and a single model gives
        // none, so an odd last item is never shown.
        return (dealOfTheDayModelArrayList.size() / 2) * 2;
    }

    /**
     * Looks up the product's gallery by product id and loads its first image into imageView,
     * scaled to 1000x600. Each bound row makes its own request.
     */
    public void getImage(final ImageView imageView, final Context context, final DealOfTheDayModel dealOfTheDayModel) {
        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), dealOfTheDayModel.getProduct_is());
            // Requests go through the queue Const.queue returns for this context.
            final RequestQueue requestQueue = Const.queue(context);
            // The product id goes in the place parameter, and the reply is limited to 100 gallery
            // entries.
            String link = Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + dealOfTheDayModel.getProduct_is();

            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, link, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                if (!dealOfTheDayModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("gallery");
                                // An empty gallery array makes getJSONObject(0) throw
                                // JSONException; it is caught below, so the row keeps the
                                // placeholder.
                                JSONObject object = jsonArray.getJSONObject(0);
                                // The file name from the reply gets an "s" prefix inside the
                                // gallery folder.
                                String imageURL = Base_url + "s" + object.getString("img");


                                // Glide throws IllegalArgumentException when asked to load for a
                                // destroyed activity; that case is caught below.
                                Glide.with(context).load(imageURL)
                                        .apply(new RequestOptions().override(1000, 600))
                                        .into(imageView);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException i) {
                                i.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors are only logged, and the row keeps its
                            // placeholder.
                            error.printStackTrace();
                        }
                    });


            requestQueue.add(getRequest);
        } catch (IllegalArgumentException i) {
            i.printStackTrace();
        }
    }
}
