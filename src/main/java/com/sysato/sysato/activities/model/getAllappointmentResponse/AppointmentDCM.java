/*
 * One shape serves both directions: a booking body sets userId, appointmentDate and slotTime,
 * while list replies fill the names, date and slot that the list screens read. userId has only a
 * setter, so it is never read back from a reply through this class.
 */
package com.sysato.sysato.activities.model.getAllappointmentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an appointment: the set-appointment request body, and each row of the appointment lists, which carry the user's names.
 */
public class AppointmentDCM {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * A booking sends the slot string exactly as getAvailableSlot listed it.
     */
    @SerializedName("slotTime")
    @Expose
    private String slotTime;
    /**
     * The tests send this date as yyyy-MM-dd text.
     */
    @SerializedName("appointmentDate")
    @Expose
    private String appointmentDate;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
