/*
 * One shop record with eleven string fields filled by Gson from the keys shown. The fields have
 * getters only, so an instance keeps the values it was parsed with. Any key absent from the JSON
 * leaves its field null.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A shop of the directory (manage/api/cp_list). */
public class CpList {
    @SerializedName("cp_id") private String cpId;
    @SerializedName("main_image") private String mainImage;
    @SerializedName("shop_name") private String shopName;
    @SerializedName("address") private String address;
    @SerializedName("citys") private String citys;
    @SerializedName("tags") private String tags;
    /**
     * Kept as a String, so a leading "+" or "0" in the number survives parsing.
     */
    @SerializedName("mobile_no") private String mobileNo;
    @SerializedName("email_id") private String emailId;
    @SerializedName("contact_person") private String contactPerson;
    @SerializedName("description") private String description;
    @SerializedName("categorise") private String categorise;

    public String getCpId() { return cpId; }
    public String getMainImage() { return mainImage; }
    public String getShopName() { return shopName; }
    public String getAddress() { return address; }
    public String getCitys() { return citys; }
    public String getTags() { return tags; }
    public String getMobileNo() { return mobileNo; }
    public String getEmailId() { return emailId; }
    public String getContactPerson() { return contactPerson; }
    public String getDescription() { return description; }
    public String getCategorise() { return categorise; }
}
