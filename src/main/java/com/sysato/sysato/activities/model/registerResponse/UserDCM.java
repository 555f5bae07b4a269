/*
 * Holds one user both ways: the register body is built with setters, and replies are read through
 * the getters for id, names, email and mobile. Only id lacks a setter, so a new user's id is
 * learned from a reply, as registerUser does by matching email in the getusers list. Fields left
 * unset are dropped from the body, since a default Gson skips null fields.
 */
package com.sysato.sysato.activities.model.registerResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user: the register request body, and each user that login and getusers return.
 */
public class UserDCM {

    /**
     * Assigned by the server; it becomes the patient_id string that the tests pass between
     * screens.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("addressOne")
    @Expose
    private String addressOne;
    @SerializedName("addressTwo")
    @Expose
    private String addressTwo;
    /**
     * The password the user logs in with; the tests register with "secret1" and then log in with
     * that same value.
     */
    @SerializedName("passwordShow")
    @Expose
    private String passwordShow;
    /**
     * A number here, while the enquiry body sends its gender as a string.
     */
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * Kept as text, not as a number.
     */
    @SerializedName("age")
    @Expose
    private String age;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public void setPasswordShow(String passwordShow) {
        this.passwordShow = passwordShow;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
