/*
 * A brand name paired with a category string, both stored and returned unchanged through plain
 * accessors.
 */
package com.garnetix.Model;

/** A brand in the product filter. */
public class FilterBrandModel {
    private String brandname;
    private String category;

    public String getBrandname() { return brandname; }
    public void setBrandname(String brandname) { this.brandname = brandname; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
