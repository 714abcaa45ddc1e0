/*
 * Gson target for the locality reply: "data" maps to Data and its "locality" array to a list. An
 * absent key leaves that getter returning null.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/locality: {"data":{"locality":[...]}}. */
public class LocalityResp {
    @SerializedName("data") private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("locality") private List<AllLocality> localities;

        public List<AllLocality> getLocalities() { return localities; }
    }
}
