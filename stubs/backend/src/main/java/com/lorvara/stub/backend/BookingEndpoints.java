package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.refused;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Reply;
import com.lorvara.stub.backend.BackendServer.Request;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;

/** Booking an activity: its sessions, the quote for a guest count, and the booking itself (unpaid). */
final class BookingEndpoints {
    private final BackendState state;

    BookingEndpoints(BackendState state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put("locofun/session", signedIn(this::sessions));
        routes.put("locofun/bookingcandidate", signedIn(this::quote));
        // GET lists the user's bookings (JobEndpoints); a POST carries the booking form as JSON
        Handler list = routes.get("locofun/booking");
        routes.put("locofun/booking", signedIn(r -> r.json().has("session_id") ? book(r) : list.handle(r)));
    }

    /** The activity's sessions (of one package if asked) in the status list, starting between date_from and date_to (epoch seconds). */
    private Reply sessions(Request r) {
        String activityId = r.field("activity_id");
        String packageId = r.field("package_id");
        String status = r.field("status");
        JsonArray found = new JsonArray();
        for (JsonElement e : funSessions()) {
            JsonObject s = e.getAsJsonObject();
            long start = epochSeconds(s.get("start_at").getAsString());
            if (s.get("activity_id").getAsString().equals(activityId)
                    && (packageId == null || s.get("package_id").getAsString().equals(packageId))
                    && (status == null || Arrays.asList(status.split(",")).contains(s.get("status").getAsString()))
                    && (r.field("date_from") == null || start >= Long.parseLong(r.field("date_from")))
                    && (r.field("date_to") == null || start <= Long.parseLong(r.field("date_to")))) {
                JsonObject shown = s.deepCopy();
                shown.add("package", pack(s));
                found.add(shown);
            }
        }
        return ok(r, found);
    }

    /** bookingcandidate: what guest_count guests of a session cost. */
    private Reply quote(Request r) {
        JsonObject s = session(r.field("session_id"));
        int guests = r.field("guest_count") == null ? 0 : Integer.parseInt(r.field("guest_count"));
        if (s == null) {
            return refused(r, "Session not found");
        }
        if (guests < 1 || guests > s.get("remaining").getAsInt()) {
            return refused(r, "Not enough places left");
        }
        double price = s.get("price_per_guest").getAsDouble();
        double perGuest = s.get("discount_price_per_guest").getAsDouble() > 0 ? s.get("discount_price_per_guest").getAsDouble() : price;
        JsonObject activity = activity(s);
        JsonObject q = new JsonObject();
        q.addProperty("session_id", s.get("id").getAsInt());
        q.addProperty("user_id", String.valueOf(r.userId()));
        q.addProperty("activity_id", activity.get("id").getAsInt());
        q.addProperty("host_id", activity.getAsJsonObject("host").get("id").getAsInt());
        q.addProperty("package_id", s.get("package_id").getAsInt());
        q.addProperty("guest_count", guests);
        q.addProperty("amount", perGuest);
        q.addProperty("original_total_amount", price * guests);
        q.addProperty("total_amount", perGuest * guests);
        q.addProperty("saved_amount", (price - perGuest) * guests);
        return ok(r, q);
    }

    /** POST booking: books the places of a session for the user; the bill stays unpaid. A repeated idempotency key returns the first booking. */
    private synchronized Reply book(Request r) {
        JsonObject form = r.json();
        JsonArray bookings = state.seed("bookings").getAsJsonArray();
        state.allRecords("bookings").forEach(bookings::add);
        String key = text(form, "idempotency_key");
        for (JsonElement e : bookings) {
            JsonObject b = e.getAsJsonObject();
            if (key != null && b.get("user_id").getAsInt() == r.userId() && b.has("idempotency_key") && key.equals(b.get("idempotency_key").getAsString())) {
                return ok(r, b);
            }
        }
        JsonObject s = session(form.get("session_id").getAsString());
        int guests = text(form, "guest_count") == null ? 0 : form.get("guest_count").getAsInt();
        if (s == null) {
            return refused(r, "Session not found");
        }
        for (String field : new String[] {"guest_name", "guest_email", "guest_phone", "payment_method"}) {
            if (text(form, field) == null || text(form, field).isBlank()) {
                return refused(r, "Please fill in " + field);
            }
        }
        if (guests < 1 || guests > s.get("remaining").getAsInt()) {
            return refused(r, "Not enough places left");
        }
        double price = s.get("discount_price_per_guest").getAsDouble() > 0 ? s.get("discount_price_per_guest").getAsDouble() : s.get("price_per_guest").getAsDouble();
        JsonObject activity = activity(s);
        int id = 0;
        for (JsonElement e : bookings) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        id++;
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("booking_no", "BK" + id);
        b.addProperty("user_id", r.userId());
        b.addProperty("activity_id", activity.get("id").getAsInt());
        b.addProperty("session_id", s.get("id").getAsInt());
        b.addProperty("status", "pending");
        b.addProperty("bill_status", "unpaid");
        b.addProperty("payment_method", form.get("payment_method").getAsString());
        for (String field : new String[] {"guest_name", "guest_email", "guest_phone", "idempotency_key"}) {
            if (text(form, field) != null) {
                b.addProperty(field, text(form, field));
            }
        }
        b.addProperty("guest_count", guests);
        b.addProperty("amount", price);
        b.addProperty("total_amount", price * guests);
        b.add("start_date", s.get("start_date"));
        b.add("start_at", s.get("start_at"));
        b.add("end_at", s.get("end_at"));
        b.addProperty("created_at", LocalDateTime.now(BackendState.ZONE).format(BackendState.WALL_CLOCK));
        b.addProperty("address", text(form, "address") != null ? text(form, "address") : activity.get("address").getAsString());
        JsonObject shortActivity = new JsonObject();
        shortActivity.add("id", activity.get("id"));
        shortActivity.add("title", activity.get("title"));
        shortActivity.add("address", activity.get("address"));
        b.add("activity", shortActivity);
        b.add("host", activity.get("host"));
        b.add("package", pack(s));
        return ok(r, state.addRecord(r.userId(), "bookings", b));
    }

    /** A field of the form, or null when it is missing or null. */
    private static String text(JsonObject form, String field) {
        return form.has(field) && !form.get(field).isJsonNull() ? form.get(field).getAsString() : null;
    }

    /** The sessions of the data file, each with the places that the bookings made since leave. */
    private JsonArray funSessions() {
        JsonArray sessions = state.seed("fun_sessions").getAsJsonArray();
        for (JsonObject b : state.allRecords("bookings")) {
            for (JsonElement e : sessions) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("id").getAsInt() == b.get("session_id").getAsInt()) {
                    s.addProperty("remaining", s.get("remaining").getAsInt() - b.get("guest_count").getAsInt());
                }
            }
        }
        return sessions;
    }

    private JsonObject session(String id) {
        for (JsonElement e : funSessions()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject activity(JsonObject session) {
        for (JsonElement e : state.seed("fun_activities").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(session.get("activity_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no activity " + session.get("activity_id"));
    }

    private JsonObject pack(JsonObject session) {
        for (JsonElement e : activity(session).getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(session.get("package_id").getAsString())) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.add("activity_id", session.get("activity_id"));
                return p;
            }
        }
        throw new IllegalStateException("no package " + session.get("package_id"));
    }

    private static long epochSeconds(String wallClock) {
        return LocalDateTime.parse(wallClock, BackendState.WALL_CLOCK).atZone(BackendState.ZONE).toEpochSecond();
    }
}
