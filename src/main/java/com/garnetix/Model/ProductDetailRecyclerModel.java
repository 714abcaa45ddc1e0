/*
 * Adds four text fields to the shared product bean for the detail screen: a selected image and the
 * cancel, warranty and return values.
 */
package com.garnetix.Model;

/** The product shown on the product detail screen. */
public class ProductDetailRecyclerModel extends ProductModel {
    /**
     * Separate from the inherited productImage, so selecting another image leaves that field
     * unchanged.
     */
    private String img_select;
    private String cancels;
    private String warrantys;
    private String returns;

    public String getImg_select() { return img_select; }
    public void setImg_select(String img_select) { this.img_select = img_select; }
    public String getCancels() { return cancels; }
    public void setCancels(String cancels) { this.cancels = cancels; }
    public String getWarrantys() { return warrantys; }
    public void setWarrantys(String warrantys) { this.warrantys = warrantys; }
    public String getReturns() { return returns; }
    public void setReturns(String returns) { this.returns = returns; }
}
