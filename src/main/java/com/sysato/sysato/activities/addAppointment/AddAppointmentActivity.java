/*
 * Lets the user pick a date and a free slot, then books an appointment for the patient id passed
 * in the extras. Picking a date writes it into the text field as yyyy-MM-dd and asks the server
 * for that date's slots. The reply fills the spinner, and the spinner's listener copies the chosen
 * item into timeSlot. The save button runs doSetAppo, which checks the date field and timeSlot,
 * fills the shared appointmentRequest with date, slot and patient id, and posts it. The outcome
 * appears in an alert whose OK button closes the screen.
 */
package com.sysato.sysato.activities.addAppointment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;
import com.sysato.sysato.activities.model.getAppointmentSlot.GetAvailableSlots;
import com.sysato.sysato.activities.model.setappointmentResponse.SetappointmentResponse;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAppointmentActivity extends AppCompatActivity {
    public EditText edt_select_date;
    Button btnSaveAppoint;
    private String patient_id;
    private Spinner spinnerSlot;
    /**
     * Set by the spinner listener from the selected item's text. It stays null until the spinner
     * has been given items, and goes back to null when a date's slots can't be offered.
     */
    public String timeSlot;
    /**
     * activity and context both hold this instance, so anonymous listeners and callbacks can build
     * dialogs and toasts from it.
     */
    AddAppointmentActivity activity;
    Context context;
    Calendar myCalendar;
    public ApiInterface apiService;
    /**
     * One request object serves every save attempt; doSetAppo overwrites its date, slot and user
     * id before each send.
     */
    public AppointmentDCM appointmentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appointment);
        activity = this;
        context = this;
        Bundle extras = getIntent().getExtras();
        patient_id = extras.getString("patient_id");
        edt_select_date = findViewById(R.id.edt_select_date);
        spinnerSlot = findViewById(R.id.spinnerSlot);
        btnSaveAppoint = findViewById(R.id.btnSaveAppoint);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        appointmentRequest = new AppointmentDCM();

        btnSaveAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSetAppo();
            }
        });
        spinnerSlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // On selecting a spinner item
                timeSlot = spinnerSlot.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        edt_select_date = findViewById(R.id.edt_select_date);

        edt_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A fresh Calendar on each click holds the current moment. Its millis become the
                // picker's minimum date, which blocks earlier days, and onDateSet later writes the
                // chosen day into the same object.
                myCalendar = Calendar.getInstance();
                final int mYear = myCalendar.get(Calendar.YEAR);     // current year
                final int mMonth = myCalendar.get(Calendar.MONTH);   // current month
                final int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dp = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar's, so it can be passed
                        // straight through; the formatter adds one, so monthOfYear 0 prints as
                        // "01". The time of day from getInstance is kept but not printed.
                        myCalendar.set(year, monthOfYear, dayOfMonth);

                        String myFormat = "yyyy-MM-dd";
                        // Locale.US keeps the digits and separators ASCII whatever the device
                        // locale. The same text is sent to the server and later split on "-" by
                        // the list adapter.
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        edt_select_date.setText(sdf.format(myCalendar.getTime()));
                        // The slot request uses exactly the string shown in the field, and
                        // doSetAppo sends that same string later.
                        getAvailableSlots(edt_select_date.getText().toString());
                    }
                }, mYear, mMonth, mDay);
                dp.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                dp.show();
            }
        });

    }

    private void getAvailableSlots(String selectedDate) {

        // A new request is sent for every date picked; each reply replaces the spinner's whole
        // adapter.
        Call<GetAvailableSlots> getSlotData = apiService.getAvailableSlot(selectedDate);
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Checking available slots...");
        pd.show();
        getSlotData.enqueue(new Callback<GetAvailableSlots>() {
            @Override
            public void onResponse(Call<GetAvailableSlots> call, Response<GetAvailableSlots> response) {
                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                } catch (final Exception e) {
                }
                // The spinner adapter is replaced when slots come back. An empty reply, or one
                // without a body or data, empties the spinner and timeSlot.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    // Raw List: the ArrayAdapter shows each element's toString(), and that same
                    // text becomes timeSlot through the selection listener.
                    List availableSlot = response.body().getData();
                    // Assign adapter to the slot spinner
                    ArrayAdapter slotAdapter = new ArrayAdapter<>(activity,
                            android.R.layout.simple_spinner_item, availableSlot);
                    slotAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSlot.setAdapter(slotAdapter);


                } else {
                    Toast.makeText(context, "No slots avaialble,Choose another date !", Toast.LENGTH_LONG).show();
                    spinnerSlot.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item));
                    timeSlot = null;

                }
            }

            @Override
            public void onFailure(Call<GetAvailableSlots> call, Throwable t) {
                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                } catch (final Exception e) {
                }
                Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
                // A network failure is treated like an empty reply. The spinner is emptied and
                // timeSlot cleared, so saving is refused until another date loads slots.
                spinnerSlot.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item));
                timeSlot = null;
            }
        });
    }

    /**
     * Checks that a date and a slot are chosen before sending.
     */
    public void doSetAppo() {
        // The date is checked first, and timeSlot only when a date is filled, so at most one
        // message appears per tap.
        boolean valid = true;
        if (edt_select_date.getText().toString().length() == 0) {
            edt_select_date.setError("Select Date");
            valid = false;
        } else if (timeSlot == null) {
            Toast.makeText(context, "No slots avaialble,Choose another date !", Toast.LENGTH_LONG).show();
            valid = false;
        }

        if (valid == true) {
            // These three fields are written into the shared request on every valid attempt, so
            // values from an earlier try are replaced, not merged.
            appointmentRequest.setAppointmentDate(edt_select_date.getText().toString());
            appointmentRequest.setSlotTime(timeSlot);
            appointmentRequest.setUserId(patient_id);

            Call<SetappointmentResponse> call = apiService.setappointmentData(appointmentRequest);

            final ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage("please wait...");
            pd.show();

            call.enqueue(new Callback<SetappointmentResponse>() {
                @Override
                public void onResponse(Call<SetappointmentResponse> call, Response<SetappointmentResponse> response) {
                    try {
                        if (pd != null) {
                            pd.dismiss();
                        }
                    } catch (final Exception e) {
                    }

                    // Three outcomes: no body shows "Fail data set", a body status of 200 shows
                    // the server's message, and any other status shows "Server Error". In each
                    // case the alert's OK button calls finish.
                    if (response.body() == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Fail data set").setTitle("Trinity");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (response.body().getStatus() == 200) {

                        if (response.body().getMessage() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(response.body().getMessage()).setTitle("Trinity");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Server Error").setTitle("Trinity");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // finish is called without setResult, so the caller gets
                                // RESULT_CANCELED; the list screen reloads on the request code
                                // alone.
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }


                }

                @Override
                public void onFailure(Call<SetappointmentResponse> call, Throwable t) {
                    // A network failure dismisses the progress dialog and shows a toast. The screen
                    // stays open for another try.
                    try {
                        if (pd != null) {
                            pd.dismiss();
                        }
                    } catch (final Exception e) {
                    }
                    Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
