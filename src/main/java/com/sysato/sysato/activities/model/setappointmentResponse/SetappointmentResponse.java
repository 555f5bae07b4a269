/*
 * Gson model of a reply with a numeric "status", a "message" string and a "data" object parsed as
 * a single AppointmentDCM. Every field is a reference, so a key missing from the JSON leaves that
 * field null.
 */
package com.sysato.sysato.activities.model.setappointmentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;

public class SetappointmentResponse {

    /**
     * Integer rather than int, so an absent key stays null instead of zero, and unboxing it to int
     * without a check would throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private AppointmentDCM setAppointData;
    @SerializedName("message")
    @Expose
    private String message;

    public SetappointmentResponse() {
    }

    public SetappointmentResponse(Integer status, AppointmentDCM setAppointData, String message) {
        this.status = status;
        this.setAppointData = setAppointData;
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public AppointmentDCM getSetAppointData() {
        return setAppointData;
    }

    public void setSetAppointData(AppointmentDCM setAppointData) {
        this.setAppointData = setAppointData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
