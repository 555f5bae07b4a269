/*
 * Replacement of the clinic's REST server, which can't be had here: a small working server on the
 * JDK's HTTP server and Gson, serving the eight trinitydemo/api/ paths that ApiInterface calls.
 * Its data lives in memory. Every reply is HTTP 200; the body's status says how the call went:
 * 200 success, 101 email already registered, 400 anything refused.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class ApiServer {

    /** The slot times offered on every date. */
    static final List<String> DAY_SLOTS = Arrays.asList(
            "10:00 AM", "11:00 AM", "12:00 PM", "02:00 PM", "03:00 PM", "04:00 PM");

    private final HttpServer http;
    private final List<JsonObject> enquiries = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("setinquiry", this::setinquiry);
        route("register", this::register);
        route("login", this::login);
        route("getusers", request -> list(copies(users)));
        route("getAllappointment", request -> list(withNames(null)));
        route("getPatientappointment", request -> list(withNames(Objects.toString(text(request, "patient_id"), ""))));
        route("getAvailable_appointment", this::availableSlots);
        route("setappointment", this::setappointment);
    }

    public int start() {
        http.start();
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Replacement API server on http://localhost:" + port + "/");
    }

    /** Each handler gets the JSON body, or the query parameters as a JSON object for a GET. */
    private void route(String name, Function<JsonObject, JsonObject> handler) {
        http.createContext("/trinitydemo/api/" + name, exchange -> {
            JsonObject reply;
            synchronized (this) {
                reply = handler.apply(request(exchange));
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement body = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
        JsonObject query = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JsonObject setinquiry(JsonObject enquiry) {
        enquiries.add(enquiry);
        return status(200, "Enquiry saved");
    }

    private JsonObject register(JsonObject user) {
        String email = text(user, "email");
        if (email == null || email.isEmpty()) {
            return status(400, "Email required");
        }
        if (userBy("email", email) != null) {
            return status(101, "Email already exist");
        }
        user.addProperty("id", users.size() + 1);
        users.add(user);
        return status(200, "Registration successful. Please login.");
    }

    private JsonObject login(JsonObject credentials) {
        JsonObject user = userBy("email", text(credentials, "email"));
        String password = text(credentials, "password");
        if (user == null || password == null || !password.equals(text(user, "passwordShow"))) {
            return status(400, "Invalid email or password");
        }
        JsonObject data = new JsonObject();
        data.add("user", copies(List.of(user)).get(0));
        JsonObject reply = status(200, "Login successful");
        reply.add("data", data);
        return reply;
    }

    private JsonObject availableSlots(JsonObject query) {
        JsonObject reply = status(200, null);
        reply.add("data", new Gson().toJsonTree(freeSlots(text(query, "date"))));
        return reply;
    }

    /** The day's slots less those already booked on that date. */
    private List<String> freeSlots(String date) {
        List<String> free = new ArrayList<>(DAY_SLOTS);
        for (JsonObject appointment : appointments) {
            if (appointment.get("appointmentDate").getAsString().equals(date)) {
                free.remove(appointment.get("slotTime").getAsString());
            }
        }
        return free;
    }

    private JsonObject setappointment(JsonObject request) {
        String date = text(request, "appointmentDate");
        String slot = text(request, "slotTime");
        if (userBy("id", text(request, "userId")) == null || date == null || !freeSlots(date).contains(slot)) {
            return status(400, "Slot not available");
        }
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", appointments.size() + 1);
        appointment.addProperty("userId", text(request, "userId"));
        appointment.addProperty("appointmentDate", date);
        appointment.addProperty("slotTime", slot);
        appointments.add(appointment);
        JsonObject reply = status(200, "Appointment booked for " + date + " at " + slot);
        reply.add("data", appointment);
        return reply;
    }

    /** The appointments of one patient, or all when patientId is null, each with its user's names. */
    private List<JsonObject> withNames(String patientId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject appointment : appointments) {
            String userId = appointment.get("userId").getAsString();
            if (patientId == null || patientId.equals(userId)) {
                JsonObject row = appointment.deepCopy();
                JsonObject user = userBy("id", userId);
                row.add("firstName", user.get("firstName"));
                row.add("lastName", user.get("lastName"));
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject userBy(String key, String value) {
        for (JsonObject user : users) {
            if (value != null && value.equals(text(user, key))) {
                return user;
            }
        }
        return null;
    }

    /** Users as they are sent out: without their password. */
    private static List<JsonObject> copies(List<JsonObject> from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject user : from) {
            JsonObject copy = user.deepCopy();
            copy.remove("passwordShow");
            out.add(copy);
        }
        return out;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject reply = status(200, null);
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }
}
