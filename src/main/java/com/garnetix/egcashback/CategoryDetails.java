/*
 * Shows one shop's detail page built only from the string extras of the Intent that opened it. The
 * picture loads through Glide, either from the cp_list uploads folder or from the bundled
 * placeholder. Name, category, rating, contact, address, tags and about text go into text views
 * with fixed labels. The reviews button passes the same Intent's shop_id on to
 * ShowReviewsFragment, which is started as an activity.
 */
package com.garnetix.egcashback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.ShowReviewsFragment;

/**
 * One shop of the directory, opened by NavCategoriesFragment with the shop's details as extras;
 * the reviews button lists the shop's reviews.
 */
public class CategoryDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        // Final so the click listener below can still read shop_id from this Intent after onCreate
        // has returned.
        final Intent intent = getIntent();
        ImageView imageView = findViewById(R.id.shop_image);
        Button reviewsbutton = findViewById(R.id.reviews_button);

        String path = intent.getStringExtra("image_id");
        // Same image rule as the directory list: an empty name shows the bundled noimage.
        if (path.equalsIgnoreCase("")) {
            // override makes Glide decode the image at the given size rather than at its full
            // size: 900x500 for the placeholder and 1000x600 for a shop photo.
            Glide.with(this).load(R.drawable.noimage).apply(new RequestOptions().override(900, 500)).into(imageView);
        } else {
            // The extra is a file name relative to the uploads folder, so "a.jpg" loads
            // Const.Base_Url + "manage/uploads/cp_list/a.jpg".
            Glide.with(this).load(Const.Base_Url + "manage/uploads/cp_list/" + path)
                    .apply(new RequestOptions().override(1000, 600)).into(imageView);
        }
        ((TextView) findViewById(R.id.shop_name)).setText(intent.getStringExtra("shop_name"));
        ((TextView) findViewById(R.id.shop_category)).setText(intent.getStringExtra("categoty_for_tab"));
        ((TextView) findViewById(R.id.shop_rating)).setText("\u2605 " + intent.getStringExtra("stars_for_tab")
                + "  (" + intent.getStringExtra("reviews_for_tab") + " Reviews)");
        ((TextView) findViewById(R.id.shop_contactperson)).setText("Contact Person : " + intent.getStringExtra("contactperson"));
        ((TextView) findViewById(R.id.shop_address)).setText(intent.getStringExtra("shopaddress") + ", " + intent.getStringExtra("cityname_for_tab"));
        ((TextView) findViewById(R.id.shop_mobile)).setText("Mobile : " + intent.getStringExtra("mobile"));
        ((TextView) findViewById(R.id.shop_mail)).setText("Email : " + intent.getStringExtra("mail"));
        ((TextView) findViewById(R.id.shop_tags)).setText("Tags : " + intent.getStringExtra("tags"));
        ((TextView) findViewById(R.id.shop_aboutus)).setText(intent.getStringExtra("aboutus"));

        reviewsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reviews = new Intent(CategoryDetails.this, ShowReviewsFragment.class);
                // shop_id is handed on unchanged and under the same key, so the reviews screen
                // reads it as "shop_id".
                reviews.putExtra("shop_id", intent.getStringExtra("shop_id"));
                startActivity(reviews);
            }
        });
    }
}
