package com.garnetix.Utils;

import com.garnetix.Model.ReviewsModel;

/** Called back by Parser.parseReviewnameandimage with the reviewer's name and image. */
public interface ServerCallBack {
    void onSuccess(ReviewsModel reviewsModel);
}
