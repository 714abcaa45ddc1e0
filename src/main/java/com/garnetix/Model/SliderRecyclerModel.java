package com.garnetix.Model;

/** An image of the home screen's banner slider. */
public class SliderRecyclerModel {
    private String img;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
