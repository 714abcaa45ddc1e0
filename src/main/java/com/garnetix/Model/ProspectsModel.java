/*
 * Holds one prospect's name, phone and registration date as text, set and read as given with no
 * formatting or checks, so the dialog shows exactly what was stored.
 */
package com.garnetix.Model;

/** A prospect listed in the dashboard's prospects dialog. */
public class ProspectsModel {
    private String name;
    private String phone;
    private String reg_date;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getReg_date() { return reg_date; }
    public void setReg_date(String reg_date) { this.reg_date = reg_date; }
}
