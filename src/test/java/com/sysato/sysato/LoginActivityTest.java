/*
 * Exercises the first screens: the one-time enquiry popup, login validation and outcomes, and
 * registration, including a repeated email. skipEnquiry writes the preference before launch so
 * that the login form appears at once. Tests that need a user register one through the API with a
 * unique email, so runs against the same server do not collide.
 */
package com.sysato.sysato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sysato.sysato.activities.DashboardActivity;
import com.sysato.sysato.activities.LoginActivity;
import com.sysato.sysato.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTest {

    /** The enquiry was already saved on this install. */
    private static void skipEnquiry() {
        // Must run before launch, because the flag decides at startup whether the popup replaces
        // the form; commit writes synchronously, so the screen sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFisrt", true).commit();
    }

    private static void setLoginForm(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPass)).setText(password);
    }

    @Test
    public void firstLaunchSavesTheEnquiryThenShowsTheLoginForm() throws Exception {
        // With no flag set, the popup shows and the login form is not yet in the layout.
        LoginActivity activity = launch(LoginActivity.class, null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNull(activity.findViewById(R.id.loginButton));

        // Saving an empty popup is refused with a toast, and the popup stays open.
        popup.findViewById(R.id.btnSaveEnquiry).performClick();
        assertEquals("Please enter both detail!", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.edName)).setText("Asha");
        ((EditText) popup.findViewById(R.id.edEmail)).setText("asha@example.com");
        // A name and an email are enough to save; gender and mobile may stay empty.
        popup.findViewById(R.id.btnSaveEnquiry).performClick();
        // The form appears only after the server answers, hence the wait.
        waitFor(() -> activity.findViewById(R.id.loginButton) != null);
        assertTrue(!popup.isShowing());

        // Counts the dialogs shown so far, so the second launch can be checked to add none now
        // that the flag is saved.
        int dialogs = ShadowDialog.getShownDialogs().size();
        LoginActivity next = launch(LoginActivity.class, null);
        assertNotNull(next.findViewById(R.id.loginButton));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registeredUserLogsInToTheDashboard() throws Exception {
        String email = uniqueEmail("ravi");
        String id = registerUser("Ravi", email);
        skipEnquiry();
        LoginActivity activity = launch(LoginActivity.class, null);

        // Both checks run on one click: the malformed email and the three-character password each
        // get their own error.
        setLoginForm(activity, "not-an-email", "123");
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Enter Email", ((EditText) activity.findViewById(R.id.edtEmail)).getError().toString());
        assertEquals("The password must be at least 6 characters.",
                ((EditText) activity.findViewById(R.id.edtPass)).getError().toString());

        // A well-formed login with the wrong password reaches the server and gets the
        // invalid-credentials alert.
        setLoginForm(activity, email, "wrong-password");
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Invalid Email or Password.", awaitAlert(null));

        // secret1 is the password that registerUser sets.
        setLoginForm(activity, email, "secret1");
        activity.findViewById(R.id.loginButton).performClick();
        // Success finishes the login screen; waiting for that makes sure the dashboard start has
        // been recorded.
        waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        // The dashboard receives the server-assigned id as patient_id.
        assertEquals(id, started.getStringExtra("patient_id"));
    }

    @Test
    public void registerShowsTheServersMessageAndRefusesAnEmailTwice() throws Exception {
        skipEnquiry();
        LoginActivity login = launch(LoginActivity.class, null);
        // The register button only starts RegisterActivity; fillRegisterForm then launches that
        // form directly.
        login.findViewById(R.id.registerButton).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        String email = uniqueEmail("meera");
        RegisterActivity first = fillRegisterForm(email);
        ((EditText) first.findViewById(R.id.edtMobile)).setText("555");
        first.findViewById(R.id.loginButton).performClick();
        assertEquals("The mobile number must be at least 10 digit.",
                ((EditText) first.findViewById(R.id.edtMobile)).getError().toString());
        // Robolectric resets ShadowDialog between tests, so null here means no dialog was shown in
        // this test.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) first.findViewById(R.id.edtMobile)).setText("5550100001");
        first.findViewById(R.id.loginButton).performClick();
        // awaitAlert(null) accepts any new alert, since none was shown before.
        assertEquals("Registration successful. Please login.", awaitAlert(null));
        pressOk();
        assertTrue(first.isFinishing());

        // The success alert is kept so that the next wait needs a different dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        RegisterActivity second = fillRegisterForm(email);
        second.findViewById(R.id.loginButton).performClick();
        // The server refuses the repeated email, and the screen shows its message.
        assertEquals("Email already exist.Please enter another email", awaitAlert(before));
        pressOk();
        // Unlike success, dismissing this alert leaves the form open for another email.
        assertTrue(!second.isFinishing());
    }

    private static RegisterActivity fillRegisterForm(String email) {
        RegisterActivity activity = launch(RegisterActivity.class, null);
        // fields and values pair by index, so both arrays must keep the same order and length; the
        // empty second address still registers, so that field is optional.
        int[] fields = {R.id.edtFirstName, R.id.edtLastName, R.id.edtEmil, R.id.edtMobile, R.id.edtAge,
                R.id.edtAddressOne, R.id.edtAddressTwo, R.id.edtRole, R.id.edtPass};
        // Every value is valid, so callers override one field to test a single validation.
        String[] values = {"Meera", "Shah", email, "5550100001", "34", "1 Main Road", "", "patient", "secret1"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
        return activity;
    }
}
