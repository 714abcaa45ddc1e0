package com.garnetix.egcashback.fragment;

/** The order handed to the payment gateway (MyBackendService.createOrder), sent as JSON. */
public class GetOrderIDRequest {
    private final String amount, name, email, phone, purpose;

    public GetOrderIDRequest(String amount, String name, String email, String phone, String purpose) {
        this.amount = amount;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.purpose = purpose;
    }
}
