package com.garnetix.Model;

/** An image of the home screen's category products grid. */
public class HomeCategoryProductModel {
    private String productImage;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
}
