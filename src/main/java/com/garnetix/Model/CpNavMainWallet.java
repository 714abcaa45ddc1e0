/*
 * Gson target for the main wallet answer. getw_balance returns the whole list of CpWallet
 * statement lines found under "wallet_user", not a single balance. It is null when "data" or
 * "wallet_user" is absent.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/wallet_user: {"data":{"wallet_user":[...]}}. */
public class CpNavMainWallet {
    @SerializedName("data") private Data cpWalletData;

    public Data getCpWalletData() { return cpWalletData; }

    public static class Data {
        @SerializedName("wallet_user") private List<CpWallet> wBalance;

        public List<CpWallet> getw_balance() { return wBalance; }
    }
}
