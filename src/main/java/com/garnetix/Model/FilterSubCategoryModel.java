/*
 * An id and display name pair for a filter sub-category, stored as strings. The accessors read and
 * write the fields directly, with no validation or defaults, so unset values are null.
 */
package com.garnetix.Model;

/** A sub-category in the product filter. */
public class FilterSubCategoryModel {
    private String subcategoryfilterid;
    private String subcategoryfiltername;

    public String getSubcategoryfilterid() { return subcategoryfilterid; }
    public void setSubcategoryfilterid(String subcategoryfilterid) { this.subcategoryfilterid = subcategoryfilterid; }
    public String getSubcategoryfiltername() { return subcategoryfiltername; }
    public void setSubcategoryfiltername(String subcategoryfiltername) { this.subcategoryfiltername = subcategoryfiltername; }
}
