/*
 * Checks the dashboard's navigation: each tile and drawer item must start its screen carrying the
 * same patient_id, home restarts the dashboard and finishes the old one, and logout goes to
 * LoginActivity and finishes. assertStarted pops the next start from Robolectric's record, so its
 * calls must follow the order of the clicks.
 */
package com.sysato.sysato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.sysato.sysato.activities.DashboardActivity;
import com.sysato.sysato.activities.LoginActivity;
import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListActivity;
import com.sysato.sysato.activities.addAppointment.AddAppointmentActivity;
import com.sysato.sysato.activities.contact_us.ContactUsActivity;

import org.junit.Test;

public class DashboardActivityTest extends ScreenTest {

    /**
     * Each call consumes one recorded start; if a click started nothing, getNextStartedActivity
     * gives null and getComponent throws.
     */
    private static void assertStarted(DashboardActivity dashboard, Class<?> screen, String patientId) {
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(patientId, started.getStringExtra("patient_id"));
    }

    @Test
    public void tilesOpenTheirScreensWithThePatientId() throws Exception {
        // The id "7" must come back unchanged in every intent the dashboard starts.
        DashboardActivity dashboard = launch(DashboardActivity.class, "7");
        dashboard.findViewById(R.id.addAppointment).performClick();
        assertStarted(dashboard, AddAppointmentActivity.class, "7");
        dashboard.findViewById(R.id.AppointmentList).performClick();
        assertStarted(dashboard, OnePatientAppointmentListActivity.class, "7");
        dashboard.findViewById(R.id.ContactUs).performClick();
        assertStarted(dashboard, ContactUsActivity.class, "7");

        // Online consulting starts no screen and shows an alert with a phone number instead.
        dashboard.findViewById(R.id.onlineConsulting).performClick();
        assertEquals("Contact on this  number +915550100000", awaitAlert(null));

        // Only the toolbar's Settings item title is checked, not what the item does.
        Menu options = dashboard.<Toolbar>findViewById(R.id.toolbar).getMenu();
        assertEquals("Settings", options.findItem(R.id.action_settings).getTitle().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutReturnsToLogin() {
        DashboardActivity dashboard = launch(DashboardActivity.class, "7");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        Menu menu = dashboard.<NavigationView>findViewById(R.id.nav_view).getMenu();

        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.nav_set_appointment, 0);
        assertStarted(dashboard, AddAppointmentActivity.class, "7");
        menu.performIdentifierAction(R.id.nav_set_appointment_list, 0);
        assertStarted(dashboard, OnePatientAppointmentListActivity.class, "7");
        menu.performIdentifierAction(R.id.nav_Contact_us, 0);
        assertStarted(dashboard, ContactUsActivity.class, "7");
        // Moving to another screen leaves the dashboard running.
        assertTrue(!dashboard.isFinishing());

        // Home, unlike the other items, also finishes this dashboard.
        menu.performIdentifierAction(R.id.nav_home, 0);
        assertStarted(dashboard, DashboardActivity.class, "7");
        assertTrue(dashboard.isFinishing());

        // A fresh dashboard is needed because the first one is already finishing.
        DashboardActivity again = launch(DashboardActivity.class, "7");
        // Logout must start login and finish the dashboard.
        again.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
