/*
 * Category list for the filter screen. Each row holds its own nested RecyclerView for
 * subcategories. Tapping a row makes it the only selected one and clears the chosen brand. It
 * stores the category id in FilterActivity.cats, un-highlights FilterActivity.allcategory and
 * starts a subcategory request. A successful reply makes FilterActivity load brands for that
 * category and, if subcategories came back, puts a FilterSubcategoryAdapter on the tapped row's
 * nested list. The nested list is visible only on the selected row, so only one category's
 * subcategories show at a time. The Context is used for colours, layout managers and the request
 * queue.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.FilterCategoryModel;
import com.garnetix.Model.FilterSubCategoryModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.fragment.FilterActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.MyViewHolder> {
    public Context context;
    /**
     * Index of the selected category; -1 until the first tap, so no nested list shows at first.
     */
    public int index = -1;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    public ArrayList<FilterCategoryModel> filterCategoryModelArrayList;
    /**
     * Replaced on each successful reply that has subcategories; it holds only the most recently
     * tapped category's subcategories.
     */
    public ArrayList<FilterSubCategoryModel> filterSubCategoryModelArrayList;
    public FilterSubcategoryAdapter filterSubcategoryAdapter;


    public FilterCategoryAdapter(Context context, ArrayList<FilterCategoryModel> filterCategoryModelArrayList) {
        this.filterCategoryModelArrayList = filterCategoryModelArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_category_view, parent, false);


        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        final FilterCategoryModel filterCategoryModel = filterCategoryModelArrayList.get(position);
        myViewHolder.categoryname.setText(filterCategoryModel.getCategoryname());
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the bind-time position, and the rebind at the end of the
                // click applies it to every row.
                index = position;
                // Clearing the brand stops a brand picked under another category from carrying
                // over to the new one.
                FilterActivity.brandname = "";
                FilterActivity.cats = filterCategoryModel.getCategoryid();

                // Selecting a category turns the separate "all" entry to the unselected colours.
                FilterActivity.allcategory.setBackgroundResource(R.color.white);
                FilterActivity.allcategory.setTextColor(context.getResources().getColor(R.color.black));
                // Subcategories are requested with the tapped category's id as parent, limited to
                // 1000 and filtered by the shop id.
                String subcat = Const.Base_Url+"manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&field=shop_id&filter="+Const.Shop_id+"&parent=" + filterCategoryModel.getCategoryid();
                parseHomeCategorydata(context, subcat, myViewHolder.recyclerView, filterCategoryModel, position, myViewHolder.view, myViewHolder.categoryname);
                // This rebind runs at once, before the reply arrives. The nested list becomes
                // visible straight away and is filled when the reply sets its adapter.
                notifyDataSetChanged();

            }
        });

        // The chosen brand and category are set on click, so scrolling the selected row back into
        // view keeps them.
        if (index == position) {

            // Only the selected row shows its nested subcategory list; every other row hides it.
            myViewHolder.recyclerView.setVisibility(View.VISIBLE);
            myViewHolder.view.setBackgroundResource(R.color.text_color_home);
            myViewHolder.categoryname.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            myViewHolder.recyclerView.setVisibility(View.GONE);
            myViewHolder.view.setBackgroundResource(R.color.white);
            myViewHolder.categoryname.setTextColor(context.getResources().getColor(R.color.black));
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryname;
        public RecyclerView recyclerView;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            categoryname = (TextView) view.findViewById(R.id.categorytextfilter);
            recyclerView = (RecyclerView) view.findViewById(R.id.subcategoryrecyclerfilter);
            // Each holder gets its own LinearLayoutManager because RecyclerView rejects a layout
            // manager already attached to another RecyclerView.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public int getItemCount() {
        return filterCategoryModelArrayList.size();
    }


    /**
     * Fetches subcategories from Url. On success it asks FilterActivity to load brands for the
     * category and sets the nested adapter on recyclerViews.
     */
    public void parseHomeCategorydata(final Context context, String Url,
                                      final RecyclerView recyclerViews, final FilterCategoryModel filterCategoryModel,
                                      final int position, final View view, final TextView viewtext) {


        // The reply is expected as data.p_category; any other shape raises JSONException, which is
        // only logged.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject object = response.getJSONObject("data");
                            JSONArray home_category_product_array = object.getJSONArray("p_category");

                            // Show subcategories when present; brands are loaded for the category either way
                            if (home_category_product_array.length() > 0) {
                                // The brand list is refreshed for the tapped category before the
                                // subcategory adapter is built.
                                FilterActivity.setSubCategory(context, Const.Base_Url + "api/brand.php?shop_id=" + Const.Shop_id + "&cat=" + filterCategoryModel.getCategoryid());
                                // The parsed list replaces the shared field, and a new nested
                                // adapter is built on it for this row.
                                filterSubCategoryModelArrayList = Parser.parseFilterSubCategoryList(home_category_product_array);
                                filterSubcategoryAdapter = new FilterSubcategoryAdapter(context, filterSubCategoryModelArrayList);
                                recyclerViews.setAdapter(filterSubcategoryAdapter);
                            } else {
                                // With no subcategories the nested list is emptied of any adapter
                                // set on it earlier.
                                recyclerViews.setAdapter(null);
                                // catid and catname are read here, but only the log call and the
                                // brand request use the category id.
                                String catid = filterCategoryModel.getCategoryid();
                                FilterActivity.setSubCategory(context, Const.Base_Url + "api/brand.php?shop_id=" + Const.Shop_id + "&cat=" + filterCategoryModel.getCategoryid());
                                Log.e("filterbid", filterCategoryModel.getCategoryid());
                                String catname = filterCategoryModel.getCategoryname();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        // The request goes on the shared Volley queue, and the reply arrives on the main thread,
        // where it can touch views.
        Const.queue(context).add(mJsonObjectRequest);
    }
}
