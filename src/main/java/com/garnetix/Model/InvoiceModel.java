/*
 * Holds one invoice as plain text fields that are set and read through getters and setters, with
 * no parsing, validation or computation. Money amounts, dates and ids all stay strings, so any
 * arithmetic or date handling happens in the caller. Besides the totals it carries the buyer's
 * contact and delivery details and a shop id, so one instance describes both what was charged and
 * where it goes.
 */
package com.garnetix.Model;

/** An invoice (order) of the user. */
public class InvoiceModel {
    private String id;
    private String client_id;
    /**
     * Total and subtotal are stored as given. Nothing here checks that the total equals the
     * subtotal plus tax or shipping, so callers must not assume the two agree.
     */
    private String invoice_total;
    private String invoice_subtotal;
    private String tax;
    /**
     * Paid and due are independent strings too. The bean never recomputes due from total minus
     * paid, so updating one leaves the other unchanged.
     */
    private String amount_paid;
    private String amount_due;
    private String notes;
    /**
     * Created and updated timestamps are kept in whatever text form the source supplied; no format
     * is enforced.
     */
    private String created;
    private String updated;
    /**
     * The uuid sits beside id as a second identifier, and both are opaque strings to this class.
     */
    private String uuid;
    private String shop_id;
    private String states;
    private String name;
    private String mobile;
    private String email;
    private String address;
    private String city;
    private String pincode;
    private String domain;
    private String shipping;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClient_id() { return client_id; }
    public void setClient_id(String client_id) { this.client_id = client_id; }
    public String getInvoice_total() { return invoice_total; }
    public void setInvoice_total(String invoice_total) { this.invoice_total = invoice_total; }
    public String getInvoice_subtotal() { return invoice_subtotal; }
    public void setInvoice_subtotal(String invoice_subtotal) { this.invoice_subtotal = invoice_subtotal; }
    public String getTax() { return tax; }
    public void setTax(String tax) { this.tax = tax; }
    public String getAmount_paid() { return amount_paid; }
    public void setAmount_paid(String amount_paid) { this.amount_paid = amount_paid; }
    public String getAmount_due() { return amount_due; }
    public void setAmount_due(String amount_due) { this.amount_due = amount_due; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getUpdated() { return updated; }
    public void setUpdated(String updated) { this.updated = updated; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getStates() { return states; }
    public void setStates(String states) { this.states = states; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPincode() { return pincode; }
    public void setPincode(String pincode) { this.pincode = pincode; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getShipping() { return shipping; }
    public void setShipping(String shipping) { this.shipping = shipping; }
}
