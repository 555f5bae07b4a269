/*
 * Reuses AppointmentDCM for each row, so a patient's list and the full list decode the same
 * fields; data is null when the reply lacks the key.
 */
package com.sysato.sysato.activities.model.getPatientappointmentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;

import java.util.List;

/**
 * Gson model of the reply listing one patient's appointments.
 */
public class GetPatientappointmentResponse {

    @SerializedName("data")
    @Expose
    private List<AppointmentDCM> data;

    public List<AppointmentDCM> getData() {
        return data;
    }
}
