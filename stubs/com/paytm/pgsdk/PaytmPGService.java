package com.paytm.pgsdk;

/**
 * Stand-in for the payment gateway SDK's service class, which no registry serves. The app only
 * declares a field of this type; payments go through the gateway stand-in of the stub server.
 */
public class PaytmPGService {
}
