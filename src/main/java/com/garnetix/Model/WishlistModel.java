package com.garnetix.Model;

/** One wishlist row read from the "wishlist" prefs, and the wishlist total. */
public class WishlistModel extends SavedProductModel {
    private static String totalPrice = "0";
    private String primePrice;

    public static String getTotalPrice() { return totalPrice; }
    public static void setTotalPrice(String totalPrice) { WishlistModel.totalPrice = totalPrice; }
    public String getPrimePrice() { return primePrice; }
    public void setPrimePrice(String primePrice) { this.primePrice = primePrice; }
}
