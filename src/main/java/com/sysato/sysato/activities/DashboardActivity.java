/*
 * Shows the home screen reached after login, with a navigation drawer and four tiles. Three tiles
 * open the add-appointment, appointment-list and contact screens, and the fourth shows a dialog
 * with a phone number. onCreate reads the patient_id extra from the launching Intent and keeps it
 * in a field. Every screen started from here gets that same id under the same key, so the id
 * travels forward from login through each screen. The drawer offers the same destinations plus
 * home, which restarts this activity, and logout, which returns to LoginActivity. Back closes an
 * open drawer before it leaves the screen.
 */
package com.sysato.sysato.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListActivity;
import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListAdapter;
import com.sysato.sysato.activities.addAppointment.AddAppointmentActivity;
import com.sysato.sysato.activities.contact_us.ContactUsActivity;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Tile views looked up in onCreate; each gets its own click listener that starts one
     * destination.
     */
    public LinearLayout addAppointment,AppointmentList,ContactUs,onlineConsulting;
    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context, because
     * inside them this refers to the listener.
     */
    DashboardActivity activity;
    private Context context;
    private ApiInterface apiService;
    private RecyclerView recyclerView;
    private OnePatientAppointmentListAdapter mAdapter;
    /**
     * String form of the logged-in user's id as sent by LoginActivity; it is forwarded unchanged
     * to every screen started here.
     */
    private String patient_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Connects the drawer to the toolbar's navigation icon, so tapping the icon opens and
        // closes the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Must be set before any listener can fire, since every listener uses it as the Intent's
        // Context.
        activity=DashboardActivity.this;
        addAppointment = findViewById(R.id.addAppointment);
        AppointmentList = findViewById(R.id.AppointmentList);
        ContactUs = findViewById(R.id.ContactUs);
        onlineConsulting = findViewById(R.id.onlineConsulting);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // getExtras() returns null for an Intent started with no extras, so every launcher must
        // supply at least one extra; getString yields null when the patient_id key is absent.
        patient_id = getIntent().getExtras().getString("patient_id");
        addAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent regintent = new Intent(activity, AddAppointmentActivity.class);
                regintent.putExtra("patient_id", patient_id);
                activity.startActivity(regintent);
            }
        });
        AppointmentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent regintent = new Intent(activity, OnePatientAppointmentListActivity.class);
                regintent.putExtra("patient_id", patient_id);
               activity.startActivity(regintent);
            }

        });
        ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appointment = new Intent(activity, ContactUsActivity.class);
                appointment.putExtra("patient_id",patient_id);
                activity.startActivity(appointment);
            }
        });
        onlineConsulting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only informs. Its OK listener is empty because pressing an
                // AlertDialog button already dismisses it.
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Online consultancy");
                alertDialog.setMessage("Contact on this  number +915550100000");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home starts a fresh copy of this screen and finishes the current one, so repeated taps
        // do not pile up dashboards on the back stack.
        if (id == R.id.nav_home) {
            Intent regintent = new Intent(activity, DashboardActivity.class);
            regintent.putExtra("patient_id",""+patient_id);
            startActivity(regintent);
            finish();
        } else if (id == R.id.nav_logout) {
            // Logout starts LoginActivity without extras and finishes this screen; nothing else is
            // cleared here.
            startActivity(new Intent(activity, LoginActivity.class));
            finish();
        } else if(id == R.id.nav_set_appointment) {
            Intent appointment = new Intent(activity, AddAppointmentActivity.class);
            appointment.putExtra("patient_id",patient_id);
            // The three drawer destinations are all started for a result under the same request
            // code, 108.
            activity.startActivityForResult(appointment,108);
        } else if (id == R.id.nav_set_appointment_list) {
            Intent appointmentList = new Intent(activity, OnePatientAppointmentListActivity.class);
            appointmentList.putExtra("patient_id",patient_id);
            activity.startActivityForResult(appointmentList,108);
        } else if (id == R.id.nav_Contact_us) {
            Intent contactUs = new Intent(activity, ContactUsActivity.class);
            contactUs.putExtra("patient_id",patient_id);
            activity.startActivityForResult(contactUs,108);
        }
        // The drawer closes after every selection, including ids that match no branch; returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
