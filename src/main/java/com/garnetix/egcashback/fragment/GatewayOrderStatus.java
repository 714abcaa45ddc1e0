package com.garnetix.egcashback.fragment;

/** The payment gateway's state of an order: "PAID" once the payment is made. */
public class GatewayOrderStatus {
    private String status;

    public String getStatus() { return status; }
}
