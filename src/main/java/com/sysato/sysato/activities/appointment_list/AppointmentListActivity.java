/*
 * Shows appointments fetched from the server in a RecyclerView and lets the user pick a date into
 * a text field. onCreate inflates the layout and starts an asynchronous request whose callback
 * later builds the adapter and layout manager. It then wires the date field, so the picker works
 * before the reply arrives. The picked date lives in myCalendar, shared between the click handler,
 * which reads it to open the dialog, and the set listener, which writes it back.
 */
package com.sysato.sysato.activities.appointment_list;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;
import com.sysato.sysato.activities.model.getAllappointmentResponse.GetAllappointmentResponse;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentListActivity extends AppCompatActivity {

    private AppointmentListAdapter mAdapter;
    private RecyclerView recyclerView;
    private ApiInterface apiService;
    private Context context;
    /**
     * Holds the same object as context, this activity, and is used as the owner of the date
     * dialog.
     */
    AppointmentListActivity activity;
    /**
     * Starts at the current date and time; after each pick it holds the chosen day, so the next
     * dialog opens on that day.
     */
    Calendar myCalendar;
    public EditText edt_select_date;
    private List<AppointmentDCM> dcmList;
    private String branch_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_list_activity);

        context = AppointmentListActivity.this;
        activity = AppointmentListActivity.this;
        recyclerView = findViewById(R.id.recycler_view);

        // Retrofit builds the ApiInterface implementation from the shared client, and this
        // screen's request goes through apiService.
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<GetAllappointmentResponse> getappData = apiService.getAllappointment();
        // enqueue runs the call off the main thread, and on Android Retrofit delivers onResponse
        // or onFailure on the main thread, so both callbacks can touch views and show toasts
        // directly.
        getappData.enqueue(new Callback<GetAllappointmentResponse>() {
            @Override
            public void onResponse(Call<GetAllappointmentResponse> call, Response<GetAllappointmentResponse> response) {


                // An adapter is attached only when the data list has at least one entry; an empty
                // list, or a reply without a body or data, leaves the RecyclerView without one and
                // shows a toast instead.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    List<AppointmentDCM> dcmList = response.body().getData();

                    // The layout manager and animator are set here rather than in onCreate, so
                    // until a non-empty reply arrives the RecyclerView has neither.
                    mAdapter = new AppointmentListAdapter(dcmList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                } else {
                    // Also reached for a non-2xx HTTP status, since Retrofit then leaves body()
                    // null.
                    Toast.makeText(context, "Not Registered yet!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllappointmentResponse> call, Throwable t) {
                // Runs for network errors or when the reply can't be converted into
                // GetAllappointmentResponse; nothing retries the request.
                Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
            }
        });

        myCalendar = Calendar.getInstance();
        edt_select_date = findViewById(R.id.edt_select_date);
        edt_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Calendar and DatePicker both count months from zero, so
                                // monthOfYear passes straight in; the formatter's MM prints it
                                // from one, so monthOfYear 3 becomes "04".
                                myCalendar.set(year, monthOfYear, dayOfMonth);
                                // Locale.US keeps the digits ASCII whatever the device locale, so
                                // the field always gets a fixed yyyy-MM-dd string.
                                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                edt_select_date.setText(dateFormat.format(myCalendar.getTime()));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }
}
