/*
 * Read-only: Gson fills status and message from the reply, and registerUser in the tests asserts
 * status 200 before it looks the new user up.
 */
package com.sysato.sysato.activities.model.registerResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the register reply: status 200 with a message, or 101 when the email exists.
 */
public class RegisterResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
