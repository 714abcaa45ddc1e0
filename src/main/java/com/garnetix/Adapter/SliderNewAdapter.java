/*
 * Shows parent shop categories in a RecyclerView, one row per HomeCategoryRecModel with its name
 * and an image that Glide loads from the category upload folder. Tapping a row calls
 * getSubCategory. It asks the server for that category's children and, when the reply arrives,
 * swaps the fragment in R.id.fragment_container of the hosting activity: a SubCategoryFragment
 * when children exist, a ShowProductsFragment otherwise. Both paths set HomePage's static
 * TAG_FRAGMENT and isfirsthome before committing, and push the transaction onto the back stack.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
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

public class SliderNewAdapter extends RecyclerView.Adapter<SliderNewAdapter.MyViewHolder> {

    /**
     * Must be an AppCompatActivity, because getSubCategory casts it to reach the support fragment
     * manager.
     */
    public Context context;
    /**
     * Kept by reference, not copied; changes the caller makes to this list appear only after the
     * adapter is notified.
     */
    public ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList;
    /**
     * Folder for category images; onBindViewHolder puts an "s" prefix before each stored file
     * name.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/p_category/";



    public SliderNewAdapter(Context context, ArrayList<HomeCategoryRecModel> list) {
        homeCategoryRecModelArrayList = list;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.category_nav_image);
            textView = (TextView) view.findViewById(R.id.category_nav_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_new_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final HomeCategoryRecModel model = homeCategoryRecModelArrayList.get(position);


            // Even positions end-align the name; odd positions set only the text and keep whatever
            // gravity the layout or an earlier bind of this recycled row left.
            if (position % 2 == 0) {
                holder.textView.setText(model.getP_cats());
                holder.textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                holder.textView.setText(model.getP_cats());
            }



        holder.textView.setText(model.getP_cats());
        // For a category image "a.jpg" the request is Base_url + "sa.jpg"; Glide sizes it to 1000
        // by 600 pixels and replaces any earlier load into the same ImageView.
        Glide.with(holder.imageView.getContext()).load(Base_url+"s"+model.getCategoryImg())
                .apply(new RequestOptions().override(1000,600))
                .into(holder.imageView);


        // model is final, so the listener captures this row's category; each bind replaces the
        // previous listener on the recycled row.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                getSubCategory(model.getPcat_id());
            }
        });



    }

    @Override
    public int getItemCount() {
        return homeCategoryRecModelArrayList.size();
    }


    // Opens the sub-category list when the category has children, otherwise its product list
    public void getSubCategory(final String pcategoryid){
        try {
            // Const.queue supplies the Volley queue for this context; Volley delivers the
            // listeners below on the main thread, where the fragment transaction is allowed.
            RequestQueue mRequestQueue = Const.queue(context);
            // The query lists categories in this shop whose parent is the tapped category, up to
            // 1000 of them.
            JsonObjectRequest mJSONObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter="+ Const.Shop_id+"&parent="+pcategoryid, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A reply without data.p_category throws JSONException, which is logged,
                        // and no screen is opened.
                        JSONArray alldata = response.getJSONObject("data").getJSONArray("p_category");
                        // At least one child: open the sub-category screen and pass it the same
                        // query URL plus the gallery image folder.
                        if (alldata.length() > 0) {
                            SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url",Const.Base_Url + "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter=" + Const.Shop_id+"&parent="+pcategoryid);
                            bundle2.putString("base_url",Const.Base_Url + "manage/uploads/gallery/");
                            subCategoryFragment.setArguments(bundle2);
                            // HomePage's shared static fields are updated before the transaction;
                            // the tag set here also names the back-stack entry.
                            HomePage.TAG_FRAGMENT = "categorypage";
                            HomePage.isfirsthome = false;
                            FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, subCategoryFragment);
                            fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                            // commitAllowingStateLoss lets the replace go through even if the
                            // reply lands after the activity saved its state, where commit would
                            // throw.
                            fragmentTransaction.commitAllowingStateLoss();
                        } else if (alldata.length() == 0){
                            ShowProductsFragment categoryListFragment = new ShowProductsFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=5000&cats="+pcategoryid+"&field=shop_id&filter="+Const.Shop_id);
                            bundle2.putString("base_url",Const.Base_Url + "manage/uploads/gallery/");
                            categoryListFragment.setArguments(bundle2);

                            HomePage.TAG_FRAGMENT = "categorypage";
                            HomePage.isfirsthome = false;


                            FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, categoryListFragment);
                            fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure is only logged, so the tap then has no visible
                    // effect.
                    error.printStackTrace();
                }
            });
            mRequestQueue.add(mJSONObjectRequest);
        } catch (Exception e) {
            // Failures while building or queuing the request are logged and the tap is ignored.
            e.printStackTrace();
        }
    }



}
