/*
 * Gson fills data with one AppointmentDCM per row; data stays null when the reply has no data key,
 * so callers must check before iterating.
 */
package com.sysato.sysato.activities.model.getAllappointmentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the reply listing every appointment.
 */
public class GetAllappointmentResponse {

    @SerializedName("data")
    @Expose
    private List<AppointmentDCM> data;

    public List<AppointmentDCM> getData() {
        return data;
    }
}
