/*
 * Gson model for a JSON object whose "user" key holds a UserDCM; @Expose counts only when Gson is
 * built to require it.
 */
package com.sysato.sysato.activities.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;

public class Data {

    @SerializedName("user")
    @Expose
    private UserDCM user;

    public Data() {
    }


    public Data(UserDCM user) {
        this.user = user;
    }

    public UserDCM getUser() {
        return user;
    }

    public void setUser(UserDCM user) {
        this.user = user;
    }

}
