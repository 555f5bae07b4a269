/*
 * Gson fills both fields from the login reply; they are boxed types, so each stays null when the
 * reply omits its key.
 */
package com.sysato.sysato.activities.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login reply; data holds the user when the credentials match.
 */
public class LoginResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
