/*
 * Collects a new user's details, validates them on the device, and posts them to the registration
 * endpoint with Retrofit. doRegister checks every field without stopping early, copies the text
 * into a UserDCM and sends it with saveRegistrationData. The callback branches on the status field
 * in the response body. A status of 200 shows the server's message and closes the screen once OK
 * is pressed. A status of 101 reports that the email is already in use. Any other status, or a
 * missing body, reports invalid data. The back button finishes the screen and returns to whichever
 * activity started it.
 */
package com.sysato.sysato.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.registerRequest.RegisterRequest;
import com.sysato.sysato.activities.model.registerResponse.RegisterResponse;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    /**
     * This activity, kept so anonymous callbacks can use it as a Context for dialogs.
     */
    RegisterActivity activity;
    AppCompatButton loginButton;
        /**
         * Rebuilt at the start of each doRegister call, so no value from an earlier attempt
         * carries over.
         */
        UserDCM dcm ;
    ImageButton back;

    public ApiInterface apiService;
    AppCompatEditText edtFirstName,edtLastName,edtEmil,edtMobile,edtAddressOne,edtAddressTwo,edtRole,edtPass,edtAge;
    RadioGroup rGroup;
    private RadioButton radioGenderButton;
    Context context=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        context=this;
        loginButton = findViewById(R.id.loginButton);
        back = findViewById(R.id.backButton);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtMobile = findViewById(R.id.edtMobile);
        edtEmil = findViewById(R.id.edtEmil);
        edtAge = findViewById(R.id.edtAge);
        edtAddressOne = findViewById(R.id.edtAddressOne);
        edtAddressTwo = findViewById(R.id.edtAddressTwo);
        edtRole = findViewById(R.id.edtRole);
        edtPass = findViewById(R.id.edtPass);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without sending anything, which returns to the screen that started this
                // one.
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRegister();
            }
        });
    }

    /**
     * Builds the request object first, then validates; the object is filled only when every check
     * passes.
     */
    public void doRegister() {
        dcm = new UserDCM();
        // Checks do not stop at the first failure, so every invalid field gets an error. valid
        // stays 1 only when none failed.
        int valid = 1;
        if (edtFirstName.getText().toString().length() == 0) {           //Check for Field null Validation - first name
            edtFirstName.setError("Fill Value !");
            valid = 0;
        }
        if (edtLastName.getText().toString().length() == 0) {           //Check for Field null Validation - last name
            edtLastName.setError("Fill Value !");
            valid = 0;
        }
        if (edtEmil.getText().toString().length() == 0) {           //Check for Field null Validation - email
            edtEmil.setError("Fill Value !");
            valid = 0;
        }
        // An empty email fails this pattern as well, so its earlier "Fill Value !" error is
        // replaced by "Enter Email".
        if (!Patterns.EMAIL_ADDRESS.matcher("" + edtEmil.getText().toString()).matches()) { //Check that Enter value formate is email or not!
            edtEmil.setError("Enter Email");
            valid = 0;
        }
        if (edtMobile.getText().toString().length() == 0) {           //Check for Field null Validation - mobile
            edtMobile.setError("Fill Value !");
            valid = 0;
        }
        // This check counts characters only, so any text of 10 or more characters passes. An empty
        // field also lands here and ends with the 10-digit message.
        if (edtMobile.getText().toString().length() < 10) {                //Check for Field length Validation - mobile
            edtMobile.setError("The mobile number must be at least 10 digit.");
            valid = 0;
        }
        // Age is only required to be non-empty; no numeric check happens here.
        if (edtAge.getText().toString().length() == 0) {           //Check for Field null Validation - age
            edtAge.setError("Fill Value !");
            valid = 0;
        }
        // Only the first address line is required; the second address line and the role may be
        // left empty.
        if (edtAddressOne.getText().toString().length() == 0) {           //Check for Field null Validation - address
            edtAddressOne.setError("Fill Value !");
            valid = 0;
        }
        if (edtPass.getText().toString().length() == 0) {           //Check for Field null Validation - password
            edtPass.setError("Fill Value !");
            valid = 0;
        }
        // This check also catches an empty password, so the six-character message replaces "Fill
        // Value !".
        if (edtPass.getText().toString().length() < 6) {                //Check for Field length Validation - password
            edtPass.setError("The password must be at least 6 characters.");
            valid = 0;
        }

        if (valid == 1) {




            dcm.setFirstName(edtFirstName.getText().toString());
            dcm.setLastName(edtLastName.getText().toString());
            dcm.setEmail(edtEmil.getText().toString());
            dcm.setMobileNo(edtMobile.getText().toString());
            dcm.setAddressOne(""+edtAddressOne.getText().toString());
            // Optional fields are sent as empty strings when left blank.
            dcm.setAddressTwo(""+edtAddressTwo.getText().toString());
            // The typed password goes into the passwordShow property.
            dcm.setPasswordShow(edtPass.getText().toString());
            // Gender is always sent as 1; no field on this screen feeds it.
            dcm.setGender(1);
            dcm.setRole(""+edtRole.getText().toString());
            dcm.setAge(""+edtAge.getText().toString());
            final ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage("please wait...");
            pd.show();
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.setUserDCM(dcm);
            // The request body is the UserDCM itself.
            Call<RegisterResponse> call = apiService.saveRegistrationData(dcm);
            call.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    try {
                        if (pd != null) pd.dismiss();
                    } catch (Exception e) {
                    }
                    // Retrofit leaves body() null for unsuccessful HTTP responses, and that case
                    // is shown as invalid data.
                    if (response.body() == null) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setMessage("Invalid data fill")
                                .setTitle("Trinity");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        if (response.body().getStatus() == 200) { //response success if get code 200
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            // The title and message are set only when the server sends a message;
                            // otherwise the dialog shows just the OK button.
                            if (response.body().getMessage() != null) {
                                alertDialogBuilder.setMessage(response.body().getMessage())
                                        .setTitle("Trinity");
                            }
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The screen closes only after OK is pressed, so the user sees
                                    // the server's message before returning.
                                    finish();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else if (response.body().getStatus()==101){
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setMessage("Email already exist.Please enter another email")
                                    .setTitle("Trinity");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }else{
                            // Any status other than 200 or 101 gets the generic invalid-data
                            // message.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setMessage("Invalid data fill")
                                    .setTitle("Trinity");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    // Covers network errors and failures to convert the response; the form keeps
                    // its values, so the user can retry.
                    try {
                        if (pd != null) pd.dismiss();
                    } catch (Exception e) {
                    }
                    Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
