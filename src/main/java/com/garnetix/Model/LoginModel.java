/*
 * Gson target for the login reply. Fields bind by name except user_id, which @SerializedName maps
 * to userId; missing keys leave strings null and success false.
 */
package com.garnetix.Model;

import com.google.gson.annotations.SerializedName;

/** The answer of api/login.php. */
public class LoginModel {
    private boolean success;
    private String message, key, email, img, name;
    @SerializedName("user_id") private String userId;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getKey() { return key; }
    public String getUserId() { return userId; }
    public String getEmail() { return email; }
    public String getImg() { return img; }
    public String getname() { return name; }
}
