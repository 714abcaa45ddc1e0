/*
 * Gson fills the "loc_id" and "locality" keys into two string fields. Only setters are declared,
 * so values can be written but not read back through this class.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A locality of the shops directory (manage/api/locality). */
public class AllLocality {
    @SerializedName("loc_id") private String locId;
    @SerializedName("locality") private String locality;

    public void setLocId(String locId) { this.locId = locId; }
    public void setLocality(String locality) { this.locality = locality; }
}
