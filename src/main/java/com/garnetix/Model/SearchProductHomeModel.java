package com.garnetix.Model;

/** A product found by the product search. */
public class SearchProductHomeModel extends ProductModel {
    private String img;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
