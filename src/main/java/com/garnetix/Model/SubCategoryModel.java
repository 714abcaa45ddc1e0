package com.garnetix.Model;

/** A child product category (p_category row). */
public class SubCategoryModel {
    private String pcat_id;
    private String categoryImg;
    private String shop_id;
    private String p_cats;
    private String parent;
    private String inHome;
    private String pcat_status;
    private String dates;

    public String getPcat_id() { return pcat_id; }
    public void setPcat_id(String pcat_id) { this.pcat_id = pcat_id; }
    public String getCategoryImg() { return categoryImg; }
    public void setCategoryImg(String categoryImg) { this.categoryImg = categoryImg; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getP_cats() { return p_cats; }
    public void setP_cats(String p_cats) { this.p_cats = p_cats; }
    public void setParent(String parent) { this.parent = parent; }
    public void setInHome(String inHome) { this.inHome = inHome; }
    public void setPcat_status(String pcat_status) { this.pcat_status = pcat_status; }
    public void setDates(String dates) { this.dates = dates; }
}
