/*
 * Holds one category row as eight string fields, each with a plain getter and setter and no
 * checks. Because ids, flags and dates are all strings, comparisons such as parent or status tests
 * happen as text in the calling code. A field never set stays null.
 */
package com.garnetix.Model;

/** A product category (p_category row) shown on the home and category screens. */
public class HomeCategoryRecModel {
    private String pcat_id;
    private String categoryImg;
    private String shop_id;
    private String p_cats;
    /**
     * Stored exactly as given; this class does not interpret the value or check that it matches
     * another row's pcat_id.
     */
    private String parent;
    /**
     * A text flag with no parsing here, so its values must be compared as strings.
     */
    private String inHome;
    private String pcat_status;
    private String dates;

    public String getPcat_id() { return pcat_id; }
    public void setPcat_id(String pcat_id) { this.pcat_id = pcat_id; }
    public String getCategoryImg() { return categoryImg; }
    public void setCategoryImg(String categoryImg) { this.categoryImg = categoryImg; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getP_cats() { return p_cats; }
    public void setP_cats(String p_cats) { this.p_cats = p_cats; }
    public String getParent() { return parent; }
    public void setParent(String parent) { this.parent = parent; }
    public String getInHome() { return inHome; }
    public void setInHome(String inHome) { this.inHome = inHome; }
    public String getPcat_status() { return pcat_status; }
    public void setPcat_status(String pcat_status) { this.pcat_status = pcat_status; }
    public String getDates() { return dates; }
    public void setDates(String dates) { this.dates = dates; }
}
