package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A city of the shops directory (manage/api/cp_city). */
public class CpCity {
    @SerializedName("city_id") private String cityId;
    @SerializedName("citys") private String citys;

    public String getCityId() { return cityId; }
    public String getCitys() { return citys; }
}
