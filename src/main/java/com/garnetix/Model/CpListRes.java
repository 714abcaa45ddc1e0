/*
 * Gson target for the shop list answer, read as getCpListData().getCpList(). Either step is null
 * when its key is missing.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/cp_list: {"data":{"cp_list":[...]}}. */
public class CpListRes {
    @SerializedName("data") private Data cpListData;

    public Data getCpListData() { return cpListData; }

    public static class Data {
        @SerializedName("cp_list") private List<CpList> cpList;

        public List<CpList> getCpList() { return cpList; }
    }
}
