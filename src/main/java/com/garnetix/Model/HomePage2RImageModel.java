package com.garnetix.Model;

/** A product in the home screen's best deals strip. */
public class HomePage2RImageModel extends ProductModel {
    private String img;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
