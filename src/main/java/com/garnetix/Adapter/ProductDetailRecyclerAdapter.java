/*
 * Binds product rows showing name and cost price, then fetches each product's image through a
 * separate network request. onBindViewHolder sets the text and, when the product image field is
 * non-empty, calls getImage. getImage tags the ImageView with the product id, queues a Volley GET
 * for that product's gallery and, on reply, loads the first gallery entry's img with Glide. Rows
 * therefore show their text at once and their image later. The tag ties each reply to the row that
 * asked for it.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.garnetix.Model.ProductDetailRecyclerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailRecyclerAdapter extends RecyclerView.Adapter<ProductDetailRecyclerAdapter.MyViewHolder> {
    public ArrayList<ProductDetailRecyclerModel> productDetailRecyclerModelArrayList;
    public Context context;
    /**
     * Prefix joined to the img file name from the gallery reply to form the full image URL.
     */
    public String Base_url= Const.Base_Url+"manage/uploads/gallery/";
    public ProductDetailRecyclerAdapter(Context context,ArrayList<ProductDetailRecyclerModel> productDetailRecyclerModelArrayList) {
        this.productDetailRecyclerModelArrayList=productDetailRecyclerModelArrayList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_detail_recycler_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ProductDetailRecyclerModel productDetailRecyclerModel=productDetailRecyclerModelArrayList.get(position);
        holder.productName.setText(productDetailRecyclerModel.getProductName());
        // Cost price is shown as the raw string from the model, with no label or formatting.
        holder.productPrice.setText(productDetailRecyclerModel.getCost_price());
        // The product image field only decides whether to fetch; the URL actually loaded comes
        // from the gallery API reply, not from this field.
        if (!productDetailRecyclerModel.getProductImage().equalsIgnoreCase("")){
            getImage(holder.imageView,context, productDetailRecyclerModel);
        }
    }



    @Override
    public int getItemCount() {
        return productDetailRecyclerModelArrayList.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView productName,productPrice;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.product_detail_recycler_imageview);
            productName= itemView.findViewById(R.id.product_detail_recycler_name);
            productPrice= itemView.findViewById(R.id.product_detail_recycler_Price);}
    }

    // loads the first gallery image of the product into the given view
    public void getImage(final ImageView imageView, final Context context,
                         final ProductDetailRecyclerModel productDetailRecyclerModel) {
        // Any exception while building or queuing the
        // request is printed and swallowed, and the view keeps its current image.
        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), productDetailRecyclerModel.getProduct_is());
            // The request is only sent once it is added to this queue at the end of the method.
            RequestQueue requestQueue = Const.queue(context);
            // The place parameter carries the product id, and start=0 with limit=100 bound the
            // gallery page returned.
            String serverApiUrl = Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + productDetailRecyclerModel.getProduct_is();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    serverApiUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The comparison runs when the reply arrives, on the main thread
                                // where Volley delivers responses, so it sees the tag from the
                                // latest bind of this view.
                                if (!productDetailRecyclerModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;
                                JSONObject jsonObject = response.getJSONObject("data");
                                JSONArray jsonArray = jsonObject.getJSONArray("gallery");
                                // Only index 0 is used; an empty gallery array throws
                                // JSONException here, which the catch below prints, leaving the
                                // image unchanged.
                                JSONObject finalObject = jsonArray.getJSONObject(0);
                                String image = finalObject.getString("img");
                                // For example, an img value of "p1.jpg" loads Base_url followed by
                                // "p1.jpg".
                                final String imageurl = Base_url + image;
                                Glide.with(context).load(imageurl)
                                        .apply(new RequestOptions().override(1000, 600)).into(imageView);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors only print the stack trace; the row keeps its current
                    // image and no retry is made.
                    error.printStackTrace();
                }
            });
            requestQueue.add(jsonObjectRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
