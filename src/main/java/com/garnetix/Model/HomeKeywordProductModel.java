package com.garnetix.Model;

/** An image of the home screen's keyword list. */
public class HomeKeywordProductModel {
    private String productImage;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
}
