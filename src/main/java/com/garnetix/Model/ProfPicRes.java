/*
 * Gson target for the customers reply: "data" maps to Data and its "customers" array to the list
 * that getCustomer returns. An absent key leaves it null.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of manage/api/customers: {"data":{"customers":[...]}}. */
public class ProfPicRes {
    @SerializedName("data") private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("customers") private List<Customer> customer;

        public List<Customer> getCustomer() { return customer; }
    }
}
