/*
 * An earnings entry of seven string fields, all set through setters. Only date and amount have
 * getters, so the other five values cannot be read back through the methods shown.
 */
package com.garnetix.Model;

/** An entry of the user's earnings list. */
public class EarningsModel {
    private String id;
    private String date;
    private String payTo;
    private String payBy;
    private String amount;
    private String pay_id;
    private String paid;

    public void setId(String id) { this.id = id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public void setPayTo(String payTo) { this.payTo = payTo; }
    public void setPayBy(String payBy) { this.payBy = payBy; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setPay_id(String pay_id) { this.pay_id = pay_id; }
    public void setPaid(String paid) { this.paid = paid; }
}
