/*
 * Holds a product row as twenty-one text fields with getters and setters. It is the base that the
 * detail, search, listing and top-selling models extend, so a field added here appears in all of
 * them. Prices, percentages and stock counts stay strings; they are converted only when a caller
 * hands them to Const's price helpers.
 */
package com.garnetix.Model;

/** A product row of the products table, as Parser reads it; the product lists' models extend it. */
public class ProductModel {
    private String productImage;
    private String product_is;
    private String productCode;
    private String productName;
    private String productLine;
    private String productScale;
    private String productVendor;
    private String productDescription;
    private String quantityInStock;
    /**
     * Const.discountPrice parses its price and percent with Double.parseDouble, so values passed
     * from here must be decimal text. A null throws NullPointerException, and text such as "abc"
     * throws NumberFormatException.
     */
    private String buyPrice;
    private String MSRP;
    private String shop_id;
    /**
     * Worked example with Const.discountPrice: price "1000" and discount "10" give 1000 −
     * 1000×10/100 = 900, returned as "900". A "12.5" discount on "999" gives 874.125, rounded to
     * "874".
     */
    private String discount;
    /**
     * Const.caldiscountprice turns a rate into an amount: price "900" with cgst "9" gives
     * round(81.0) = "81". Because cgst and sgst are separate fields, each amount can be computed
     * and shown on its own.
     */
    private String cgst;
    private String sgst;
    private String cost_price;
    /**
     * stock and quantityInStock are two independent fields, and nothing here keeps them in step.
     */
    private String stock;
    private String productColor;
    private String featured;
    private String deals;
    private String variant;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
    public String getProduct_is() { return product_is; }
    public void setProduct_is(String product_is) { this.product_is = product_is; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductLine() { return productLine; }
    public void setProductLine(String productLine) { this.productLine = productLine; }
    public String getProductScale() { return productScale; }
    public void setProductScale(String productScale) { this.productScale = productScale; }
    public String getProductVendor() { return productVendor; }
    public void setProductVendor(String productVendor) { this.productVendor = productVendor; }
    public String getProductDescription() { return productDescription; }
    public void setProductDescription(String productDescription) { this.productDescription = productDescription; }
    public String getQuantityInStock() { return quantityInStock; }
    public void setQuantityInStock(String quantityInStock) { this.quantityInStock = quantityInStock; }
    public String getBuyPrice() { return buyPrice; }
    public void setBuyPrice(String buyPrice) { this.buyPrice = buyPrice; }
    public String getMSRP() { return MSRP; }
    public void setMSRP(String MSRP) { this.MSRP = MSRP; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getCgst() { return cgst; }
    public void setCgst(String cgst) { this.cgst = cgst; }
    public String getSgst() { return sgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }
    public String getCost_price() { return cost_price; }
    public void setCost_price(String cost_price) { this.cost_price = cost_price; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getProductColor() { return productColor; }
    public void setProductColor(String productColor) { this.productColor = productColor; }
    public String getFeatured() { return featured; }
    public void setFeatured(String featured) { this.featured = featured; }
    public String getDeals() { return deals; }
    public void setDeals(String deals) { this.deals = deals; }
    public String getVariant() { return variant; }
    public void setVariant(String variant) { this.variant = variant; }
}
