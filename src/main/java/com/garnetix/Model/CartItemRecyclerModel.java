package com.garnetix.Model;

/** One cart row read from the "cartlist" prefs, and the cart total shown on the cart screen. */
public class CartItemRecyclerModel extends SavedProductModel {
    private static String totalPrice = "0";
    private String primeprice;

    public static String getTotalPrice() { return totalPrice; }
    public static void setTotalPrice(String totalPrice) { CartItemRecyclerModel.totalPrice = totalPrice; }
    public String getPrimeprice() { return primeprice; }
    public void setPrimeprice(String primeprice) { this.primeprice = primeprice; }
}
