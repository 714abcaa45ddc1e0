package com.garnetix.Model;

/** An image of the home screen's discount strip. */
public class HomeDiscountProductModel {
    private String productImage;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
}
