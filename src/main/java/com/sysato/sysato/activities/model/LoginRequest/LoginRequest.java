/*
 * Carries the email and password that login sends; the SerializedName values are the JSON keys,
 * and there are only setters because the body is written, never read.
 */
package com.sysato.sysato.activities.model.LoginRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login request body.
 */
public class LoginRequest {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
