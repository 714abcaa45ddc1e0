/*
 * Lists categories with an image and a name, and on a tap asks the p_category API for children of
 * that category. If the returned array has entries, fragment_container is replaced with
 * SubCategoryFragment given the children URL; if it is empty, with ShowProductsFragment given that
 * category's products URL. Both paths set HomePage's tag and first-home flag and push the
 * transaction on the back stack as "categorypage". The context must be an AppCompatActivity,
 * because it is cast to reach the fragment manager.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ShowProductsFragment;
import com.garnetix.egcashback.fragment.SubCategoryFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category_nav_Adapter extends RecyclerView.Adapter<Category_nav_Adapter.MyViewHolder> {

    public ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList;
    /**
     * Category images are loaded from this folder with the model's image name appended.
     */
    public String Base_url=Const.Base_Url+"manage/uploads/p_category/";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public View view;

        public MyViewHolder(View view){
            super(view);
            this.view=view;
            imageView=view.findViewById(R.id.category_nav_image);
            textView=view.findViewById(R.id.category_nav_name);
        }
    }

    public Context context;
    public Category_nav_Adapter(Context context, ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList){
        this.homeCategoryRecModelArrayList=homeCategoryRecModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cateory_nav_view,viewGroup,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final HomeCategoryRecModel homeCategoryRecModel=homeCategoryRecModelArrayList.get(position);
        // Odd positions align their text to the end and even ones to the start; e.g. position 1 is
        // right-aligned, position 2 left-aligned.
        if(position%2!=0) {
            myViewHolder.textView.setText(homeCategoryRecModel.getP_cats());
            myViewHolder.textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        else{
            myViewHolder.textView.setText(homeCategoryRecModel.getP_cats());
            myViewHolder.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }


        myViewHolder.textView.setText(homeCategoryRecModel.getP_cats());
        // Glide loads the image into the row with a requested size of 1000 by 600.
        Glide.with(myViewHolder.imageView.getContext()).
                load(Base_url+homeCategoryRecModel.getCategoryImg())
                .apply(new RequestOptions().override(1000,600))
                .into(myViewHolder.imageView);

        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped category's id decides the destination only after the network reply
                // arrives.
                getSubCategory(homeCategoryRecModel.getPcat_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeCategoryRecModelArrayList.size();
    }

    // opens the sub-category list if the category has children, otherwise its products
    public void getSubCategory(final String pcategoryid){
        try {
            // Requests go through the queue returned by Const.queue for this context.
            RequestQueue requestQueue = Const.queue(context);
            // Asks for up to 1000 categories of this shop whose parent is the tapped category.
            final String requestURL= Const.Base_Url+"manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter="+ Const.Shop_id+"&parent="+pcategoryid;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestURL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A reply without data.p_category throws JSONException, which is
                                // logged, and no navigation happens.
                                JSONArray dataArray=response.getJSONObject("data").getJSONArray("p_category");
                                if(dataArray.length()>0){
                                    // A context that is not an AppCompatActivity throws
                                    // ClassCastException here, which the JSONException catch does
                                    // not handle.
                                    FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
                                    FragmentTransaction ft = fm.beginTransaction();
                                    SubCategoryFragment secondFrag = new SubCategoryFragment();
                                    Bundle args = new Bundle();
                                    // The sub-category screen gets the same children URL so it can
                                    // load the list itself.
                                    args.putString("url", Const.Base_Url+"manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter="+ Const.Shop_id+"&parent="+pcategoryid);
                                    args.putString("base_url", Const.Base_Url+"manage/uploads/gallery/");
                                    secondFrag.setArguments(args);
                                    HomePage.TAG_FRAGMENT="categorypage";
                                    HomePage.isfirsthome=false;
                                    ft.replace(R.id.fragment_container, secondFrag);
                                    ft.addToBackStack(HomePage.TAG_FRAGMENT);
                                    // commitAllowingStateLoss lets the replace go through even if
                                    // the activity already saved its state when the reply arrives.
                                    ft.commitAllowingStateLoss();
                                }else{
                                    FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
                                    FragmentTransaction ft = fm.beginTransaction();
                                    ShowProductsFragment secondFrag= new ShowProductsFragment();
                                    Bundle args = new Bundle();
                                    // Products are filtered by this category id and the shop id,
                                    // up to 5000 of them.
                                    args.putString("url",Const.Base_Url+"manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=5000&cats="+pcategoryid+"&field=shop_id&filter="+ Const.Shop_id);
                                    args.putString("base_url",Const.Base_Url+"manage/uploads/gallery/");
                                    secondFrag.setArguments(args);
                                    HomePage.TAG_FRAGMENT="categorypage";
                                    HomePage.isfirsthome=false;
                                    ft.replace(R.id.fragment_container, secondFrag);
                                    ft.addToBackStack(HomePage.TAG_FRAGMENT);
                                    ft.commitAllowingStateLoss();
                                }
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are only logged, so the tap then has no visible
                            // effect.
                            error.printStackTrace();
                        }
                    });

            requestQueue.add(jsonObjectRequest);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
