package com.garnetix.Model;

/** One cart row read from the "cartlist" prefs, and the cart total shown on the cart screen. */
public class CartItemRecyclerModel {
    private static String totalPrice = "0";
    private String productImage;
    private String productName;
    private String mrp;
    private String discount;
    private String availablequantity;
    private String primeprice;
    private String productPrice;
    private String productVariant;
    private String productColor;
    private String productscale;
    private String productQuantity;
    private String productId;

    public static String getTotalPrice() { return totalPrice; }
    public static void setTotalPrice(String totalPrice) { CartItemRecyclerModel.totalPrice = totalPrice; }
    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getMrp() { return mrp; }
    public void setMrp(String mrp) { this.mrp = mrp; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getAvailablequantity() { return availablequantity; }
    public void setAvailablequantity(String availablequantity) { this.availablequantity = availablequantity; }
    public String getPrimeprice() { return primeprice; }
    public void setPrimeprice(String primeprice) { this.primeprice = primeprice; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getProductVariant() { return productVariant; }
    public void setProductVariant(String productVariant) { this.productVariant = productVariant; }
    public String getProductColor() { return productColor; }
    public void setProductColor(String productColor) { this.productColor = productColor; }
    public String getProductscale() { return productscale; }
    public void setProductscale(String productscale) { this.productscale = productscale; }
    public String getProductQuantity() { return productQuantity; }
    public void setProductQuantity(String productQuantity) { this.productQuantity = productQuantity; }
    public void setProductId(String productId) { this.productId = productId; }
}
