package com.garnetix.Model;

/** The answer of the registration and password scripts (api/step2.php, step3.php, changepassword.php, forgetpassword.php). */
public class RegisterModel {
    private boolean success;
    private String message, key;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getKey() { return key; }
}
