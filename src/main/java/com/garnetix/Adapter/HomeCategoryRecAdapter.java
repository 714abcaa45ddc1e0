/*
 * Lists parent categories, each with a name and an image, and turns a tap into navigation. A tap
 * calls getSubCategory, which sends a Volley GET for the categories whose parent is the tapped id.
 * When the reply arrives, a non-empty p_category array opens SubCategoryFragment; an empty one
 * opens ShowProductsFragment. Both get a bundle with the category name, a list URL and the gallery
 * folder, and both replace fragment_container and join the back stack. The context given to the
 * constructor is cast to AppCompatActivity for the fragment manager, so it has to be one.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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
import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ShowProductsFragment;
import com.garnetix.egcashback.fragment.SubCategoryFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryRecAdapter extends RecyclerView.Adapter<HomeCategoryRecAdapter.MyViewHolder> {
    public ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList;
    public Context context;

    /**
     * Category images come from the p_category upload folder, not the gallery folder that the
     * product screens use.
     */
    public String Base_url = Const.Base_Url+"manage/uploads/p_category/";

    public HomeCategoryRecAdapter(Context mContext, ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList) {
        this.homeCategoryRecModelArrayList = homeCategoryRecModelArrayList;
        this.context = mContext;
    }

    @NonNull
    @Override
    public HomeCategoryRecAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_home, parent, false);
        return new HomeCategoryRecAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeCategoryRecAdapter.MyViewHolder holder, int position) {
        final HomeCategoryRecModel homeCategoryRecModel = homeCategoryRecModelArrayList.get(position);
        holder.textView.setText(homeCategoryRecModel.getP_cats());

        // e.g. image name "shoes.jpg" gives Base_url + "shoes.jpg".
        String imageurl = Base_url+homeCategoryRecModel.getCategoryImg();
        Glide.with(holder.imageView.getContext())
                .load(imageurl)
                .into(holder.imageView);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model goes along with the id so the reply handler can use the category's
                // name as the next screen's title.
                getSubCategory(homeCategoryRecModel.getPcat_id(),homeCategoryRecModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return homeCategoryRecModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.category_image_home);
            textView = (TextView) itemView.findViewById(R.id.categoryname);

        }
    }

    /**
     * Returns at once; the screen only changes later, in onResponse, which Volley runs on the main
     * thread. No reply, or one without data.p_category, means no navigation: the JSONException or
     * network error is only printed.
     */
    public void getSubCategory(final String pcategoryid, final HomeCategoryRecModel model) {

        try {

            // Requests go through the queue that Const provides for this context.
            RequestQueue requestQueue = Const.queue(context);

            // Asks for up to 1000 categories of this shop whose parent is the tapped category.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    Const.Base_Url +
                            "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter=" + Const.Shop_id + "&parent=" + pcategoryid,
                    null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONObject dataOBJ = response.getJSONObject("data");
                                JSONArray categoryArray = dataOBJ.getJSONArray("p_category");
                                // The reply picks the screen: e.g. 3 child categories open the
                                // subcategory list, and 0 children open the product list for this
                                // category instead.
                                if (categoryArray.length() > 0) {

                                    SubCategoryFragment subCategoryFragment = new SubCategoryFragment();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("productfrom", model.getP_cats());
                                    // The subcategory screen gets the same child category query
                                    // that was just sent.
                                    bundle.putString("url", Const.Base_Url +
                                            "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter=" + Const.Shop_id + "&parent=" + pcategoryid);
                                    bundle.putString("base_url", Const.Base_Url + "manage/uploads/gallery/");
                                    subCategoryFragment.setArguments(bundle);

                                    // HomePage's static tag and first-home flag are set before the
                                    // transaction; the same tag names the back stack entry below.
                                    HomePage.TAG_FRAGMENT = "categorypage";
                                    HomePage.isfirsthome = false;

                                    // Throws ClassCastException if the adapter was built with a
                                    // context that is not an AppCompatActivity; the catch below
                                    // handles only JSONException.
                                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.fragment_container, subCategoryFragment);
                                    fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                                    // The reply can arrive after the activity has saved its state;
                                    // commitAllowingStateLoss then still applies the change
                                    // instead of throwing IllegalStateException, though the change
                                    // may be lost if the state is restored.
                                    fragmentTransaction.commitAllowingStateLoss();


                                } else {

                                    ShowProductsFragment showProductsFragment = new ShowProductsFragment();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("productfrom", model.getP_cats());
                                    // Products are filtered by this category id and shop, up to
                                    // 5000 of them.
                                    bundle.putString("url", Const.Base_Url +
                                            "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=5000&cats=" + pcategoryid + "&field=shop_id&filter=" + Const.Shop_id);
                                    bundle.putString("base_url", Const.Base_Url + "manage/uploads/gallery/");
                                    showProductsFragment.setArguments(bundle);

                                    HomePage.TAG_FRAGMENT = "categorypage";
                                    HomePage.isfirsthome = false;

                                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.fragment_container, showProductsFragment);
                                    fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                                    fragmentTransaction.commitAllowingStateLoss();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and server errors are only printed; the user stays on the
                            // current screen.
                            error.printStackTrace();

                        }
                    });
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            // Covers failures while building or queuing the request, which are only printed.
            e.printStackTrace();

        }
    }
}
