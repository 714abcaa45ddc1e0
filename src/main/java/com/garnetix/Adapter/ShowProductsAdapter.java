/*
 * Shows a list of products with a name, a discounted price, a prime price, a struck-through MRP
 * and an out-of-stock badge, and opens the product detail screen on tap. onBindViewHolder fills
 * the row from the model and calls getImage. getImage asks the gallery API for the product's
 * pictures, loads the first one with Glide under the caller-given Base_url, and fades the image
 * in. Rows are recycled, so the ImageView is tagged with the product id and a late reply for a
 * rebound row is dropped.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.ShowProductsModel;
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

public class ShowProductsAdapter extends RecyclerView.Adapter<ShowProductsAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<ShowProductsModel> showProductsModelArrayList;
    /**
     * Image folder supplied by the caller. getImage appends "s" and the file name to it, while the
     * gallery API request itself uses Const.Base_Url.
     */
    public String Base_url;
    private int lastPosition=-1;



    public ShowProductsAdapter(String Base_url,Context context, ArrayList<ShowProductsModel> showProductsModelArrayList) {
        this.Base_url=Base_url;
        this.context=context;
        this.showProductsModelArrayList=showProductsModelArrayList;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.show_products_view,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final ShowProductsModel showProductsModel=showProductsModelArrayList.get(i);

        // The request is only queued here, and its reply comes later on the main thread, so the
        // placeholder set below shows first.
        getImage(holder.imageView,context,showProductsModel,i);
        holder.textViewname.setText(showProductsModel.getProductName());
        String discountprice=Const.discountPrice(showProductsModel.getBuyPrice(),showProductsModel.getDiscount());
        holder.textViewprice.setText("Price : ₹ "+discountprice);
        holder.imageView.setImageResource(R.drawable.large_product_bg);
        String primeprice=Const.primePrice(discountprice,showProductsModel.getMSRP());
        holder.primeprice.setText("Prime : ₹ "+primeprice);
        // Example: buy price 500 and discount 20 give "MRP 500 (20% off)". The strike covers
        // indexes 4 to 7 ("500"), and the red span runs from 7 to the end.
        holder.productMrp.setText("MRP "+showProductsModel.getBuyPrice()+" ("+showProductsModel.getDiscount()+"% off)", TextView.BufferType.SPANNABLE);
        Spannable spans=(Spannable) holder.productMrp.getText();
        spans.setSpan(new StrikethroughSpan(), 4, 4+ showProductsModel.getBuyPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(Color.RED), 4+showProductsModel.getBuyPrice().length(), holder.productMrp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The stock string must equal "0" exactly for the badge to show, so "00" would hide it.
        // The else branch matters because a recycled row may still show the badge.
        if (showProductsModel.getQuantityInStock().equals("0")){
            holder.outofstock.setVisibility(View.VISIBLE);
        }else {
            holder.outofstock.setVisibility(View.GONE);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the search adapter, this runs outside a try, so a context that is not an
                // AppCompatActivity throws here.
                Fragment fragment=new ProductDetailFragment();
                FragmentManager fragmentManager=((AppCompatActivity)context).getSupportFragmentManager();
                Bundle bundle=new Bundle();
                bundle.putString("product_id",showProductsModel.getProduct_is());
                fragment.setArguments(bundle);
                // The shared static HomePage fields are set before commit. The back-stack entry
                // below uses the same tag, so Back returns to this list.
                HomePage.TAG_FRAGMENT = "productdetail";
                HomePage.isfirsthome = false;
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container,fragment);
                fragmentTransaction.addToBackStack("productdetail");

                fragmentTransaction.commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return showProductsModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewname;
        public TextView textViewprice;
        public TextView primeprice;
        public ImageView imageView,outofstock;
        public View view;
        public TextView productMrp;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            textViewname=(TextView)itemView.findViewById(R.id.show_products_name);
            imageView=(ImageView)itemView.findViewById(R.id.show_products_imageview);
            primeprice=(TextView)itemView.findViewById(R.id.showproducts_primeprice);
            textViewprice=(TextView)itemView.findViewById(R.id.show_products_Price);
            productMrp=(TextView)itemView.findViewById(R.id.showproduct_Mrp);
            outofstock=(ImageView)itemView.findViewById(R.id.outofstocktext);

        }
    }

    /**
     * Fetches the product's gallery listing, starting at 0 with a limit of 100, and shows only its
     * first image. Exceptions while building or queuing the request are printed and leave the
     * placeholder.
     */
    public void getImage(final ImageView imageView, final Context context, final ShowProductsModel showProductsModel, final int i) {

        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), showProductsModel.getProduct_is());
            RequestQueue queue = Const.queue(context);
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, Const.Base_Url +
                    "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place="+showProductsModel.getProduct_is(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A different product id under the view's own id key means the row has
                        // been bound to another product since the request.
                        if (!showProductsModel.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;

                        JSONObject jsonObject=response.getJSONObject("data");

                        JSONArray jsonArray=jsonObject.getJSONArray("gallery");


                        // An empty gallery array throws JSONException here, which is caught below
                        // and keeps the placeholder.
                        JSONObject object=jsonArray.getJSONObject(0);
                        String url="s"+object.getString("img");
                        Glide.with(context).load(Base_url+url).apply(new RequestOptions().override(1000,600)).into(imageView);

                        // Runs only when a matching reply arrives, so each loaded image fades in,
                        // and a reload after recycling fades in again.
                        setAnimation(imageView,i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        // Glide.with throws this for a destroyed activity when the reply arrives
                        // after the screen is gone.
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failed requests are only printed, and the row keeps its placeholder.
                    error.printStackTrace();
                }
            });

            queue.add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
        }



    }



    private void setAnimation(View viewToAnimate, int position)
    {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            // A fixed 400 ms replaces the platform fade's own duration.
            animation.setDuration(400);
            viewToAnimate.startAnimation(animation);
    }




}
