/*
 * An id and display name pair for a filter category, both strings with plain accessors and no
 * checks on either value.
 */
package com.garnetix.Model;

/** A category in the product filter. */
public class FilterCategoryModel {
    private String categoryid;
    private String categoryname;

    public String getCategoryid() { return categoryid; }
    public void setCategoryid(String categoryid) { this.categoryid = categoryid; }
    public String getCategoryname() { return categoryname; }
    public void setCategoryname(String categoryname) { this.categoryname = categoryname; }
}
