/*
 * Shared base for the screen tests: it starts the in-process server before the first class unless
 * a URL is already given, and offers helpers that launch screens, pump the main looper, wait on
 * conditions, read alerts and seed data through ApiInterface. Replies reach the screens as work on
 * the main looper, so waitFor alternates idle with short sleeps. withServerError swaps the cached
 * Retrofit and the URL for its steps and restores both afterwards.
 */
package com.sysato.sysato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;
import com.sysato.sysato.activities.model.registerResponse.RegisterResponse;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;
import com.sysato.sysato.retrofit.ApiClient;
import com.sysato.sysato.retrofit.ApiInterface;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Runs the app's screens under Robolectric against the replacement server in stubs/, started once
 * per JVM on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The property doubles as a flag: once set in a JVM it stops later classes from starting
        // another server, and a preset value points the tests at an outside server.
        if (System.getProperty("api.base.url") == null) {
            // Port 0 asks for any free port; start returns the one picked.
            int port = new ApiServer(0).start();
            // The trailing slash is required because Retrofit refuses base URLs that do not end in
            // "/".
            System.setProperty("api.base.url", "http://localhost:" + port + "/");
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, String patientId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Screens launched without an id get no patient_id extra at all, not a null one.
        if (patientId != null) {
            intent.putExtra("patient_id", patientId);
        }
        // setup drives the activity through create, start, resume and visible, so the screen is
        // fully shown on return.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only tasks already due on the main looper; it does not wait for network replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server's answers arrive on the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10_000 ms deadline, checked only while the condition is false, so a condition already
        // true returns after one idle.
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            idle();
        }
    }

    /** Waits for a new support AlertDialog and returns its message. */
    protected static String awaitAlert(Dialog before) throws InterruptedException {
        // The new dialog must differ from before by identity and be a support AlertDialog, so a
        // date picker or the enquiry popup is never mistaken for the alert.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // android.R.id.message is the framework id of the alert's message view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    protected static String text(View parent, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Registers a user through the app's own API and returns its id. */
    protected static String registerUser(String firstName, String email) throws IOException {
        // Only some fields are set; the last name is always "Patient" and the password "secret1",
        // which the tests rely on.
        UserDCM user = new UserDCM();
        user.setFirstName(firstName);
        user.setLastName("Patient");
        user.setEmail(email);
        user.setMobileNo("5550100000");
        user.setPasswordShow("secret1");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        RegisterResponse reply = api.saveRegistrationData(user).execute().body();
        // Fails at once if the server refused, e.g. with status 101 for an existing email.
        assertTrue(reply.getStatus() == 200);
        // The register reply carries no id, so the new user is found by email in the full list;
        // get throws if none matches.
        return String.valueOf(api.getUsers().execute().body().getData().stream()
                .filter(u -> email.equals(u.getEmail())).findFirst().get().getId());
    }

    /** Books a slot through the app's own API. */
    protected static void bookSlot(String userId, String date, String slot) throws IOException {
        AppointmentDCM appointment = new AppointmentDCM();
        appointment.setUserId(userId);
        appointment.setAppointmentDate(date);
        appointment.setSlotTime(slot);
        // The reply is not checked here.
        ApiClient.getClient().create(ApiInterface.class).setappointmentData(appointment).execute();
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions, so the steps can call waitFor and
     * execute.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at a server that answers every call with HTTP 500. */
    protected static void withServerError(Steps steps) throws Exception {
        // Binds to any free loopback port.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // A length of -1 sends no body, so every call gets a 500 with an empty response.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        String served = System.getProperty("api.base.url");
        // The cached Retrofit keeps its base URL, so it has to be cleared for the new property to
        // take effect.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object servedClient = client.get(null);
        System.setProperty("api.base.url", "http://localhost:" + broken.getAddress().getPort() + "/");
        // With the field null, the next getClient builds a Retrofit for the broken server.
        client.set(null, null);
        try {
            steps.run();
        } finally {
            System.setProperty("api.base.url", served);
            client.set(null, servedClient);
            broken.stop(0);
        }
    }

    protected static String uniqueEmail(String name) {
        // nanoTime makes each address differ, e.g. "ravi" plus a long number at example.com, so
        // re-runs against the same server avoid the duplicate-email refusal.
        return name + System.nanoTime() + "@example.com";
    }
}
