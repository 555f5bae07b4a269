/*
 * Tests the staff screens under Robolectric: the user list, the list of all appointments, the
 * error toasts of the list and slot screens, and the contact and dashboard layouts. Each test sets
 * up data through the base class's helpers, launches one activity, and checks the text its views
 * show or the Intent that a click starts. rowNamed is the shared step that turns a shown name into
 * the row view to read or click.
 */
package com.sysato.sysato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sysato.sysato.activities.DashbordGrid;
import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListActivity;
import com.sysato.sysato.activities.addAppointment.AddAppointmentActivity;
import com.sysato.sysato.activities.appointment_list.AppointmentListActivity;
import com.sysato.sysato.activities.contact_us.ContactUsActivity;
import com.sysato.sysato.activities.user_list.UserListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class StaffScreensTest extends ScreenTest {

    /** Waits for the list's rows and returns the one whose name view shows the given text. */
    private static View rowNamed(RecyclerView list, String name) throws Exception {
        // Until the adapter is set, getAdapter is null and the loop below would throw
        // NullPointerException.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // each row is scrolled to and the looper idled before its holder is read.
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // This is a prefix match because the name view shows first and last name. "Nisha"
            // matches a row showing "Nisha Patient", and the first such row wins.
            if (text(row, R.id.name).startsWith(name)) {
                return row;
            }
        }
        // An AssertionError makes a missing row show as a failed test.
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void userListShowsEachUserAndOpensTheirAppointments() throws Exception {
        String email = uniqueEmail("nisha");
        String id = registerUser("Nisha", email);
        UserListActivity users = launch(UserListActivity.class, null);
        View row = rowNamed(users.findViewById(R.id.recycler_view), "Nisha");
        assertEquals("Nisha Patient", text(row, R.id.name));
        assertEquals(email, text(row, R.id.email));
        assertEquals("5550100000", text(row, R.id.mobile));

        // The click must carry the registered user's id as patient_id to the one-patient list.
        row.performClick();
        Intent opened = shadowOf(users).getNextStartedActivity();
        assertEquals(OnePatientAppointmentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("patient_id"));

        users.findViewById(R.id.fab).performClick();
        assertEquals(AppointmentListActivity.class.getName(),
                shadowOf(users).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allAppointmentsShowTheirUsersNamesAndThePickedDate() throws Exception {
        String id = registerUser("Omar", uniqueEmail("omar"));
        bookSlot(id, "2032-11-09", "03:00 PM");

        AppointmentListActivity all = launch(AppointmentListActivity.class, null);
        View row = rowNamed(all.findViewById(R.id.recycler_view), "Omar");
        // In this list the email view holds "Patient", not an address.
        assertEquals("Patient", text(row, R.id.email));
        assertEquals("03:00 PM", text(row, R.id.txtTime));
        // The booked date 2032-11-09 is shown split into "11-2032" and "09".
        assertEquals("11-2032", text(row, R.id.txtMonthYear));
        assertEquals("09", text(row, R.id.txtDate));

        Calendar day = Calendar.getInstance();
        // Calendar months start at 0, yet the field shows January as 01: 2 January 2033 becomes
        // "2033-01-02".
        day.set(2033, Calendar.JANUARY, 2);
        AppointmentTest.pickDate(all, day);
        assertEquals("2033-01-02", ((EditText) all.findViewById(R.id.edt_select_date)).getText().toString());
    }

    @Test
    public void listsAndSlotsShowTheirToastWhenTheServerAnswersAnError() throws Exception {
        withServerError(() -> {
            for (Class<? extends Activity> screen : Arrays.asList(UserListActivity.class,
                    AppointmentListActivity.class, OnePatientAppointmentListActivity.class)) {
                // Clearing the toasts keeps the previous screen's toast from meeting this screen's
                // wait.
                ShadowToast.reset();
                launch(screen, "1");
                // All three list screens show the same toast when the server answers an error.
                waitFor(() -> "Not Registered yet!".equals(ShadowToast.getTextOfLatestToast()));
            }
            AddAppointmentActivity add = launch(AddAppointmentActivity.class, "1");
            AppointmentTest.pickDate(add, Calendar.getInstance());
            // The comparison is exact, so this text must match the app's string character for
            // character.
            waitFor(() -> "No slots avaialble,Choose another date !".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void contactUsAndTheGridOpenOnTheirLayouts() {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the number, ignoring case, and
        // exactly one view must show it.
        launch(ContactUsActivity.class, null).getWindow().getDecorView()
                .findViewsWithText(found, "+915550100000", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertNotNull(launch(DashbordGrid.class, null).findViewById(R.id.onlineConsulting));
    }
}
