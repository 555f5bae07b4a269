/*
 * Lists users fetched from the server and opens the appointment list screen from a floating
 * button. onCreate wires the button first, then starts an asynchronous request. Only a non-empty
 * reply builds a UserListAdapter, which receives this activity so its rows can start further
 * screens.
 */
package com.sysato.sysato.activities.user_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.appointment_list.AppointmentListActivity;
import com.sysato.sysato.activities.model.getusersResponse.GetusersResponse;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListActivity extends AppCompatActivity {

    private UserListAdapter mAdapter;
    private RecyclerView recyclerView;
    private ApiInterface apiService;
    private Context context;
    /**
     * Same object as context, typed as UserListActivity because the adapter's constructor requires
     * that type.
     */
    UserListActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_activity);

        context = UserListActivity.this;
        activity = UserListActivity.this;
        recyclerView = findViewById(R.id.recycler_view);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The button works at once, whether or not the user request has finished.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AppointmentListActivity with no extras.
                Intent intent=new Intent(activity, AppointmentListActivity.class);
                startActivity(intent);
            }
        });

        Call<GetusersResponse> getuserData = apiService.getUsers();
        // Retrofit runs the call in the background and delivers the callback on the main thread,
        // so the RecyclerView can be set up inside it.
        getuserData.enqueue(new Callback<GetusersResponse>() {
            @Override
            public void onResponse(Call<GetusersResponse> call, Response<GetusersResponse> response) {


                // Setup happens only for a non-empty data list; an empty one, or a reply without a
                // body or data, shows the same toast as the appointment screen and sets no adapter.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    // The list from the reply is handed over by reference, not copied.
                    mAdapter = new UserListAdapter(activity, response.body().getData());

                    // The layout manager is set only here, so a failed or empty load leaves the
                    // RecyclerView without one.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                } else {
                    // Also reached for a non-2xx HTTP status, because Retrofit leaves body() null
                    // in that case.
                    Toast.makeText(context, "Not Registered yet!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetusersResponse> call, Throwable t) {
                // Runs on network errors or when the reply can't be parsed into GetusersResponse;
                // no retry follows.
                Toast.makeText(context, "something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
