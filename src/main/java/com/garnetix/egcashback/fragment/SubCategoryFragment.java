/*
 * Lists the subcategories found at a URL given in the fragment's arguments. onCreateView sets up a
 * vertical RecyclerView and passes the "url" argument to parseHomeCategorydata. That method GETs
 * the URL through the queue from Const.queue. It reads the data.p_category array with
 * Parser.parseHomeSubCategoryList and attaches a SubCategoryAdaptor built from the result.
 * Failures are only printed, so the list stays empty.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.SubCategoryAdaptor;
import com.garnetix.Model.SubCategoryModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFragment extends Fragment {
    public SubCategoryAdaptor category_nav_adapter;
    public RecyclerView recyclerViewCategorySub;

    /**
     * Stays null until the first successful reply replaces it with the parsed list.
     */
    public ArrayList<SubCategoryModel> homeCategoryProductModelArrayList =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.subcategory_fragment, container, false);
        recyclerViewCategorySub=view.findViewById(R.id.sub_categoryrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewCategorySub.setLayoutManager(linearLayoutManager);
        recyclerViewCategorySub.setNestedScrollingEnabled(false);
        recyclerViewCategorySub.setItemAnimator(new DefaultItemAnimator());
         // The fragment needs an arguments bundle. Unlike ShowProductsFragment, no default is
         // given here, so a missing "url" key yields null.
         String url=getArguments().getString("url");
        parseHomeCategorydata(getActivity(),url);
        return view;
    }

    public void parseHomeCategorydata(final Context context, String urllink){
        RequestQueue requestQueue = Const.queue(context);
        // Both listeners run on the main thread, so the adapter can be set directly inside
        // onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, urllink, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The reply must have a "data" object holding a "p_category" array. Otherwise
                    // the JSONException is printed and no adapter is set.
                    JSONObject json=jsonObject.getJSONObject("data");
                    JSONArray jsonArray=json.getJSONArray("p_category");
                    homeCategoryProductModelArrayList= Parser.parseHomeSubCategoryList(jsonArray);
                    // A new adapter is created for each reply, replacing whatever list was shown
                    // before.
                    category_nav_adapter=new SubCategoryAdaptor(context,homeCategoryProductModelArrayList);
                    recyclerViewCategorySub.setAdapter(category_nav_adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Request errors are only printed; no message or retry is offered to the user.
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
