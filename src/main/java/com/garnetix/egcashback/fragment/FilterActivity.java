/*
 * Narrows a product search by category, brand and sort. onCreate asks manage/api/p_category for up
 * to 100 of the shop's categories with parent=0, and selectAllCategories asks api/brand.php for
 * the brands with no category chosen. The static fields let the static setSubCategory and the
 * adapters work on this screen's views and choices. OK maps the sort spinner position onto the
 * filter_sort_field and filter_sort_order arrays and calls SearchProductsHomeFragment.searchitems
 * with the search screen's current text.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.FilterBrandAdapter;
import com.garnetix.Adapter.FilterCategoryAdapter;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter screen of the product search: the adapters write the chosen category (cats) and brand
 * (brandname); OK reruns SearchProductsHomeFragment.searchitems with them and the sort, then closes.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Static so the adapters can write them; "" means no choice, and selectAllCategories resets
     * both to that.
     */
    public static String cats = "", brandname = "";
    /**
     * Static, and replaced with this screen's view on each onCreate.
     */
    public static TextView allcategory;
    /**
     * Static so that the static setSubCategory can fill it. It holds the list of the latest
     * FilterActivity, so setSubCategory needs onCreate to have run first.
     */
    private static RecyclerView filterbrandrecycler;
    private RecyclerView filtercategoryrecycler;
    private FilterCategoryAdapter filterCategoryAdapter;
    private Spinner sortspinner;
    private Button okbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        allcategory = findViewById(R.id.allcategory);
        filtercategoryrecycler = findViewById(R.id.filtercategoryrecycler);
        filterbrandrecycler = findViewById(R.id.filterbrandrecycler);
        sortspinner = findViewById(R.id.sortspinner);
        okbutton = findViewById(R.id.okbutton);
        filtercategoryrecycler.setLayoutManager(new LinearLayoutManager(this));
        filterbrandrecycler.setLayoutManager(new LinearLayoutManager(this));

        allcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllCategories();
            }
        });
        // Run once at start so the screen opens with no category chosen and all brands listed,
        // clearing any choice left in the static fields.
        selectAllCategories();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&parent=0", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The category adapter exists only after this response; until then
                            // selectAllCategories skips resetting it.
                            filterCategoryAdapter = new FilterCategoryAdapter(FilterActivity.this, Parser.parseFilterCategoryList(response.getJSONObject("data").getJSONArray("p_category")));
                            filtercategoryrecycler.setAdapter(filterCategoryAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Queued on Const.queue, so the response arrives later on the main thread.
        Const.queue(this).add(jsonObjectRequest);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same position indexes both arrays, so they must have one entry per spinner
                // item in the same order; position 1 takes the second entry of each.
                int sort = sortspinner.getSelectedItemPosition();
                // The search keeps the text typed on the search screen and shows its results there.
                EditText searchsearch = SearchProductsHomeFragment.activity.findViewById(R.id.searchsearch);
                SearchProductsHomeFragment.searchitems(searchsearch.getText().toString(), SearchProductsHomeFragment.context,
                        getResources().getStringArray(R.array.filter_sort_field)[sort],
                        getResources().getStringArray(R.array.filter_sort_order)[sort], cats, brandname);
                // Closing returns to the search screen, where searchitems shows the results.
                finish();
            }
        });
    }

    /** Clears the category and brand choice and lists the brands of every category. */
    private void selectAllCategories() {
        cats = "";
        brandname = "";
        allcategory.setBackgroundResource(R.color.text_color_home);
        allcategory.setTextColor(getResources().getColor(R.color.white));
        if (filterCategoryAdapter != null) {
            // Sets the adapter's index to -1, below any row position, then redraws every row.
            filterCategoryAdapter.index = -1;
            filterCategoryAdapter.notifyDataSetChanged();
        }
        // The empty value after cat= asks brand.php for brands with no category given.
        setSubCategory(this, Const.Base_Url + "api/brand.php?shop_id=" + Const.Shop_id + "&cat=");
    }

    /** Lists the brands that url (api/brand.php) gives, for the category just chosen. */
    public static void setSubCategory(final Context context, String url) {
        // Each response installs a new adapter, so the list shows whichever request answered last.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Reads data.brand from the response; a missing key throws
                            // JSONException, which is only logged and leaves the old list in
                            // place.
                            filterbrandrecycler.setAdapter(new FilterBrandAdapter(context, Parser.parseFilterBrands(response.getJSONObject("data").getJSONArray("brand"))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Queued with the context passed in, so the caller decides which context the queue and the
        // adapter use.
        Const.queue(context).add(jsonObjectRequest);
    }
}
