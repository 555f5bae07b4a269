/*
 * Declares the app's REST calls as a Retrofit interface. Retrofit generates the implementation,
 * and each method returns a Call that sends nothing until the caller executes or enqueues it; the
 * reply body is then converted to the declared response type. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that creates this interface.
 */
package com.sysato.sysato.retrofit;

import com.sysato.sysato.activities.model.LoginRequest.LoginRequest;
import com.sysato.sysato.activities.model.LoginResponse.LoginResponse;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;
import com.sysato.sysato.activities.model.getAllappointmentResponse.GetAllappointmentResponse;
import com.sysato.sysato.activities.model.getAppointmentSlot.GetAvailableSlots;
import com.sysato.sysato.activities.model.getPatientappointmentResponse.GetPatientappointmentResponse;
import com.sysato.sysato.activities.model.getusersResponse.GetusersResponse;
import com.sysato.sysato.activities.model.registerResponse.RegisterResponse;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;
import com.sysato.sysato.activities.model.setEnquiry.EnquiryRequest;
import com.sysato.sysato.activities.model.setEnquiry.EnquiryResponse;
import com.sysato.sysato.activities.model.setappointmentResponse.SetappointmentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The body object is serialized by the Retrofit instance's converter, and these static headers
     * are added to every request from this method.
     */
    @POST("trinitydemo/api/register")
    @Headers({
            "Authorization:application/x-www-form-urlencoded",
            "Content-Type:application/json"
    })
    Call<RegisterResponse> saveRegistrationData(@Body UserDCM userModel);

    @POST("trinitydemo/api/login")
    @Headers({
            "Authorization:application/x-www-form-urlencoded",
            "Content-Type:application/json"
    })
    Call<LoginResponse> loginData(@Body LoginRequest loginRequest);


    @GET("trinitydemo/api/getusers")
    Call<GetusersResponse> getUsers();

    @GET("trinitydemo/api/getAllappointment")
    Call<GetAllappointmentResponse> getAllappointment();

    /**
     * Retrofit appends the value as the patient_id query parameter; a null argument leaves the
     * parameter out of the URL.
     */
    @GET("trinitydemo/api/getPatientappointment")
    Call<GetPatientappointmentResponse> getPatientappointment(@Query("patient_id") String patientId);

    /**
     * The date string is sent exactly as given, with no formatting or validation here.
     */
    @GET("trinitydemo/api/getAvailable_appointment")
    Call<GetAvailableSlots> getAvailableSlot(@Query("date") String date);

    @POST("trinitydemo/api/setappointment")
    @Headers({
            "Authorization:application/x-www-form-urlencoded",
            "Content-Type:application/json"
    })
    Call<SetappointmentResponse> setappointmentData(@Body AppointmentDCM userModel);

    /**
     * Unlike the other POST methods, this one declares no static headers, so the request carries
     * only what the converter sets for the body.
     */
    @POST("trinitydemo/api/setinquiry")
    Call<EnquiryResponse> setinquiry(@Body EnquiryRequest userModel);
}
