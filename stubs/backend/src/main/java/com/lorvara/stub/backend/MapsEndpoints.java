package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.answer;
import static com.lorvara.stub.backend.BackendServer.refused;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Reply;
import com.lorvara.stub.backend.BackendServer.Request;
import java.util.Map;

/** Endpoints of the ride session, scan and ride summary jobs that the other handlers don't answer. */
final class MapsEndpoints {
    private static final String API = "share/api_and/";

    private final BackendState state;

    MapsEndpoints(BackendState state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put(API + "checkimproperlyparkafterlock", signedIn(this::parkingCheck));
        routes.put(API + "userpath", signedIn(this::ridePath));
        routes.put(API + "confirmScanRedeem", signedIn(this::redeemScannedCoupon));
        routes.put(API + "fetchBikeInfoByAdmin", signedIn(this::staffBikeInfo));
        // the coupon a ride may earn: none here (state 0)
        routes.put(API + "card", signedIn(r -> BackendServer.ok(r, fields("data", fields("state", "0")))));
    }

    /**
     * The parking check before a lock: data is 1 when (lat, lon) lies within an enabled parking spot's radius, else 0.
     * Locking is allowed anywhere (lock_allow 1); only a ride going (on the bike key_id) may be checked.
     */
    private Reply parkingCheck(Request r) {
        if (state.activeRide(r.userId(), r.field("key_id")) == null) {
            return refused(r, "No ride in progress");
        }
        double lat = Double.parseDouble(String.valueOf(r.form().getOrDefault("lat", "0")));
        double lon = Double.parseDouble(String.valueOf(r.form().getOrDefault("lon", "0")));
        int inside = 0;
        for (JsonElement e : state.seed("parks").getAsJsonArray()) {
            JsonObject park = e.getAsJsonObject();
            if (park.get("enabled").getAsInt() == 1 && metres(lat, lon, park.get("lat").getAsDouble(), park.get("lon").getAsDouble())
                    <= park.get("radius").getAsDouble()) {
                inside = 1;
            }
        }
        // A return's check is remembered: the lock that follows it ends the ride.
        state.updateRide(r.userId(), r.field("key_id"), Map.of("returning", "1".equals(r.form().get("is_return")) ? "1" : "0"));
        JsonObject body = answer(1, "", new JsonPrimitive(inside), "checkImproperlyParkAfterLock");
        body.addProperty("lock_allow", 1);
        return new Reply(200, body);
    }

    /**
     * share/api_and/userpath: the user's ended ride list_id, beside its path. The stand-in keeps no GPS track, so the
     * path is empty; the distance (km) is the record's.
     */
    private Reply ridePath(Request r) {
        JsonObject ride = null;
        for (JsonObject row : state.records(r.userId(), "rides")) {
            if (row.get("id").getAsString().equals(r.form().get("list_id"))) {
                ride = row;
            }
        }
        if (ride == null) {
            return refused(r, "Ride not found");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[] {"lock_id", "start_lat", "start_lon", "time_start", "time_end", "ride_status",
                "key_type", "order_money", "transport_protocol"}) {
            info.addProperty(key, ride.has(key) ? ride.get(key).getAsString() : "");
        }
        info.addProperty("id", ride.get("id").getAsLong());
        info.addProperty("key_id", ride.get("bike_number").getAsString());
        info.addProperty("ride_time", ride.get("ride_time").getAsInt());
        info.addProperty("order_ride_credit", ride.get("order_ride_credit").getAsInt());
        info.addProperty("coupon_offer_money", "0.00");
        JsonObject body = answer(1, "", new com.google.gson.JsonArray(), r.method());
        body.addProperty("distance", ride.has("distance_In_meter") ? ride.get("distance_In_meter").getAsDouble() / 1000 : 0.0);
        body.add("ride", info);
        return new Reply(200, body);
    }

    /**
     * share/api_and/confirmScanRedeem: redeems the scanned coupon code once. state 1 redeemed (its money and ride
     * credits go to the user), 2 no such code, 4 already redeemed by this user.
     */
    private Reply redeemScannedCoupon(Request r) {
        String code = r.form().get("scan_code");
        JsonObject coupon = null;
        for (JsonElement e : state.seed("coupon_codes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code))) {
                coupon = e.getAsJsonObject();
            }
        }
        JsonObject result = new JsonObject();
        if (coupon == null) {
            result.addProperty("state", "2");
        } else if (state.records(r.userId(), "coupons").stream().anyMatch(c -> c.get("code").getAsString().equalsIgnoreCase(code))) {
            result.addProperty("state", "4");
        } else {
            int credits = coupon.has("ride_credit") ? coupon.get("ride_credit").getAsInt() : 0;
            state.addMoney(r.userId(), coupon.get("money").getAsDouble(), credits);
            state.addRecord(r.userId(), "coupons", coupon.deepCopy());
            result.addProperty("state", "1");
            result.addProperty("amount", coupon.get("money").getAsString());
            if (!coupon.get("package_type").getAsString().isEmpty()) {
                // a coupon of money has no package: none to name
                result.addProperty("package_type", coupon.get("package_type").getAsString());
            }
        }
        return BackendServer.ok(r, result);
    }

    /**
     * share/api_and/fetchBikeInfoByAdmin: a bike's state for staff (check_admin 1): its key, power, whether it is
     * ridden and by whom, its helper note and when its last ride ended. Others get 403 and an unknown code 404, with
     * the reason in errors.general.
     */
    private Reply staffBikeInfo(Request r) {
        String code = String.valueOf(r.form().get("bike_code"));
        JsonObject bike = null;
        for (JsonElement e : state.seed("bikes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("bike_number").getAsString().equalsIgnoreCase(code)) {
                bike = e.getAsJsonObject();
            }
        }
        if (!"1".equals(r.user().get("check_admin").getAsString()) || bike == null) {
            boolean staff = "1".equals(r.user().get("check_admin").getAsString());
            JsonObject body = answer(0, staff ? "Bike not found" : "Staff only", null, r.method());
            body.add("errors", fields("general", array(staff ? "Bike not found" : "Staff only")));
            return new Reply(staff ? 404 : 403, body);
        }
        String number = bike.get("bike_number").getAsString();
        JsonObject detail = new JsonObject();
        detail.addProperty("key_id", number);
        detail.addProperty("bike_code", number);
        detail.addProperty("power", bike.get("power").getAsInt());
        detail.addProperty("bike_state", state.bikeInUse(number) ? 1 : 0);
        detail.addProperty("open_state", state.bikeInUse(number) ? "open" : "closed");
        detail.addProperty("remark", bike.get("model").getAsString() + ", lock " + bike.get("lock_id").getAsString());
        detail.addProperty("helper_note", bike.has("helper_note") ? bike.get("helper_note").getAsString() : "");
        long lastEnd = 0;
        for (JsonObject ride : state.allRecords("rides")) {
            if (number.equals(ride.get("bike_number").getAsString()) && ride.has("end_ms")) {
                lastEnd = Math.max(lastEnd, ride.get("end_ms").getAsLong());
            }
        }
        // the app shows it as given, so on Hong Kong wall clock, as the staff who look bikes up read it
        detail.addProperty("last_lock_at_date", lastEnd == 0 ? ""
                : java.time.Instant.ofEpochMilli(lastEnd).atZone(BackendState.ZONE).format(BackendState.WALL_CLOCK));
        return BackendServer.ok(r, detail);
    }

    /**
     * The notices of the HK map's bar (AppConfig notifications; the map shows the first): a deposit that the trade asks
     * for (features.no_deposit off) and the user hasn't paid (deposit_state "0") comes before a balance too low to ride,
     * the order in which the older map decided them itself.
     */
    static com.google.gson.JsonArray mapNotices(JsonObject user, JsonObject trade, boolean canRide) {
        com.google.gson.JsonArray notices = new com.google.gson.JsonArray();
        JsonElement noDeposit = trade.getAsJsonObject("features").get("no_deposit");
        JsonElement depositState = user.get("deposit_state");
        if ((noDeposit == null || !noDeposit.getAsBoolean()) && (depositState == null || "0".equals(depositState.getAsString()))) {
            notices.add(notice("Pay the deposit to start riding.", "go_to_deposit"));
        }
        if (!canRide) {
            notices.add(notice("Buy a plan to start riding.", "go_to_recharge"));
        }
        return notices;
    }

    private static JsonObject notice(String msg, String action) {
        JsonObject notice = fields("msg", msg);
        notice.addProperty("action", action);
        return notice;
    }

    private static JsonObject fields(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static com.google.gson.JsonArray array(String text) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        a.add(text);
        return a;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
