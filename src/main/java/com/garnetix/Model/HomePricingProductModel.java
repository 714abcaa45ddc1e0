package com.garnetix.Model;

/** An image of the home screen's pricing grid. */
public class HomePricingProductModel {
    private String productImage;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
}
