/*
 * One line of the main wallet statement: seven string fields mapped from the w_-prefixed keys and
 * exposed only through getters. In, out and balance amounts are strings, so they must be parsed
 * before any sum, and an absent key reads as null.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A line of the user's main wallet statement (manage/api/wallet_user). */
public class CpWallet {
    @SerializedName("w_id") private String wId;
    @SerializedName("w_in") private String wIn;
    @SerializedName("w_out") private String wOut;
    @SerializedName("w_balance") private String wBalance;
    @SerializedName("w_date") private String wDate;
    @SerializedName("w_note") private String wNote;
    @SerializedName("w_transaction_id") private String wTransactionId;

    public String getWId() { return wId; }
    public String getWIn() { return wIn; }
    public String getWOut() { return wOut; }
    public String getWBalance() { return wBalance; }
    public String getWDate() { return wDate; }
    public String getWNote() { return wNote; }
    public String getWTransactionId() { return wTransactionId; }
}
