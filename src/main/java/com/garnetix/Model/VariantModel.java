/*
 * Holds one variant row as six text fields, all filled through setters with no checks: its own id,
 * the shop and product ids, the variant label, a price and a discount.
 */
package com.garnetix.Model;

/** A variant (p_variant row) of a product. */
public class VariantModel {
    private String pv_id;
    private String shop_id;
    private String p_id;
    private String variant;
    private String price;
    private String discount;

    public void setPv_id(String pv_id) { this.pv_id = pv_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public void setP_id(String p_id) { this.p_id = p_id; }
    public void setVariant(String variant) { this.variant = variant; }
    public void setPrice(String price) { this.price = price; }
    public void setDiscount(String discount) { this.discount = discount; }
}
