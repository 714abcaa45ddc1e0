/*
 * One item line of an invoice with eighteen string fields, each with a plain getter and setter.
 * InvoiceDetailAdapter reads product_name, image, color, size, variant, quantity and price. It
 * calls equalsIgnoreCase on image, color, size and variant, so those four must be non-null, with
 * "" for absent. The other fields are carried but not read by the code shown.
 */
package com.garnetix.Model;

/** One item line of an invoice. */
public class InvoiceDetailModel {
    private String id;
    private String invoice_id;
    private String product_id;
    private String product_name;
    /**
     * Quantity and price are strings, printed as received by the adapter and never parsed here.
     */
    private String quantity;
    private String price;
    private String user_per;
    private String user_dis;
    private String admin_per;
    private String admin_dis;
    private String shop_id;
    private String cgst;
    private String sgst;
    /**
     * Variant, colour and size are joined by InvoiceDetailAdapter into one line, with "" leaving a
     * part out.
     */
    private String variant;
    private String color;
    private String size;
    /**
     * A gallery file name that the adapter appends to its Base_url; "" skips the image load.
     */
    private String image;
    private String prime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getInvoice_id() { return invoice_id; }
    public void setInvoice_id(String invoice_id) { this.invoice_id = invoice_id; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getUser_per() { return user_per; }
    public void setUser_per(String user_per) { this.user_per = user_per; }
    public String getUser_dis() { return user_dis; }
    public void setUser_dis(String user_dis) { this.user_dis = user_dis; }
    public String getAdmin_per() { return admin_per; }
    public void setAdmin_per(String admin_per) { this.admin_per = admin_per; }
    public String getAdmin_dis() { return admin_dis; }
    public void setAdmin_dis(String admin_dis) { this.admin_dis = admin_dis; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getCgst() { return cgst; }
    public void setCgst(String cgst) { this.cgst = cgst; }
    public String getSgst() { return sgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }
    public String getVariant() { return variant; }
    public void setVariant(String variant) { this.variant = variant; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPrime() { return prime; }
    public void setPrime(String prime) { this.prime = prime; }
}
