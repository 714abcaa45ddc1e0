/*
 * A customer profile of twenty fields, each mapped by Gson from a JSON key of the same name, plus
 * pExpire, read from "p_expire". Only getters are declared, so values come solely from parsing.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** A customer's profile (manage/api/customers). */
public class Customer {
    private String name, email, phone, address, city, gst, aname, anumber, bankname, pincode, bankbranch, ifsc, atype, withdrawl, sex, aadhar, pan, dob, prime, pp;
    @SerializedName("p_expire") private String pExpire;

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getGst() { return gst; }
    public String getAname() { return aname; }
    public String getAnumber() { return anumber; }
    public String getBankname() { return bankname; }
    public String getPincode() { return pincode; }
    public String getBankbranch() { return bankbranch; }
    public String getIfsc() { return ifsc; }
    public String getAtype() { return atype; }
    public String getWithdrawl() { return withdrawl; }
    public String getSex() { return sex; }
    public String getAadhar() { return aadhar; }
    public String getPan() { return pan; }
    public String getDob() { return dob; }
    public String getPrime() { return prime; }
    /**
     * The getter keeps the key's underscore form while the field is pExpire.
     */
    public String getP_expire() { return pExpire; }
    public String getPp() { return pp; }
}
