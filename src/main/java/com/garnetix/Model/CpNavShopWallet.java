/*
 * Gson target for the shop wallet answer with two top-level keys. "data" holds the per-shop CpShop
 * list, returned by gets_balance. "total" sits beside "data" and stays a string, so callers must
 * parse it before doing arithmetic.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/wallet_shop: {"data":{"wallet_shop":[...]},"total":"..."}. */
public class CpNavShopWallet {
    @SerializedName("data") private Data cpShopData;
    @SerializedName("total") private String total;

    public Data getCpShopData() { return cpShopData; }
    public String getTotal() { return total; }

    public static class Data {
        @SerializedName("wallet_shop") private List<CpShop> sBalance;

        public List<CpShop> gets_balance() { return sBalance; }
    }
}
