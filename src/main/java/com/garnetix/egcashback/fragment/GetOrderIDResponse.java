package com.garnetix.egcashback.fragment;

/** The payment gateway's order and transaction ids for a new order. */
public class GetOrderIDResponse {
    private String orderId, transactionId;

    public String getOrderId() { return orderId; }
    public String getTransactionId() { return transactionId; }
}
