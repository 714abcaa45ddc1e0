/*
 * Holds one contact request sent to the shop as text fields: the request id, the sender's name,
 * mobile and email, a requested appointment date and time, a message, the contact date and the
 * shop id.
 */
package com.garnetix.Model;

/** A customer contact request sent to the shop. */
public class ShopContactedModel {
    private String con_id;
    private String name;
    private String mobile;
    private String email;
    /**
     * Appointment date and time are kept as two separate strings and are never combined or parsed,
     * so a caller must join them itself to get one moment.
     */
    private String appointment_dated;
    private String appointment_times;
    private String message;
    /**
     * contact_date is independent of the appointment fields.
     */
    private String contact_date;
    private String shop_id;

    public String getCon_id() { return con_id; }
    public void setCon_id(String con_id) { this.con_id = con_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAppointment_dated() { return appointment_dated; }
    public void setAppointment_dated(String appointment_dated) { this.appointment_dated = appointment_dated; }
    public String getAppointment_times() { return appointment_times; }
    public void setAppointment_times(String appointment_times) { this.appointment_times = appointment_times; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getContact_date() { return contact_date; }
    public void setContact_date(String contact_date) { this.contact_date = contact_date; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
}
