package com.garnetix.Model;

/** A product found by the product search. */
public class SearchProductHomeModel {
    private String img;
    private String product_is;
    private String productCode;
    private String productName;
    private String productLine;
    private String productScale;
    private String productVendor;
    private String productDescription;
    private String quantityInStock;
    private String buyPrice;
    private String MSRP;
    private String shop_id;
    private String discount;
    private String cgst;
    private String sgst;
    private String cost_price;
    private String stock;
    private String productColor;
    private String featured;
    private String deals;
    private String variant;

    public void setImg(String img) { this.img = img; }
    public String getProduct_is() { return product_is; }
    public void setProduct_is(String product_is) { this.product_is = product_is; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductLine(String productLine) { this.productLine = productLine; }
    public void setProductScale(String productScale) { this.productScale = productScale; }
    public void setProductVendor(String productVendor) { this.productVendor = productVendor; }
    public void setProductDescription(String productDescription) { this.productDescription = productDescription; }
    public void setQuantityInStock(String quantityInStock) { this.quantityInStock = quantityInStock; }
    public String getBuyPrice() { return buyPrice; }
    public void setBuyPrice(String buyPrice) { this.buyPrice = buyPrice; }
    public String getMSRP() { return MSRP; }
    public void setMSRP(String MSRP) { this.MSRP = MSRP; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public void setCgst(String cgst) { this.cgst = cgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }
    public void setCost_price(String cost_price) { this.cost_price = cost_price; }
    public void setStock(String stock) { this.stock = stock; }
    public void setProductColor(String productColor) { this.productColor = productColor; }
    public void setFeatured(String featured) { this.featured = featured; }
    public void setDeals(String deals) { this.deals = deals; }
    public void setVariant(String variant) { this.variant = variant; }
}
