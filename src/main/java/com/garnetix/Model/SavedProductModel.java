/*
 * Holds one saved product line as eleven text fields with getters and setters. WishlistModel
 * extends it with a prime price and a static wishlist total, so fields added here also reach
 * wishlist rows.
 */
package com.garnetix.Model;

/** A product row saved in the cart or wishlist prefs, as Parser reads it. */
public class SavedProductModel {
    private String productImage;
    private String productName;
    /**
     * mrp and productPrice are stored separately, and the class does not derive one from the other
     * using the discount. All three must be set together to stay consistent.
     */
    private String mrp;
    private String discount;
    /**
     * availablequantity and productQuantity are two independent strings with no check tying them
     * together. For example, a quantity of "5" against an available "3" is stored unchanged.
     */
    private String availablequantity;
    private String productPrice;
    private String productVariant;
    private String productColor;
    private String productscale;
    private String productQuantity;
    /**
     * The id is text and is not checked for uniqueness, so two rows may carry the same one.
     */
    private String productId;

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
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
