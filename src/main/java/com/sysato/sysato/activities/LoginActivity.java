/*
 * Runs a one-time enquiry step and then email and password login. On start it reads a boolean flag
 * from the MyPref shared preferences. If the flag is set, the login form is shown at once.
 * Otherwise a popup that cannot be cancelled asks for a name and email, and the login form is
 * built only after the server answers that enquiry. The flag is written only after an enquiry
 * status of 200, so any other answer brings the popup back on the next launch. doLogin validates
 * the input, sends the request with Retrofit, and on success opens DashboardActivity with the
 * returned user id as patient_id.
 */
package com.sysato.sysato.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.LoginRequest.LoginRequest;
import com.sysato.sysato.activities.model.LoginResponse.LoginResponse;
import com.sysato.sysato.activities.model.setEnquiry.EnquiryRequest;
import com.sysato.sysato.activities.model.setEnquiry.EnquiryResponse;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    AppCompatEditText edtEmil, edtPass;
    AppCompatButton loginButton;
    TextView registerButton;
    /**
     * This activity, kept so anonymous callbacks can use it as a Context for dialogs and the
     * progress indicator.
     */
    LoginActivity activity;
    public LoginRequest loginDcm;
    public ApiInterface apiService;
    Context context = null;
    AlertDialog enquiryDialog = null;
    /**
     * Preferences and their editor hold the first-launch flag across app restarts.
     */
    SharedPreferences pref;
     SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;
        apiService = ApiClient.getClient().create(ApiInterface.class);
         // MODE_PRIVATE keeps the MyPref file readable only by this app.
         pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
         editor = pref.edit();
        // The flag defaults to false on a fresh install, which selects the enquiry popup. The key
        // must be spelled exactly as it is where the flag is written in the enquiry callback.
        if(  pref.getBoolean("isFisrt",false) ){
            // The layout must be set before initLogin, because initLogin looks up its views in
            // activity_login. In the else branch no content view exists until the enquiry callback
            // sets one.
            setContentView(R.layout.activity_login);
            initLogin();
        }else {
          creteEnquiryPopup();
        }

    }
    private void creteEnquiryPopup(){
        final AlertDialog.Builder enquryPopup = new AlertDialog.Builder(this);
        LayoutInflater   layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.enquiry_popup, null);
        enquryPopup.setView(dialogView);
        enquryPopup.setTitle("Enquiry");
        // The builder, and the dialog itself further down, refuse back presses and outside
        // touches, so the save button is the only way out of the popup.
        enquryPopup.setCancelable(false);
        // Declared final so the save button's listener can read them.
        final EditText edName = dialogView.findViewById(R.id.edName);
        final EditText edEmail = dialogView.findViewById(R.id.edEmail);
        Button btnSave = dialogView.findViewById(R.id.btnSaveEnquiry);
        // The popup uses a button inside its own layout rather than a dialog button, because
        // AlertDialog buttons dismiss the dialog on click. This keeps the popup open when a field
        // is empty.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields need only be non-empty; the email format is not checked here, and
                // text made only of spaces counts as filled.
                if (!edName.getText().toString().isEmpty() && !edEmail.getText().toString().isEmpty()) {
                    EnquiryRequest enquiryDcm = new EnquiryRequest();
                    enquiryDcm.setEmailId(edEmail.getText().toString());
                    enquiryDcm.setName(edName.getText().toString());
                    // set some static detail for enquiry
                    enquiryDcm.setGender("male");
                    enquiryDcm.setMobile("123456");
                    saveEnquiryServerCall(enquiryDcm);

                }else{
                    Toast.makeText(context, "Please enter both detail!", Toast.LENGTH_LONG).show();

                }

            }
        });
         // Kept in enquiryDialog so the server callback can dismiss the popup.
         enquiryDialog = enquryPopup.create();
        enquiryDialog.setCanceledOnTouchOutside(false);
        enquiryDialog.setCancelable(false);
        enquiryDialog.show();
    }

    private void saveEnquiryServerCall(EnquiryRequest enquiryDcm) {
        // The progress dialog covers the wait while the request is in flight; each callback
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("please wait...");
        pd.show();
        Call<EnquiryResponse> call = apiService.setinquiry(enquiryDcm);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views.
        call.enqueue(new Callback<EnquiryResponse>() {
            @Override
            public void onResponse(Call<EnquiryResponse> call, Response<EnquiryResponse> response) {
                // Any exception from dismissing, for example when the window is already gone, is
                // swallowed so the rest of the callback still runs.
                try {
                    if (pd != null) pd.dismiss();
                } catch (Exception e) {
                }
                // Success needs a non-null body whose own status field is 200; Retrofit leaves
                // body() null for unsuccessful HTTP responses.
                if (response.body() != null && response.body().getStatus() == 200) {
                    enquiryDialog.dismiss();
                    editor.putBoolean("isFisrt",true);
                    // commit writes the flag synchronously before the login form is shown.
                    editor.commit();
                    setContentView(R.layout.activity_login);
                    initLogin();
                }else{
                    // On any other answer the user still reaches the login form, but the flag
                    // stays unset.
                    Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
                    enquiryDialog.dismiss();
                    setContentView(R.layout.activity_login);
                    initLogin();
                }
            }

            @Override
            public void onFailure(Call<EnquiryResponse> call, Throwable t) {
                // A network or parsing failure dismisses only the progress dialog, so the enquiry
                // popup stays open and save can be pressed again.
                try {
                    if (pd != null) pd.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Wires the login form. It must run after setContentView(R.layout.activity_login), or the
     * lookups find no views. One LoginRequest is created here and refilled on each attempt.
     */
    private void initLogin() {
        loginButton = findViewById(R.id.loginButton);
        registerButton = findViewById(R.id.registerButton);
        loginDcm = new LoginRequest();
        edtEmil = findViewById(R.id.edtEmail);              //Intilise Email Edit Field
        edtPass = findViewById(R.id.edtPass);               //Intilise Password Edit Field
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RegisterActivity opens on top of this screen, so finishing it returns here.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
    }

    public void doLogin() {
        // Every check runs, so all invalid fields are marked at once, and valid becomes 0 if any
        // check fails. A later error on the same field replaces the earlier one. For example, an
        // empty password shows the six-character message rather than "Enter Password".
        int valid = 1;
        if (edtEmil.getText().toString().length() == 0) {           //Check for Field null Validation - email
            edtEmil.setError("Enter Email");
            valid = 0;
        }
        // An empty field also fails the pattern, so empty input meets the same "Enter Email" error
        // twice.
        if (!Patterns.EMAIL_ADDRESS.matcher("" + edtEmil.getText().toString()).matches()) { //Check that Enter value formate is email or not!
            edtEmil.setError("Enter Email");
            valid = 0;
        }
        if (edtPass.getText().toString().length() == 0) {               //Check for Field null Validation - password
            edtPass.setError("Enter Password");
            valid = 0;
        }
        // This check also catches an empty password, because a length of 0 is less than 6.
        if (edtPass.getText().toString().length() < 6) {                //Check for Field length Validation - password
            edtPass.setError("The password must be at least 6 characters.");
            valid = 0;
        }
        if (valid == 1) {
            loginDcm.setEmail(edtEmil.getText().toString());                            //bind the input value into DCM - email
            loginDcm.setPassword(edtPass.getText().toString());                         //bind the input value into DCM - Password
            Call<LoginResponse> call = apiService.loginData(loginDcm);      //hit the Login service here !
            final ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage("please wait...");
            // Shown only after validation passes, so a rejected form never shows a spinner.
            pd.show();
            call.enqueue(new Callback<LoginResponse>() {                            //call to service
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        if (pd != null) pd.dismiss();
                    } catch (Exception e) {
                    }
                    // A null body means the HTTP response was unsuccessful or had no content, and
                    // it is reported as bad credentials.
                    if (response.body() == null) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setMessage("Invalid Email or Password.")
                                .setTitle("Trinity");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // The status checked is the field inside the body, not the HTTP code.
                        if (response.body().getStatus() == 200) { //response success if get code 200
                            if (response.body().getData() != null) {
                                Intent regintent = new Intent(getApplication(), DashboardActivity.class);
                                // The user's id is turned into a String, because DashboardActivity
                                // reads patient_id with getString; for example, id 42 is sent as
                                // "42".
                                regintent.putExtra("patient_id", "" + response.body().getData().getUser().getId());
                                startActivity(regintent);
                                // Finishing removes login from the back stack, so back from the
                                // dashboard does not return to the login form.
                                finish();
                            } else {
                                // A status of 200 that carries no data is treated the same as
                                // wrong credentials.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                alertDialogBuilder.setMessage("Invalid Email or Password.")
                                        .setTitle("Trinity");
                                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setMessage("Invalid Email or Password.")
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
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Covers network errors and failures to convert the response; the form stays
                    // filled, so the user can retry.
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
