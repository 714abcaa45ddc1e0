/*
 * Gson target for the category answer, reached in two steps: getData().getCpCategorise(). A
 * missing "data" or "cp_categorise" key leaves that step null, so callers must check both.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/cp_categorise: {"data":{"cp_categorise":[...]}}. */
public class CategoriesRes {
    @SerializedName("data") private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("cp_categorise") private List<CpCategorise> cpCategorise;

        public List<CpCategorise> getCpCategorise() { return cpCategorise; }
    }
}
