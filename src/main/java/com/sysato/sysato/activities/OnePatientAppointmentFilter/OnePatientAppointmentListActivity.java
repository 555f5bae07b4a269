/*
 * Shows one patient's appointments, fetched from the server, in a RecyclerView and lets the user
 * add another. onCreate reads patient_id from the launching Intent's extras and builds the API
 * service. It then calls reloadData, which sends an asynchronous request under a progress dialog;
 * when the reply has rows, reloadData installs a new adapter on the list. The floating button
 * opens the add-appointment screen with the same patient_id under request code 108. When that
 * request code comes back, onActivityResult fetches the list again.
 */
package com.sysato.sysato.activities.OnePatientAppointmentFilter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.addAppointment.AddAppointmentActivity;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;
import com.sysato.sysato.activities.model.getPatientappointmentResponse.GetPatientappointmentResponse;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnePatientAppointmentListActivity extends AppCompatActivity {
    private Context context;
    private String patient_id;
    /**
     * Holds this instance so the anonymous listener and callbacks can use it as a Context and call
     * startActivityForResult on it.
     */
    OnePatientAppointmentListActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_patient_appointment_list_activity);
        context=this;
        activity=this;

        // recyclerView and apiService must be assigned before reloadData runs below, since the
        // call and its callback both use them.
        recyclerView=findViewById(R.id.recycler_view);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Bundle extras = getIntent().getExtras();
        // The id is used twice: as the fetch parameter and as the extra handed to the add screen.
        patient_id = extras.getString("patient_id");
        reloadData();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           Intent intent=new Intent(activity, AddAppointmentActivity.class);
           intent.putExtra("patient_id",patient_id);
            // The request code 108 must match the check in onActivityResult, or the list will not
            // refresh after an add.
            activity.startActivityForResult(intent,108);
            }
        });
    }
    /**
     * Each call builds a new Retrofit call and its own progress dialog. The result arrives later
     * in one of the two callbacks, which on Android run on the main thread, so they may touch
     * views directly.
     */
    public void reloadData(){
        Call<GetPatientappointmentResponse> patientAppointments = apiService.getPatientappointment(patient_id);
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("please wait...");
        pd.show();
        patientAppointments.enqueue(new Callback<GetPatientappointmentResponse>() {
            @Override
            public void onResponse(Call<GetPatientappointmentResponse> call, Response<GetPatientappointmentResponse> response) {
                // Any exception from dismiss is swallowed so the reply handling below still runs.
                try
                {
                    if (pd != null)
                    {
                        pd.dismiss();
                    }
                }
                catch (final Exception e)
                {
                }
                // An empty list, or a reply without a body or data, only shows a toast and leaves
                // any adapter from an earlier load in place.
                if(response.body()!=null && response.body().getData()!=null && response.body().getData().size()>0){
                    List<AppointmentDCM> appointmentResponse = response.body().getData();
                    // Each good load builds a fresh adapter and layout manager instead of updating
                    // the old one, so the list shows exactly the rows of the latest reply.
                    mAdapter = new OnePatientAppointmentListAdapter(activity, appointmentResponse);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);}
                else {
                    Toast.makeText(context, "Not Registered yet!", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<GetPatientappointmentResponse> call, Throwable t) {
                try
                {
                    if (pd != null)
                    {
                        pd.dismiss();
                    }
                }
                catch (final Exception e)
                {
                }
                // A failed request only shows a toast; the rows from any earlier load stay on
                // screen.
                Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }


    private RecyclerView recyclerView;
    private OnePatientAppointmentListAdapter mAdapter;
    private List<AppointmentDCM> dcmList;
    private ApiInterface apiService;

    // Refresh the list after returning from the add-appointment screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the add screen by any route, including Back, also
        // triggers a reload.
        if(requestCode==108){
            reloadData();
        }
    }
}
