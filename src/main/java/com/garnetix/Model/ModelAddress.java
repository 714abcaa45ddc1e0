/*
 * Holds a delivery address as nine text fields with plain getters and setters. Nothing is checked
 * or combined, so the postcode, email and mobile keep whatever the form entered.
 */
package com.garnetix.Model;

/** The delivery address saved by the delivery form. */
public class ModelAddress {
    private String firstname;
    private String lastname;
    /**
     * The street address is one free-text string, while town, state and postcode are kept apart so
     * each can be read on its own.
     */
    private String address;
    private String state;
    private String town;
    private String postcode;
    private String email;
    private String mobile;
    /**
     * The note is stored as given and stays null if it is never set.
     */
    private String note;

    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getLastname() { return lastname; }
    public void setLastname(String lastname) { this.lastname = lastname; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTown() { return town; }
    public void setTown(String town) { this.town = town; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
