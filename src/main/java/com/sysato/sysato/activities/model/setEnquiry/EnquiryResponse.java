/*
 * Only status is decoded; Gson ignores any other key in the enquiry reply.
 */
package com.sysato.sysato.activities.model.setEnquiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the enquiry reply.
 */
public class EnquiryResponse {

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
