/*
 * Decodes the users list into UserDCM objects; registerUser in the tests scans it by email to
 * learn the id the server gave a new user.
 */
package com.sysato.sysato.activities.model.getusersResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;

import java.util.List;

/**
 * Gson model of the reply listing the registered users.
 */
public class GetusersResponse {

    @SerializedName("data")
    @Expose
    private List<UserDCM> data;

    public List<UserDCM> getData() {
        return data;
    }
}
