/*
 * Shows customer reviews with the reviewer's photo, name, star rating and text. Each bind builds
 * the photo URL from the customers upload folder plus the model's image name and loads it with
 * Picasso. It then parses the stars string into the RatingBar. The review list comes from the
 * constructor and is held by reference.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnetix.Model.ReviewsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.MyViewHolder> {
    private ArrayList<ReviewsModel> reviewsModelArrayList =new ArrayList<>();
    public Context context;
    /**
     * Folder URL prefix for reviewer photos; the model supplies only the file name.
     */
    public String Base_url= Const.Base_Url+"manage/uploads/customers/";
    public ReviewsAdapter(Context context, ArrayList<ReviewsModel> reviewsModelArrayList) {
        this.context=context;
        this.reviewsModelArrayList=reviewsModelArrayList;
        int l=reviewsModelArrayList.size();
    }
    @Override
    public ReviewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_view, parent, false);
        return new ReviewsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewsAdapter.MyViewHolder holder, int position) {
        ReviewsModel reviewsModel=reviewsModelArrayList.get(position);
        final String imageurl = reviewsModel.getReviewer_image();
        // For example, a reviewer image "u7.png" loads Base_url followed by "u7.png" into the
        // round CircleImageView.
        Picasso.with(context).load(Base_url+imageurl).into(holder.imageView);
        holder.reviewername.setText(reviewsModel.getReviewer_name());
        // Stars arrive as a string; "4.5" gives four and a half stars, and a non-numeric value
        // throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(reviewsModel.getStars()));
        // The review text is shown as given by the model.
        holder.ratingitem.setText(reviewsModel.getReview());
    }

    @Override
    public int getItemCount() {
        return reviewsModelArrayList.size();
    }

    // binding ui components from view layout
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView reviewername,ratingitem;
        public View view;
        public CircleImageView imageView;
        public RatingBar ratingBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            reviewername= itemView.findViewById(R.id.reviewername);
            imageView =itemView.findViewById(R.id.circularimageviewrating);
            ratingBar=itemView.findViewById(R.id.ratinbarshowreview);
            ratingitem=itemView.findViewById(R.id.showreviewtextview);
        }
    }
}
