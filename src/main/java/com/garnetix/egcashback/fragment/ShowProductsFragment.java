/*
 * Shows a product list fetched from a URL passed in the fragment's arguments. onCreateView resets
 * three HomePage statics and sets up a two-column grid. It shows the optional "productfrom"
 * heading, then calls parseShowProducts. That method GETs the URL through the queue from
 * Const.queue and reads data.products through Parser. It installs a ShowProductsAdapter, which
 * receives the argument base_url.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.ShowProductsAdapter;
import com.garnetix.Model.ShowProductsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowProductsFragment extends Fragment{
    private String showproductfrom,url,base_url;
    private TextView showpfrom;
    private RecyclerView recyclerView;
    private ShowProductsAdapter showProductsAdapter;
    private ArrayList<ShowProductsModel> showProductsModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.show_products_layout, container, false);
        // These HomePage statics are reset every time this view is created, because this code
        // shares them with the home screen.
        HomePage.count=0;
        HomePage.isfirsthome=false;
        HomePage.firstboolean= false;
        showpfrom=view.findViewById(R.id.productfrom);
        recyclerView=view.findViewById(R.id.recyclerViewShowProduct);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The arguments bundle must be set before this fragment is shown; a null bundle would
        // throw here. Missing keys fall back to "".
        final Bundle args = getArguments();
        showproductfrom = args.getString("productfrom", "");
        url = args.getString("url","");
        base_url= args.getString("base_url","");
        // An empty heading hides the TextView entirely instead of showing blank text.
        if (showproductfrom.equals("")){
            showpfrom.setVisibility(View.GONE);
        }else {
            showpfrom.setText(showproductfrom);
        }

        parseShowProducts(getActivity(),url,base_url);
        return view;
    }

    public void parseShowProducts(final Context context, String urllink, final String baseurl){
        RequestQueue requestQueue = Const.queue(context);
        // Volley calls both listeners on the main thread, so the RecyclerView can be updated
        // directly in them.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, urllink, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The reply must look like {"data":{"products":[...]}}. If either key is
                    // missing, the JSONException is printed and the grid stays empty.
                    JSONObject json=jsonObject.getJSONObject("data");
                    JSONArray jsonArray=json.getJSONArray("products");
                    showProductsModelArrayList= Parser.parseShowProducts(jsonArray);
                    // Each successful reply builds a fresh adapter and list, replacing any earlier
                    // one.
                    showProductsAdapter=new ShowProductsAdapter(baseurl,context,showProductsModelArrayList);
                    recyclerView.setAdapter(showProductsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors are only printed; the user sees an empty grid with no
                // message.
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
