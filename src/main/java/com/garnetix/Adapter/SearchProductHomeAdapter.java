/*
 * Shows search results as product rows with a name, a discounted price, a prime price and a
 * struck-through MRP, and opens a product detail screen when a row is tapped. onBindViewHolder
 * fills the text from the model, resets the image to a placeholder and calls getImage. getImage
 * asks the gallery API for the product's pictures and, when the reply comes, loads the first one
 * with Glide. Because rows are recycled, getImage tags the ImageView with the product id, and a
 * reply is applied only while that tag still matches. The adapter reads the caller's list
 * directly, so the caller must notify it of any change.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.SearchProductHomeModel;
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

public class SearchProductHomeAdapter extends RecyclerView.Adapter<SearchProductHomeAdapter.MyViewHolder> {

    /**
     * Serves the keyboard service, the fragment manager cast and Glide, so it must be the hosting
     * AppCompatActivity for a tap to open the detail screen.
     */
    public Context context;
    public ArrayList<SearchProductHomeModel>searchProductHomeModelArrayList;
    /**
     * Folder prefix for gallery images. getImage appends "s" and the file name taken from the API
     * reply.
     */
    public String Base_url= Const.Base_Url+"manage/uploads/gallery/";

    public SearchProductHomeAdapter(Context context, ArrayList<SearchProductHomeModel> searchProductHomeModelArrayList) {
        this.context=context;
        this.searchProductHomeModelArrayList=searchProductHomeModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.search_products_home_view,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {


        final SearchProductHomeModel searchProductHomeModel=searchProductHomeModelArrayList.get(i);

        myViewHolder.productName.setText(searchProductHomeModel.getProductName());

        // Const's discounted price string is shown as the price and is also the input, together
        // with the MSRP, for the prime price.
        String discountprice=Const.discountPrice(searchProductHomeModel.getBuyPrice(),searchProductHomeModel.getDiscount());
        String prime=Const.primePrice(discountprice,searchProductHomeModel.getMSRP());
        // Reset first so a recycled row does not keep showing the previous product's picture while
        // this product's image request is pending.
        myViewHolder.imageView.setImageResource(R.drawable.large_product_bg);
        myViewHolder.primeprice.setText("Prime : ₹ "+prime);
        myViewHolder.productPrice.setText("Price : ₹ "+discountprice);
        myViewHolder.productMrp.setText("MRP "+searchProductHomeModel.getBuyPrice()+" ("+searchProductHomeModel.getDiscount()+"% off)", TextView.BufferType.SPANNABLE);
        Spannable spans=(Spannable) myViewHolder.productMrp.getText();
        // Example: buy price 1200 and discount 10 give "MRP 1200 (10% off)". The strike covers
        // indexes 4 to 8, which are the digits after the four characters of "MRP ". The red span
        // runs from 8 to the end, over " (10% off)".
        spans.setSpan(new StrikethroughSpan(), 4, 4+ searchProductHomeModel.getBuyPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(Color.RED), 4+searchProductHomeModel.getBuyPrice().length(), myViewHolder.productMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The reply is delivered later, so the placeholder set above is what the row shows until
        // then.
        getImage(myViewHolder.imageView,context,searchProductHomeModel);

        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A failed cast or transaction is only printed and does not crash the list.
                try {
                    // The row takes focus and the soft keyboard is hidden before the screen
                    // changes. A failure here is printed and does not stop navigation.
                    myViewHolder.view.requestFocus();
                    try
                    {
                        InputMethodManager inputmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanager.hideSoftInputFromWindow(myViewHolder.view.getWindowToken(), 0);
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                    Fragment fragment=new ProductDetailFragment();
                    FragmentManager fragmentManager=((AppCompatActivity)context).getSupportFragmentManager();
                    Bundle bundle=new Bundle();
                    bundle.putString("product_id",searchProductHomeModel.getProduct_is());
                    fragment.setArguments(bundle);
                    // These shared static HomePage fields are set to the search tag and the
                    // not-first-home flag before the transaction commits.
                    HomePage.TAG_FRAGMENT = "searchproduct";
                    HomePage.isfirsthome = false;
                    FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container,fragment);
                    // Putting the replacement on the back stack lets Back return to these search
                    // results.
                    fragmentTransaction.addToBackStack("searchproduct");

                    fragmentTransaction.commit();
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return searchProductHomeModelArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView productName;
        public TextView productPrice;
        public TextView primeprice;
        public TextView productMrp;
        public ImageView imageView;
        public View view;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            imageView=(ImageView)itemView.findViewById(R.id.search_products_imageview);
            productName=(TextView)itemView.findViewById(R.id.search_products_name);
            primeprice=(TextView)itemView.findViewById(R.id.search_products_primeprice);
            productPrice=(TextView)itemView.findViewById(R.id.search_products_Price);
            productMrp=(TextView)itemView.findViewById(R.id.searchproduct_Mrp);
        }
    }

    /**
     * Requests the product's gallery listing with the product id as place, starting at 0 with a
     * limit of 100, and loads only its first image. Any exception while building or queuing the
     * request is printed and leaves the placeholder in place.
     */
    public void getImage(final ImageView imageView, final Context context, final SearchProductHomeModel searchProductHomeModel) {

        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), searchProductHomeModel.getProduct_is());
            RequestQueue queue = Const.queue(context);
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, Const.Base_Url +
                    "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place="+searchProductHomeModel.getProduct_is(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The tag is read under the view's own id, the same key used when it was
                        // set. Another product id there means the row was rebound.
                        if (!searchProductHomeModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;


                        JSONObject jsonObject=response.getJSONObject("data");

                        JSONArray jsonArray=jsonObject.getJSONArray("gallery");


                        // An empty gallery array makes getJSONObject(0) throw JSONException, which
                        // is caught below and keeps the placeholder.
                        JSONObject object=jsonArray.getJSONObject(0);
                        String url="s"+object.getString("img");
                        // The override makes Glide decode at 1000 by 600, whatever the view's
                        // size.
                        Glide.with(context).load(Base_url+url).apply(new RequestOptions().override(1000,600)).into(imageView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only printed, and the row keeps its placeholder.
                    error.printStackTrace();
                }
            });

            queue.add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
        }



    }

}
