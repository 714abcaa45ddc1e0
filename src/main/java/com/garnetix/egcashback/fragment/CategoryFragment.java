/*
 * Fragment that lists the top-level product categories of one shop. When the view is created, it
 * sets up a vertical RecyclerView and sends a Volley GET request through Const.queue. On a
 * response it reads the data.p_category array, turns it into models with
 * Parser.parseHomeCategoryList, and installs a new Category_nav_Adapter. On an error or a
 * malformed response it only prints the stack trace, so the list stays empty.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.Category_nav_Adapter;
import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment{
    public RecyclerView recyclerViewCategoryPro;
    public Category_nav_Adapter category_nav_adapter;
    public  ArrayList<HomeCategoryRecModel> homeCategoryProductModelArrayList=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.caregory_nav_fragment, container, false);
        recyclerViewCategoryPro=(RecyclerView)view.findViewById(R.id.navcategory_recview);
        RecyclerView.LayoutManager layoutCategoryPro=new LinearLayoutManager(getActivity());
        recyclerViewCategoryPro.setLayoutManager(layoutCategoryPro);
        recyclerViewCategoryPro.setNestedScrollingEnabled(false);
        recyclerViewCategoryPro.setItemAnimator(new DefaultItemAnimator());
        // The list fills in asynchronously after this view has been returned.
        parseHomeCategorydata(getActivity());


        return view;
    }


    public void parseHomeCategorydata(final Context context) {

        RequestQueue requestQueue1 = Const.queue(context);
        // The query asks for at most 100 categories starting at 0, filtered on field shop_id with
        // the value Const.Shop_id. parent=0 limits the result to top-level entries. The API key is
        // passed as the X-Api-Key query parameter.
        JsonObjectRequest homecategory=new JsonObjectRequest(Request.Method.GET, Const.Base_Url+"manage/api/p_category/all/?X-Api-Key="+"YOUR_API_KEY"+"&start=0&limit=100&field=shop_id&filter="+Const.Shop_id+"&parent=0",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // This expects a response shaped like {"data":{"p_category":[...]}}. A
                            // missing key throws a JSONException, which is caught below, and no
                            // adapter is set.
                            JSONObject dataobj=response.getJSONObject("data");
                            JSONArray productArray=dataobj.getJSONArray("p_category");
                            homeCategoryProductModelArrayList= Parser.parseHomeCategoryList(productArray);
                            category_nav_adapter=new Category_nav_Adapter(context,homeCategoryProductModelArrayList);
                            // Volley delivers responses on the main thread, so the adapter can be
                            // set directly here.
                            recyclerViewCategoryPro.setAdapter(category_nav_adapter);

                        }
                        catch (JSONException e){e.printStackTrace(); }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The request is not retried, and no message is shown to the user.
                error.printStackTrace();
            }
        });
        requestQueue1.add(homecategory);
    }


}
