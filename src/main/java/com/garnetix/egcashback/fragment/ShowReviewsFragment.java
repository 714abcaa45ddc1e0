/*
 * Shows every review of one shop as a vertical list in an activity. The activity reads the
 * "shop_id" extra from the launching Intent and shows a progress bar. It then GETs api/reviews.php
 * for that shop through the queue from Const.queue. On a well-formed reply, Parser turns
 * data.reviews into models, the bar is hidden and a ReviewsAdapter is attached. On a parse or
 * network failure the error is only printed and the bar stays visible.
 */
package com.garnetix.egcashback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.ReviewsAdapter;
import com.garnetix.Model.ReviewsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowReviewsFragment extends AppCompatActivity {
    RecyclerView recuclerview;
    ArrayList<ReviewsModel> reviewsModelArrayList;
    public ProgressBar progressBar;
    ReviewsAdapter reviewsAdapter;
    public String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_review_view);
        progressBar = findViewById(R.id.progressbar);
        recuclerview=findViewById(R.id.view_all_review_recycler);
        Intent intent=getIntent();
        // If the extra is absent this is null, and string concatenation makes the query
        // "shop_id=null".
        shop_id=intent.getStringExtra("shop_id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recuclerview.setLayoutManager(linearLayoutManager);
        recuclerview.setNestedScrollingEnabled(false);
        recuclerview.setItemAnimator(new DefaultItemAnimator());

        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Const.queue(ShowReviewsFragment.this);
        // shop_id is appended as it is, with no URL encoding, so it must already be safe to place
        // in a query string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,  Const.Base_Url+"api/reviews.php"+"?shop_id="+shop_id, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject json=jsonObject.getJSONObject("data");
                    JSONArray jsonArray=json.getJSONArray("reviews");
                    reviewsModelArrayList= Parser.parseReviews(jsonArray);
                    reviewsAdapter=new ReviewsAdapter(getApplicationContext(),reviewsModelArrayList);
                    // The bar is hidden only on this success path. A missing "data" or "reviews"
                    // key jumps to the catch before this line, leaving the spinner showing.
                    progressBar.setVisibility(View.GONE);
                    recuclerview.setAdapter(reviewsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
