package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A shop balance of the user's shop wallet (manage/api/wallet_shop). */
public class CpShop {
    @SerializedName("shop_name") private String shopName;
    @SerializedName("balance") private String balance;

    public String getShopName() { return shopName; }
    public String getBalance() { return balance; }
}
