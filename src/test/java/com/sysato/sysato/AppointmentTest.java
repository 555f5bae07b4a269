/*
 * Drives the add-appointment and patient-list screens against the shared server and checks
 * validation, slot counts, double booking and the list reload. openWithSlots launches a screen,
 * picks a date through pickDate and waits for the slot spinner; book selects a slot, saves and
 * returns the next alert's message. Each test registers its own patient with a unique email and
 * books on its own day.
 */
package com.sysato.sysato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListActivity;
import com.sysato.sysato.activities.addAppointment.AddAppointmentActivity;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppointmentTest extends ScreenTest {

    /** Picks the day in the screen's date picker. */
    static void pickDate(Activity screen, Calendar day) {
        // The click must come first so that getLatestDialog returns this picker and not an older
        // dialog.
        screen.findViewById(R.id.edt_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the values pass straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the OK click queued.
        idle();
    }

    /**
     * Fails unless the spinner gets exactly slots entries for the day; a day with no bookings
     * gives 6.
     */
    private static AddAppointmentActivity openWithSlots(String patientId, Calendar day, int slots) throws Exception {
        AddAppointmentActivity screen = launch(AddAppointmentActivity.class, patientId);
        Spinner spinner = screen.findViewById(R.id.spinnerSlot);
        pickDate(screen, day);
        // The spinner has no adapter until the slot reply arrives, so this waits for it.
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(slots, spinner.getAdapter().getCount());
        return screen;
    }

    private static String book(AddAppointmentActivity screen, int slot) throws Exception {
        // Recorded before saving so that awaitAlert ignores an alert that was already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        ((Spinner) screen.findViewById(R.id.spinnerSlot)).setSelection(slot);
        // Lets the selection listener run before save reads the chosen slot.
        idle();
        screen.findViewById(R.id.btnSaveAppoint).performClick();
        return awaitAlert(before);
    }

    @Test
    public void bookedSlotsLeaveTheDaysFreeSlotsAndATakenSlotFails() throws Exception {
        String patient = registerUser("Kiran", uniqueEmail("kiran"));
        AddAppointmentActivity screen = launch(AddAppointmentActivity.class, patient);
        // Saving with no date must stop at validation, with an error on the date field.
        screen.findViewById(R.id.btnSaveAppoint).performClick();
        assertEquals("Select Date", ((EditText) screen.findViewById(R.id.edt_select_date)).getError().toString());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 30);
        screen = openWithSlots(patient, day, 6);
        // A second screen loads the same six slots before the first one books, so its list goes
        // stale.
        AddAppointmentActivity rival = openWithSlots(patient, day, 6);
        // Index 1 is the second slot; the success message must end with " at " plus that label.
        String slot = ((Spinner) screen.findViewById(R.id.spinnerSlot)).getItemAtPosition(1).toString();
        assertTrue(book(screen, 1).endsWith(" at " + slot));
        // Dismissing the success alert must close the screen.
        pressOk();
        assertTrue(screen.isFinishing());

        // The rival still offers the taken slot, and the server refuses it with an error alert.
        assertEquals("Server Error", book(rival, 1));
        // Reloading the day must now give 6 - 1 = 5 free slots.
        openWithSlots(patient, day, 5);
    }

    @Test
    public void aDateWithoutSlotsEmptiesTheSlotPicker() throws Exception {
        String patient = registerUser("Meera", uniqueEmail("meera"));
        Calendar full = Calendar.getInstance();
        full.add(Calendar.DAY_OF_MONTH, 40);
        // yyyy-MM-dd under Locale.US, the form bookSlot sends, with digits independent of the
        // default locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(full.getTime());
        // Books every free slot of the day directly through the API, leaving the day full.
        for (String slot : ApiClient.getClient().create(ApiInterface.class).getAvailableSlot(date).execute().body().getData()) {
            bookSlot(patient, date, slot);
        }
        Calendar free = (Calendar) full.clone();
        free.add(Calendar.DAY_OF_MONTH, 1);
        // Opening on the next day first fills the spinner with 6 slots, so the switch below is
        // seen to clear them.
        AddAppointmentActivity screen = openWithSlots(patient, free, 6);
        // Switching to the full day must empty the spinner and drop the slot chosen for the
        // previous day.
        pickDate(screen, full);
        waitFor(() -> "No slots avaialble,Choose another date !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinnerSlot)).getCount());
        // timeSlot must be null once no slot is offered.
        assertNull(screen.timeSlot);
    }

    @Test
    public void patientListShowsTheirAppointmentsAndReloadsAfterAdding() throws Exception {
        String patient = registerUser("Lata", uniqueEmail("lata"));
        OnePatientAppointmentListActivity list = launch(OnePatientAppointmentListActivity.class, patient);
        // A patient with no appointments yet must get the list's empty toast.
        waitFor(() -> "Not Registered yet!".equals(ShadowToast.getTextOfLatestToast()));

        // The add button starts AddAppointmentActivity for a result, passing the same patient_id.
        list.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddAppointmentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(patient, add.getStringExtra("patient_id"));

        Calendar day = Calendar.getInstance();
        // A fixed date lets the row's date fields be checked: 5 March 2031 shows as day "05" and
        // month-year "03-2031".
        day.set(2031, Calendar.MARCH, 5);
        AddAppointmentActivity screen = openWithSlots(patient, day, 6);
        // Index 0 is the first slot, which the row below shows as "10:00 AM".
        book(screen, 0);
        // Hands the list an OK result as if the add screen had finished, and the list must then
        // reload from the server.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Lets the RecyclerView lay out so that position 0 has a view holder.
        idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lata", text(row, R.id.name));
        // The view with id email shows the last name, which registerUser always sets to "Patient".
        assertEquals("Patient", text(row, R.id.email));
        assertEquals("10:00 AM", text(row, R.id.txtTime));
        assertEquals("03-2031", text(row, R.id.txtMonthYear));
        assertEquals("05", text(row, R.id.txtDate));
    }
}
