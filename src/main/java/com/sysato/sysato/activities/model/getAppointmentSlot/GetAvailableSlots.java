/*
 * Each string in data is a slot label that can be booked unchanged; an empty list means the date
 * has no free slots.
 */
package com.sysato.sysato.activities.model.getAppointmentSlot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the reply listing the free slot times of one date.
 */
public class GetAvailableSlots {

    @SerializedName("data")
    @Expose
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
