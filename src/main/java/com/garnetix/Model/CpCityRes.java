/*
 * Gson target for the city answer, read as getCpCityData().getCpCity(). Either step is null when
 * its key is missing from the JSON.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/cp_city: {"data":{"cp_city":[...]}}. */
public class CpCityRes {
    @SerializedName("data") private Data cpCityData;

    public Data getCpCityData() { return cpCityData; }

    public static class Data {
        @SerializedName("cp_city") private List<CpCity> cpCity;

        public List<CpCity> getCpCity() { return cpCity; }
    }
}
