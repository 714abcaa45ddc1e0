/*
 * Holds one review as text: the reviewer's name and picture, the review body, a date and a star
 * rating, each set and read as given.
 */
package com.garnetix.Model;

/** A review: the reviewer's name and picture, the text, date and stars. */
public class ReviewsModel {
    private String reviewer_image;
    private String reviewer_name;
    private String review;
    private String dates;
    /**
     * Stars are a string, so a caller must parse the value before comparing or drawing a rating;
     * nothing here limits its range.
     */
    private String stars;

    public String getReviewer_image() { return reviewer_image; }
    public void setReviewer_image(String reviewer_image) { this.reviewer_image = reviewer_image; }
    public String getReviewer_name() { return reviewer_name; }
    public void setReviewer_name(String reviewer_name) { this.reviewer_name = reviewer_name; }
    public String getReview() { return review; }
    public void setReview(String review) { this.review = review; }
    public void setDates(String dates) { this.dates = dates; }
    public String getStars() { return stars; }
    public void setStars(String stars) { this.stars = stars; }
}
