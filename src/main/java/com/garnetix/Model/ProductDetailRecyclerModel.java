package com.garnetix.Model;

/** The product shown on the product detail screen. */
public class ProductDetailRecyclerModel {
    private String productImage;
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
    private String img_select;
    private String variant;
    private String cancels;
    private String warrantys;
    private String returns;

    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
    public String getProduct_is() { return product_is; }
    public void setProduct_is(String product_is) { this.product_is = product_is; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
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
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getCgst() { return cgst; }
    public void setCgst(String cgst) { this.cgst = cgst; }
    public String getSgst() { return sgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }
    public String getCost_price() { return cost_price; }
    public void setCost_price(String cost_price) { this.cost_price = cost_price; }
    public void setStock(String stock) { this.stock = stock; }
    public String getProductColor() { return productColor; }
    public void setProductColor(String productColor) { this.productColor = productColor; }
    public void setFeatured(String featured) { this.featured = featured; }
    public void setDeals(String deals) { this.deals = deals; }
    public String getImg_select() { return img_select; }
    public void setImg_select(String img_select) { this.img_select = img_select; }
    public String getVariant() { return variant; }
    public void setVariant(String variant) { this.variant = variant; }
    public String getCancels() { return cancels; }
    public void setCancels(String cancels) { this.cancels = cancels; }
    public String getWarrantys() { return warrantys; }
    public void setWarrantys(String warrantys) { this.warrantys = warrantys; }
    public String getReturns() { return returns; }
    public void setReturns(String returns) { this.returns = returns; }
}
