/*
 * Runs a live product search for one shop: each change to the search field sends a Volley GET to
 * the products API and replaces the list and result count with the reply. The list view, adapters,
 * result text and context are kept in static fields so the static searchitems can be called from
 * other code, directly or through searchite, with sort, category and brand values. onCreateView
 * must have run first, because searchitems writes to the static recyclerView and searchtexthome.
 */
package com.garnetix.egcashback.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.FilterBrandAdapter;
import com.garnetix.Adapter.FilterCategoryAdapter;
import com.garnetix.Adapter.SearchProductHomeAdapter;
import com.garnetix.Model.FilterBrandModel;
import com.garnetix.Model.FilterCategoryModel;
import com.garnetix.Model.SearchProductHomeModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductsHomeFragment extends Fragment  {



    private EditText searchsearch;
    public static TextView searchtexthome;
    /**
     * Static so searchitems can update them without a fragment instance; they refer to the views
     * of the most recently created fragment.
     */
    private static RecyclerView recyclerView;
    private static ArrayList<SearchProductHomeModel> searchProductHomeModelArrayList;
    private static SearchProductHomeAdapter searchProductHomeAdapter;
    private static RecyclerView filtercategoryrecycler, filterbrandrecycler;
    private static ArrayList<FilterBrandModel> filterBrandModelArrayList;
    private static FilterBrandAdapter filterBrandAdapter;
    public static Activity activity;
    public static String sorttext = "", ascendingordescending = "", brandname = "";
    public static Context context;
    private ImageButton filterbutton;
    private Dialog dialog;
    private Spinner sortspinner;
    private FilterCategoryAdapter filterCategoryAdapter;
    private ArrayList<FilterCategoryModel> filterCategoryModelArrayList;
    private TextView okbutton, category, brandtext;
    public static TextView allcategory;

    public SearchProductsHomeFragment()
    {
        // Required empty public constructor
    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.search_products_home_layout, container, false);
        setHasOptionsMenu(true);



        searchsearch = (EditText)view.findViewById(R.id.searchsearch);
        searchtexthome = (TextView)view.findViewById(R.id.searchresulttext);
        // context keeps its earlier value if no activity is attached; searchite relies on it being
        // set.
        if(getActivity() != null)
        {
            context = getActivity();
        }


        // Open the keyboard straight away on the search field
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(searchsearch,0);
        searchsearch.requestFocus();




        recyclerView = (RecyclerView)view.findViewById(R.id.search_page_recyclerview_home);
        filterbutton = (ImageButton)view.findViewById(R.id.filterbutton);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        activity = getActivity();



        filterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Clears FilterActivity's static category and brand before opening it, so each
                // filter session starts with no selection.
                FilterActivity.cats = "";
                FilterActivity.brandname = "";
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                startActivity(intent);


            }
        });



        searchsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke searches with no sort, category or brand; clearing the field
                // still sends a request with an empty q.
                searchitems(charSequence.toString(), getActivity(), "", "", "", "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Clears static state on HomePage while this screen is open.
        HomePage.count = 0;
        HomePage.isfirsthome = false;
        HomePage.firstboolean = false;



        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(false);
    }



    /**
     * Builds the query string by hand: search text, category and brand go through Uri.encode,
     * while sort and wer are inserted as given, so callers must pass URL-safe values for those
     * two. The request asks for up to 1000 products from offset 0, filtered by Const.Shop_id.
     */
    public static void searchitems(final String search, final Context context, final String sort, final String wer, final String cat,final  String brand)
    {
        RequestQueue requestQueue = Const.queue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url+"manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter="+
                Const.Shop_id+
                "&q="+Uri.encode(search)+
                "&sort="+sort+
                "&wer="+wer+
                "&cats="+Uri.encode(cat)+
                "&brand="+Uri.encode(brand)
                , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            // Expects data.products in the reply; a missing key throws
                            // JSONException, which is only logged, so the earlier results stay on
                            // screen.
                            JSONArray jsonArray1 = response.getJSONObject("data").getJSONArray("products");
                            searchProductHomeModelArrayList = Parser.parseSearchProduct(jsonArray1);

                            Log.e("searcharray", jsonArray1.toString());
                            Log.e("searchurl", Const.Base_Url+"manage/api/products/all/?start=0&limit=1000&field=shop_id&filter="+
                                     Const.Shop_id+
                                    "&q="+Uri.encode(search)+
                                    "&sort="+sort+
                                    "&wer="+wer+
                                    "&cats="+Uri.encode(cat)+
                                            "&brand="+Uri.encode(brand));

                            // Twelve parsed products, for example, show "Search Results : 12
                            // products".
                            searchtexthome.setText("Search Results : "+searchProductHomeModelArrayList.size()+" products");

                            // A new adapter is built for every reply instead of updating the old
                            // one's list.
                            searchProductHomeAdapter = new SearchProductHomeAdapter(context, searchProductHomeModelArrayList);
                            searchProductHomeAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(searchProductHomeAdapter);



                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the list and count keep their last values.
                        error.printStackTrace();

                    }
                }
        );

        // a newer search drops the answer of any older one still on its way
        requestQueue.cancelAll("search");
        // The tag has to be set for the cancelAll call on the next search to find this request.
        jsonObjectRequest.setTag("search");
        requestQueue.add(jsonObjectRequest);
    }



    /**
     * Instance form of searchitems that supplies the static context saved in onCreateView.
     */
    public void searchite(String search, String sort,String wer,String cat,String brand)
    {
        searchitems(search, context, sort, wer, cat, brand);
    }




}
