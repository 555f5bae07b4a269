/*
 * Holds one UserDCM, reachable both through the public field and through the getter and setter;
 * the no-argument constructor leaves it null.
 */
package com.sysato.sysato.activities.model.registerRequest;

import com.sysato.sysato.activities.model.registerResponse.UserDCM;

public class RegisterRequest {

    public UserDCM userDCM;

    public RegisterRequest() {
    }

    public RegisterRequest(UserDCM userDCM) {
        this.userDCM = userDCM;
    }

    public UserDCM getUserDCM() {
        return userDCM;
    }

    public void setUserDCM(UserDCM userDCM) {
        this.userDCM = userDCM;
    }


}
