package com.garnetix.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The shop's server address and id, and the price rules that every product screen shares.
 * Base_Url ends with "/" and is read from the system property "garnetix.base_url".
 * Every request goes through one queue for the application.
 */
public class Const {

    public static String Base_Url = System.getProperty("garnetix.base_url", "http://127.0.0.1:8080/");

    public static String Shop_id = "1";

    /** The sale price: price less discountPercent per cent, in whole rupees. */
    public static String discountPrice(String price, String discountPercent) {
        double value = Double.parseDouble(price);
        return String.valueOf(Math.round(value - value * Double.parseDouble(discountPercent) / 100));
    }

    /** The prime price: the sale price less the prime percent (the product's MSRP), in whole rupees. */
    public static String primePrice(String discountedPrice, String primePercent) {
        return discountPrice(discountedPrice, primePercent);
    }

    /** The amount that percent per cent of price comes to (a tax or a discount), in whole rupees. */
    public static String caldiscountprice(String price, String percent) {
        return String.valueOf(Math.round(Double.parseDouble(price) * Double.parseDouble(percent) / 100));
    }

    private static RequestQueue queue;
    private static Context queueContext;

    /** The application's one request queue; a new application gets its own. */
    public static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }
}
