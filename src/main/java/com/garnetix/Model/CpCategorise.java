/*
 * One shop category with id, name, image and description, each mapped from its snake_case key.
 * Setters exist only for id and name, so image and description come from JSON alone or stay null.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A category of the shops directory (manage/api/cp_categorise). */
public class CpCategorise {
    @SerializedName("cat_id") private String catId;
    @SerializedName("cp_cat") private String cpCat;
    @SerializedName("cp_img") private String cpImg;
    @SerializedName("cp_des") private String cpDes;

    public String getCatId() { return catId; }
    public void setCatId(String catId) { this.catId = catId; }
    public String getCpCat() { return cpCat; }
    public void setCpCat(String cpCat) { this.cpCat = cpCat; }
    public String getCpImg() { return cpImg; }
    public String getCpDes() { return cpDes; }
}
