/*
 * Holds one gallery entry as text: its id, the owning shop, the image reference, a place value and
 * a status, each set and read as given with no checks.
 */
package com.garnetix.Model;

/** An image of the shop's gallery. */
public class TabGallaryModel {
    private String gal_id;
    private String shop_id;
    private String img;
    private String place;
    /**
     * Status is a free string; no allowed values are enforced here.
     */
    private String status;

    public String getGal_id() { return gal_id; }
    public void setGal_id(String gal_id) { this.gal_id = gal_id; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
