/*
 * Holds one cart row for the payment screen as text fields, plus one static total shared by every
 * instance. Prices, quantities, tax rates and discounts stay strings, and no method here
 * multiplies or sums them. The row total and the shared total are therefore whatever the caller
 * last set.
 */
package com.garnetix.Model;

/** One cart row as listed on the payment screen, and the order total shown there. */
public class OrderedItemsModel {
    /**
     * Static, so every row and screen in the process sees the same value. It starts as "0" and
     * each call to setTotalpricetoshow replaces it: the last writer wins, and a stale total
     * persists until it is set again.
     */
    private static String totalpricetoshow = "0";
    private String image;
    private String product_name;
    private String productindividualprice;
    private String product_id;
    private String quantity;
    /**
     * The row total is stored separately from the unit price and quantity, and the class does not
     * keep it equal to their product. For example, unit "250" and quantity "2" still need the
     * caller to set "500".
     */
    private String totalindividualproductprice;
    private String user_per;
    private String user_dis;
    private String admin_per;
    private String admin_dis;
    private String shop_id;
    private String cgst;
    private String sgst;
    private String variant;
    private String color;
    private String size;
    private String prime;

    public static String getTotalpricetoshow() { return totalpricetoshow; }
    public static void setTotalpricetoshow(String totalpricetoshow) { OrderedItemsModel.totalpricetoshow = totalpricetoshow; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProductindividualprice() { return productindividualprice; }
    public void setProductindividualprice(String productindividualprice) { this.productindividualprice = productindividualprice; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getTotalindividualproductprice() { return totalindividualproductprice; }
    public void setTotalindividualproductprice(String totalindividualproductprice) { this.totalindividualproductprice = totalindividualproductprice; }
    public void setUser_per(String user_per) { this.user_per = user_per; }
    public void setUser_dis(String user_dis) { this.user_dis = user_dis; }
    public void setAdmin_per(String admin_per) { this.admin_per = admin_per; }
    public void setAdmin_dis(String admin_dis) { this.admin_dis = admin_dis; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public void setCgst(String cgst) { this.cgst = cgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }
    public String getVariant() { return variant; }
    public void setVariant(String variant) { this.variant = variant; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public void setPrime(String prime) { this.prime = prime; }
}
