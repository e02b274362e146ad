/*
 * Maps each route path to a handler, most wrapped in signedIn, and each handler reads the
 * request's fields, the seeded data and the user's records in BackendState, then builds a Gson
 * reply with ok, refused or answer. Ride, coupon, feedback and power-bank handlers write records,
 * money and credits back to BackendState, so later ride, credit and message lists reflect those
 * calls. Checkout, web and taxi handlers only create payments through newPayment, and they report
 * a payment as paid once BackendState.isPaid says so; for plans, planCredit prepares what the
 * payment grants. Shared helpers choose the user's region (HK when there is none), filter items by
 * map box or distance, and page lists by offset/limit or by page number.
 */
package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.answer;
import static com.lorvara.stub.backend.BackendServer.intOf;
import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.refused;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Reply;
import com.lorvara.stub.backend.BackendServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The endpoints that the app's jobs call (dashboard, map, wallet, plans, checkout, rides, records,
 * coupons, messages, feedback, referral, student verification, bookings, shop orders, taxi, AI
 * chat), in the shapes that the app's models read. Each answer is computed from the request and
 * {@link BackendState}; what one call writes, later reads return.
 */
final class JobEndpoints {

    private static final String API = "share/api_and/";
    private static final long REPEAT_USE_MS = 10 * 60 * 1000L;
    private static final long DUPLICATE_CHARGE_MS = 2 * 60 * 1000L;
    private static final int DUPLICATE_CHARGE_CODE = 3985;

    private final BackendState state;
    private final Supplier<String> baseUrl;

    JobEndpoints(BackendState state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    void register(Map<String, Handler> routes) {
        // main shell and dashboard
        routes.put("share/view/dashboard", this::dashboard);
        routes.put(API + "bannerLog", this::bannerLog);
        routes.put("locolife/weather/hourly", this::weather);
        routes.put(API + "activelist", r -> ok(r, activities(r)));
        // bike map
        routes.put(API + "bikemap", this::bikeMap);
        routes.put(API + "kioskdetail", this::kioskDetail);
        routes.put(API + "poiinfo", r -> ok(r, inBox(r, state.seed("info_points"), "lat", "lon")));
        routes.put(API + "nopark", r -> ok(r, areasNear(r, "no_park")));
        routes.put(API + "centerpath", r -> ok(r, areasNear(r, "paths")));
        routes.put(API + "chargemap", this::cabinets);
        routes.put(API + "LocoMapOpen", r -> ok(r, JsonNull.INSTANCE));
        // wallet, coupons, credits and records
        routes.put(API + "chgcoupon", signedIn(this::redeemCoupon));
        routes.put("share/view/couponlist", this::couponListPage);
        routes.put(API + "userridecreditfulllist", signedIn(r -> ok(r, rows(r, "rides", this::rideTicket, ride -> intOf(ride, "chg_ride_credit") > 0))));
        routes.put(API + "userridecreditlist", signedIn(r -> ok(r, rows(r, "credits", this::rideCredit, x -> true))));
        routes.put(API + "balanceusedlist", signedIn(r -> ok(r, rows(r, "rides", this::balanceUsed, ride -> money(ride, "order_money") > 0))));
        routes.put(API + "rechargelist", signedIn(r -> ok(r, page(r, rows(r, "recharges", x -> x, x -> true)))));
        routes.put(API + "userridecreditcriteria", signedIn(this::rideCreditCriteria));
        // plans and checkout
        // rechargeschemaV2: the top-up tab's items, the regular plans that top up the wallet's balance
        routes.put(API + "rechargeschemaV2", signedIn(r -> ok(r, packages(r, plan -> is(plan, "kind", "regular") && money(plan, "recharge_amount") > 0))));
        routes.put(API + "rechargeSchemnaStudent", signedIn(this::studentPlans));
        routes.put(API + "pendingchargeschema", signedIn(this::pendingPlans));
        routes.put(API + "CheckBeforeCharge", signedIn(this::checkBeforeCharge));
        routes.put(API + "rechargePackage", signedIn(this::rechargePackage));
        // ride session (commands to the lock get plain answers)
        routes.put(API + "CheckRepeatUseBike", signedIn(this::checkRepeatUseBike));
        routes.put(API + "checkMultiRide", signedIn(this::checkMultiRide));
        routes.put(API + "startRide", signedIn(this::startRide));
        routes.put(API + "ridestate", signedIn(this::rideState));
        routes.put(API + "HoldCar", signedIn(r -> holdOrRelease(r, "4")));
        routes.put(API + "holdBikeRequest", signedIn(r -> holdOrRelease(r, "4")));
        routes.put(API + "ReleaseCar", signedIn(r -> holdOrRelease(r, "5")));
        routes.put(API + "releaseBikeRequest", signedIn(r -> holdOrRelease(r, "5")));
        routes.put(API + "TemporaryLock", signedIn(this::temporaryLock));
        routes.put(API + "attemptEndRide", signedIn(this::endRide));
        routes.put(API + "blueStatus", signedIn(r -> ok(r, fields("state", "1", "execute", "1", "clearcmd", ""))));
        routes.put(API + "iotRemoteControl", signedIn(this::iotRemoteControl));
        for (String log : new String[] {"blueCancel", "blueReport", "bluetoothTempLogging", "unlockLog",
                "omniLockBatteryLog", "innolabLightControlLog", "lockHelmet", "unlockHelmet"}) {
            routes.put(API + log, signedIn(r -> ok(r, fields("status", "1", "msg", ""))));
        }
        routes.put(API + "ridelist", signedIn(r -> ok(r, page(r, rows(r, "rides", this::rideRecord,
                ride -> r.field("open_status") == null || is(ride, "open_status", r.field("open_status")))))));
        // scan to rent
        routes.put(API + "validateBikeCode", signedIn(r -> scanBikeInfo(r, text(r.json(), "bike_code"), "true".equals(text(r.json(), "admin_mode")))));
        routes.put(API + "scanBikeInfo", signedIn(r -> scanBikeInfo(r, r.field("bike_code"), "true".equals(r.field("admin_mode")))));
        routes.put(API + "logScanEvent", signedIn(r -> ok(r, state.addRecord(r.userId(), "scans",
                fields("bike_code", r.field("bike_code"), "scan_mode", r.field("scan_mode"), "is_success", r.field("is_success"), "time", now())))));
        // power banks (the cabinet's own commands get plain answers)
        routes.put(API + "startcharge", signedIn(this::startCharge));
        routes.put(API + "chargestate", signedIn(this::chargeState));
        // web payments: a pay page that waits, and a status that stays unpaid until a test marks it paid
        for (String wap : new String[] {"alipaywap", "alipaycnwap", "wechatpaywap", "paymepaymentrequest", "HeroPlusWAP",
                "requestOceanPayment", "signUpSparkPayAccount", "MomoPayWAP", "vietQRWAP", "ZaloPayWAP"}) {
            routes.put(API + wap, signedIn(this::createWebPayment));
        }
        for (String status : new String[] {"AliPayPaymentStatus", "retrieveWeChatPayWAP", "PayMePaymentStatus", "retrieveHeroPlusWAP",
                "oceanPayPaymentStatus", "sparkPayPaymentStatus", "GeneralPaymentStatus"}) {
            routes.put(API + status, signedIn(this::webPaymentStatus));
        }
        routes.put("share/view/pay/{id}", this::payPage);
        // messages, feedback and referral
        routes.put(API + "usermessage", signedIn(this::messages));
        routes.put(API + "wronginfov2", signedIn(this::sendFeedback));
        routes.put(API + "wronginfo", signedIn(this::sendFeedback));
        routes.put(API + "feedbackimage", signedIn(this::feedbackImage));
        routes.put(API + "wronglist", signedIn(r -> ok(r, rows(r, "feedback", this::feedbackRow, x -> true))));
        routes.put(API + "wronglistDetail", signedIn(r -> ok(r, rows(r, "feedback", x -> x, x -> x.get("id").getAsString().equals(r.field("id"))))));
        routes.put("share/view/upload/{id}", this::uploaded);
        routes.put(API + "invitecode", signedIn(this::inviteCode));
        routes.put(API + "checkInviteCode", signedIn(this::checkInviteCode));
        routes.put(API + "changedetail", signedIn(this::changeNickname));
        routes.put(API + "userico", signedIn(this::changeAvatar));
        // student verification
        routes.put(API + "SendStudentEmailCode", signedIn(this::sendStudentCode));
        routes.put(API + "StudentEmailVerfiy", signedIn(this::verifyStudentCode));
        routes.put(API + "StudentVerificationList", signedIn(r -> ok(r, rows(r, "student", x -> x, x -> true))));
        // bookings and shop orders
        routes.put("locofun/booking", signedIn(r -> ownList(r, "bookings")));
        routes.put("locofun/booking/{id}", signedIn(r -> ownItem(r, "bookings", "id")));
        routes.put("shopline/Order", signedIn(r -> ownList(r, "shop_orders")));
        routes.put("shopline/Order/{id}", signedIn(r -> ownItem(r, "shop_orders", "order_number")));
        routes.put(API + "MartReceiptQRCode", signedIn(this::pickupQrCode));
        // taxi (payments are a billing service: unpaid until a test marks one paid)
        routes.put("v2/location/search", this::searchLocation);
        routes.put("v2/payment/customer", signedIn(this::taxiCustomer));
        routes.put("v2/payment/taxi/order", signedIn(this::taxiOrder));
        routes.put("v2/payment/taxi/order/{id}", signedIn(r -> taxiStatus(r, segment(r, 0))));
        routes.put("v2/payment/taxi/order/{id}/authorize", signedIn(r -> taxiStatus(r, segment(r, 1))));
        routes.put("v2/payment/consent/{id}/disable", signedIn(r -> ok(r, fields("id", segment(r, 1), "disabled", "true"))));
        // AI chat
        routes.put(API + "AIChatBoxRequest", signedIn(this::chat));
    }

    /** The coupon list page that trade.card_url points at, for this user's current token. */
    String couponListUrl(JsonObject user) {
        int id = user.get("user_id").getAsInt();
        String token = state.token(id);
        return token == null ? "" : baseUrl.get() + "share/view/couponlist?user=" + id + "&key=" + BackendServer.md5(token);
    }

    // ---- main shell and dashboard ----

    /** share/view/dashboard: the dashboard of the user's region (HK for a guest). */
    private Reply dashboard(Request r) {
        Reply reply = ok(r, state.seed("dashboard").getAsJsonObject().get(region(r)));
        reply.body().addProperty("total", 1);
        reply.body().addProperty("sys_tz", BackendState.ZONE.getId());
        return reply;
    }

    private Reply bannerLog(Request r) {
        if (r.field("url") == null) {
            return refused(r, "Missing url");
        }
        int clicks = r.user() == null ? 1 : state.records(r.userId(), "banner_clicks").size() + 1;
        if (r.user() != null) {
            state.addRecord(r.userId(), "banner_clicks", fields("url", r.field("url"), "time", now()));
        }
        return ok(r, fields("url", r.field("url"), "clicks", String.valueOf(clicks)));
    }

    /** The next three hours' weather where the point is: the region's base values, warmer by day. */
    private Reply weather(Request r) {
        Double lat = number(r.field("lat"));
        Double lon = number(r.field("lon"));
        if (lat == null || lon == null) {
            return refused(r, "Missing location");
        }
        JsonObject base = state.seed("weather").getAsJsonObject().getAsJsonObject(regionAt(lat, lon));
        JsonArray hours = new JsonArray();
        int hour = LocalDateTime.now(BackendState.ZONE).getHour();
        for (int i = 0; i < 3; i++) {
            JsonObject h = base.deepCopy();
            int at = (hour + i) % 24;
            h.addProperty("Temp", base.get("Temp").getAsInt() + (at >= 10 && at <= 16 ? 2 : at < 6 ? -2 : 0));
            h.addProperty("UVindex", at >= 7 && at <= 17 ? base.get("UVindex").getAsInt() : 0);
            hours.add(h);
        }
        return ok(r, hours);
    }

    private JsonObject activities(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed("activities").getAsJsonArray()) {
            if (is(e.getAsJsonObject(), "region", region(r))) {
                list.add(e);
            }
        }
        JsonObject data = fields("state", "1");
        data.add("activelist", list);
        return data;
    }

    // ---- bike map ----

    /** share/api_and/bikemap: the free bikes, parking spaces and (with loadbikekiosk=1) kiosks in the box. */
    private Reply bikeMap(Request r) {
        JsonArray bikes = new JsonArray();
        for (JsonElement e : inBox(r, state.seed("bikes"), "lat", "lon")) {
            JsonObject bike = e.getAsJsonObject();
            if (!state.bikeInUse(bike.get("bike_number").getAsString())) {
                bike.addProperty("icon_type", bike.get("model").getAsString());
                bikes.add(bike);
            }
        }
        JsonArray parks = inBox(r, state.seed("parks"), "lat", "lon");
        JsonObject data = fields("state", "1");
        data.add("bikelist", bikes);
        data.add("parklist", parks);
        data.add("geoparklist", parks.deepCopy());
        data.add("geofurparkinglist", new JsonArray());
        data.add("kiosklist", "1".equals(r.field("loadbikekiosk")) ? inBox(r, state.seed("kiosks"), "lat", "lon") : new JsonArray());
        return ok(r, data);
    }

    private Reply kioskDetail(Request r) {
        JsonObject kiosk = find(state.seed("kiosks"), "id", r.field("kiosk_id"));
        if (kiosk == null) {
            return refused(r, "Kiosk not found");
        }
        JsonArray available = new JsonArray();
        for (Map.Entry<String, JsonElement> type : kiosk.getAsJsonObject("bikes").entrySet()) {
            JsonObject row = fields("bike_type", type.getKey());
            row.addProperty("total_bike", type.getValue().getAsInt());
            row.addProperty("ava_bike", type.getValue().getAsInt());
            available.add(row);
        }
        JsonObject data = fields("hotline", kiosk.get("hotline").getAsString(), "link", kiosk.get("link").getAsString());
        data.add("ava_bike_list", available);
        data.add("open_hour_list", kiosk.get("open_hour_list"));
        return ok(r, data);
    }

    /** No-park areas or shared paths with a corner within 20 km of center_lat/center_lng. */
    private JsonObject areasNear(Request r, String kind) {
        Double lat = number(r.field("center_lat"));
        Double lon = number(r.field("center_lng"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed(kind).getAsJsonArray()) {
            JsonObject corner = e.getAsJsonObject().getAsJsonArray("points").get(0).getAsJsonObject();
            if (lat == null || lon == null || km(lat, lon, corner.get("lat").getAsDouble(), corner.get("lon").getAsDouble()) < 20) {
                list.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Reply cabinets(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : inBox(r, state.seed("cabinets"), "latitude", "longitude")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("power_banks", c.get("power_banks").getAsInt() - state.powerBanksOut(c.get("device_name").getAsString()));
            JsonObject row = fields("device_name", c.get("device_name").getAsString(), "title", c.get("title").getAsString());
            row.add("latitude", c.get("latitude"));
            row.add("longitude", c.get("longitude"));
            row.addProperty("available_power_banks", c.get("power_banks").getAsInt());
            row.addProperty("available_slots", c.get("slots").getAsInt() - c.get("power_banks").getAsInt());
            list.add(row);
        }
        JsonObject data = fields("state", "1");
        data.add("powerbankcabinetlist", list);
        return ok(r, data);
    }

    // ---- wallet, coupons, credits and records ----

    /** share/api_and/chgcoupon: a known code, once per user, adds its money and ride credits. */
    private Reply redeemCoupon(Request r) {
        String code = r.field("couponid");
        if (code == null) {
            return refused(r, "Please enter a coupon code");
        }
        JsonObject coupon = null;
        for (JsonElement e : state.seed("coupon_codes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                coupon = e.getAsJsonObject();
            }
        }
        if (coupon == null) {
            return ok(r, fields("state", "2", "msg", "Invalid coupon code"));
        }
        String known = coupon.get("code").getAsString();
        if (state.records(r.userId(), "coupons").stream().anyMatch(c -> is(c, "code", known))) {
            return ok(r, fields("state", "4", "msg", "This coupon code has been used"));
        }
        int credits = intOf(coupon, "ride_credit");
        state.addMoney(r.userId(), coupon.get("money").getAsDouble(), credits);
        JsonObject record = coupon.deepCopy();
        record.addProperty("created_at", now());
        state.addRecord(r.userId(), "coupons", record);
        if (credits > 0) {
            state.addCredit(r.userId(), credit("coupon", credits, coupon.get("package_type").getAsString(), coupon.get("title").getAsString()));
        }
        return ok(r, fields("state", "1", "money", coupon.get("money").getAsString(),
                "msg", coupon.get("title").getAsString(), "package_type", coupon.get("package_type").getAsString()));
    }

    /** The coupon list page (trade.card_url): the user's redeemed coupons as HTML. */
    private Reply couponListPage(Request r) {
        String user = r.field("user");
        String token = user == null || !user.matches("[0-9]{1,9}") ? null : state.token(Integer.parseInt(user));
        if (token == null || !BackendServer.md5(token).equals(r.field("key"))) {
            return new Reply(403, null, "Forbidden".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>My coupons</h1><ul>");
        List<JsonObject> coupons = state.records(Integer.parseInt(user), "coupons");
        for (JsonObject c : coupons) {
            html.append("<li>").append(c.get("title").getAsString().replace("<", "&lt;"))
                    .append(" (").append(state.wallClock(Integer.parseInt(user), c.get("created_at").getAsString())).append(")</li>");
        }
        html.append(coupons.isEmpty() ? "<li>No coupons yet</li>" : "").append("</ul></body></html>");
        return new Reply(200, null, html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private JsonObject rideTicket(JsonObject ride) {
        return pick(ride, "id", "bike_code", "open_status", "distance_In_meter", "calorie", "is_free_ride", "is_test_ride", "chg_ride_credit");
    }

    private JsonObject rideCredit(JsonObject credit) {
        return pick(credit, "type", "ride_credit", "created_at", "package_type");
    }

    private JsonObject balanceUsed(JsonObject ride) {
        return pick(ride, "time_diff", "order_money", "time_start");
    }

    /**
     * The user's packages of one type: "credit", the ride credits left by package (rides spend the
     * oldest package's credits first); "pass", the user's passes; "money", none (the balance has no
     * packages here).
     */
    private Reply rideCreditCriteria(Request r) {
        String type = r.field("type");
        if ("pass".equals(type)) {
            JsonArray passes = new JsonArray();
            state.records(r.userId(), "passes").forEach(p -> passes.add(pick(p, "package_type", "display_name", "created_at", "free_ride_expiry_at", "is_free_ride")));
            return ok(r, passes);
        }
        List<JsonObject> credits = state.records(r.userId(), "credits");
        int spent = -credits.stream().mapToInt(c -> Math.min(0, intOf(c, "ride_credit"))).sum();
        JsonArray list = new JsonArray();
        for (int i = credits.size() - 1; i >= 0; i--) {
            JsonObject c = credits.get(i);
            int left = intOf(c, "ride_credit") - Math.min(spent, Math.max(0, intOf(c, "ride_credit")));
            spent -= Math.max(0, intOf(c, "ride_credit")) - Math.max(0, left);
            if (left > 0 && (type == null || type.equals("credit"))) {
                JsonObject row = pick(c, "package_type", "created_at", "display_name", "order_money");
                row.addProperty("ride_credit", left);
                row.addProperty("ride_credit_expiry_at", c.get("expiry_at").getAsString());
                row.addProperty("is_free_ride", "free_ride".equals(c.get("package_type").getAsString()) ? 1 : 0);
                list.add(row);
            }
        }
        return ok(r, list);
    }

    // ---- plans and checkout ----

    /** The region's plans that pass the filter, with the region's payment methods. */
    JsonObject packages(Request r, Predicate<JsonObject> filter) {
        JsonArray methods = state.seed("payment_methods").getAsJsonObject().getAsJsonArray(region(r));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed("plans").getAsJsonArray()) {
            JsonObject plan = e.getAsJsonObject();
            if (is(plan, "region", region(r)) && filter.test(plan)) {
                list.add(withMethods(plan, methods));
            }
        }
        JsonObject data = new JsonObject();
        data.add("packages", list);
        return data;
    }

    /** The plan with the region's payment methods, active, as the checkout reads them. */
    private static JsonObject withMethods(JsonObject plan, JsonArray methods) {
        JsonArray active = new JsonArray();
        JsonObject detail = new JsonObject();
        for (JsonElement m : methods) {
            JsonObject method = fields("name", m.getAsString());
            method.addProperty("active", true);
            active.add(method);
            detail.add(m.getAsString(), fields());
            detail.getAsJsonObject(m.getAsString()).addProperty("active", true);
            if (plan.has("subscription_methods") && plan.getAsJsonArray("subscription_methods").contains(m)) {
                detail.getAsJsonObject(m.getAsString()).add("subscription", method.deepCopy());
            }
        }
        plan.add("active_payment_methods", active);
        plan.add("payment_method", detail);
        return plan;
    }

    /** Student plans for a user whose student verification hasn't expired; none otherwise. */
    private Reply studentPlans(Request r) {
        String today = now();
        boolean verified = state.records(r.userId(), "student").stream()
                .anyMatch(s -> s.get("expiry_at").getAsString().compareTo(today) > 0);
        return ok(r, packages(r, plan -> verified && is(plan, "kind", "student")));
    }

    /** The plan that settles the user's debt (a negative balance), or none. */
    private Reply pendingPlans(Request r) {
        JsonArray list = new JsonArray();
        JsonObject plan = debtPlan(r);
        if (plan != null) {
            list.add(plan);
        }
        JsonObject data = new JsonObject();
        data.add("packages", list);
        return ok(r, data);
    }

    /** The debt as a plan with the region's payment methods: paying it puts the balance back to 0. Null without a debt. */
    private JsonObject debtPlan(Request r) {
        double debt = -money(r.user(), "money");
        if (debt <= 0) {
            return null;
        }
        JsonObject plan = fields("package", "pending_debt", "display_name", "Settle unpaid rides",
                "description", "Pay the unpaid ride fares to ride again");
        plan.addProperty("paid_amount", debt);
        plan.addProperty("recharge_amount", debt);
        plan.addProperty("give_amount", 0);
        return withMethods(plan, state.seed("payment_methods").getAsJsonObject().getAsJsonArray(region(r)));
    }

    private Reply checkBeforeCharge(Request r) {
        String name = r.field("package_type");
        // the legacy checkouts ask with headers only: no package to check, any recent unpaid charge holds them back
        if (name != null && plan(r, name) == null) {
            JsonObject data = new JsonObject();
            data.addProperty("code", 0);
            return new Reply(200, answer(0, "Unknown package", data, r.method()));
        }
        if (state.recentUnpaid(r.userId(), name, DUPLICATE_CHARGE_MS) != null) {
            JsonObject data = new JsonObject();
            data.addProperty("code", DUPLICATE_CHARGE_CODE);
            return new Reply(200, answer(0, "have charge before", data, r.method()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", 1);
        return ok(r, data);
    }

    /**
     * share/api_and/rechargePackage: makes a payment for the plan. Unpaid (the usual case) is
     * status 0 with data.id 0 and the payment id in source_id; a payment that a test marked paid is
     * status 1 with its id, and its money, credits and recharge record go to the user.
     */
    private Reply rechargePackage(Request r) {
        String name = r.field("package");
        JsonObject plan = name == null ? null : plan(r, name);
        if (plan == null) {
            return refused(r, "Unknown package");
        }
        if (r.field("card") == null && r.field("token") == null) {
            return refused(r, "Missing payment method");
        }
        String paySrc = String.valueOf(r.field("pay_src"));
        JsonObject payment = fields("package", name, "kind", "recharge");
        payment.add("credit", planCredit(plan, name, plan.get("paid_amount").getAsDouble(), paySrc));
        String id = state.newPayment(r.userId(), payment);
        JsonObject data = fields("package", name, "paysrc", paySrc, "paysrc_name", paySrc, "source_id", id);
        data.addProperty("id", state.isPaid(id) ? Integer.parseInt(id) : 0);
        return new Reply(200, answer(state.isPaid(id) ? 1 : 0, state.isPaid(id) ? "" : "Payment not completed", data, r.method()));
    }

    // ---- ride session ----

    private Reply checkRepeatUseBike(Request r) {
        JsonObject bike = bike(r.field("key_code"));
        if (bike == null && scannedCoupon(r.field("key_code")) == null) {
            return refused(r, "Bike not found");
        }
        Reply reply = ok(r, JsonNull.INSTANCE);
        reply.body().addProperty("is_repeat_use_bike", bike != null && repeatUse(r, bike));
        reply.body().addProperty("method", "checkrepeatusebike");
        return reply;
    }

    /** True when the user's last ride, on this bike, ended less than ten minutes ago. */
    private boolean repeatUse(Request r, JsonObject bike) {
        List<JsonObject> rides = state.records(r.userId(), "rides");
        return !rides.isEmpty() && is(rides.get(0), "bike_number", bike.get("bike_number").getAsString())
                && rides.get(0).get("end_ms").getAsLong() > System.currentTimeMillis() - REPEAT_USE_MS;
    }

    private Reply checkMultiRide(Request r) {
        Reply reply = ok(r, JsonNull.INSTANCE);
        reply.body().addProperty("more_than_one_bike", state.activeRide(r.userId()) != null); // a ride going: the app asks to rent another
        return reply;
    }

    /**
     * share/api_and/startRide: a free bike, a user who may ride and has no ride going (or may ride several bikes,
     * features.multi_ride): the ride starts.
     */
    private Reply startRide(Request r) {
        JsonObject bike = bike(r.field("key_code"));
        JsonObject user = r.user();
        JsonObject coupon = scannedCoupon(r.field("key_code"));
        if (bike == null && coupon != null) {
            // A coupon's QR code: its offer to redeem (the app opens the redeem page), under the method that marks it.
            String title = coupon.get("title").getAsString();
            JsonObject data = fields("target", coupon.get("package_type").getAsString(), "package_type", coupon.get("package_type").getAsString(),
                    "package_title", title, "package_title_en", title, "expiry_period", "30 days");
            data.addProperty("redeem_id", coupon.get("redeem_id").getAsInt());
            data.addProperty("scan_coupon_status", 1);
            data.addProperty("is_coupon_redeem", true);
            return new Reply(200, answer(1, "", data, "startScanLocoBikeMonth2023Redeem"));
        }
        if (bike == null) {
            return refused(r, "Bike not found");
        }
        if (state.activeRide(r.userId()) != null
                && !state.seed("trade").getAsJsonObject().getAsJsonObject("features").get("multi_ride").getAsBoolean()) {
            return refused(r, "You already have a ride in progress");
        }
        if (state.bikeInUse(bike.get("bike_number").getAsString())) {
            return refused(r, "This bike is in use");
        }
        if (money(user, "money") <= 0 && intOf(user, "ride_credit") <= 0 && intOf(user, "is_free_ride") != 1) {
            return refused(r, "Please top up your wallet before riding");
        }
        JsonObject ride = pick(bike, "bike_number", "lock_id", "model", "connect_type", "transport_protocol", "power");
        ride.addProperty("bike_code", bike.get("bike_number").getAsString());
        ride.addProperty("ride_status", "1");
        ride.addProperty("key_type", "bike");
        ride.addProperty("time_start", now());
        ride.addProperty("start_ms", System.currentTimeMillis());
        ride.addProperty("start_lat", String.valueOf(r.field("lat")));
        ride.addProperty("start_lon", String.valueOf(r.field("lon")));
        ride.addProperty("region", regionAt(bike.get("lat").getAsDouble(), bike.get("lon").getAsDouble()));
        ride = state.startRide(r.userId(), ride);
        System.out.println("[backend] ride " + ride.get("id") + " started on " + ride.get("bike_number"));
        JsonObject data = pick(ride, "ride_status", "bike_number", "lock_id", "model", "connect_type", "transport_protocol");
        data.addProperty("version", "1");
        if (bike.has("lock_model")) {
            // A Bluetooth lock that is found by its IMEI: its firmware model, type code and IMEI. Its sealed
            // credentials belong to the real server; the stand-in has none and passes an opaque token.
            data.addProperty("model", bike.get("lock_model").getAsString());
            data.addProperty("version", bike.get("lock_version").getAsInt());
            data.add("bluetooth_extra", fields("imei", bike.get("imei").getAsString()));
            byte[] token = new byte[32];
            new SecureRandom().nextBytes(token);
            data.addProperty("bluetooth_extra_encrypt", Base64.getEncoder().encodeToString(token));
        }
        data.addProperty("bluetooth_only", "ble".equals(bike.get("connect_type").getAsString()));
        data.addProperty("is_repeat_use_bike", repeatUse(r, bike));
        // The app opens a BLE lock itself ("bluetooth") and asks the server to open an IoT one ("allIotRemoteControl").
        return new Reply(200, answer(1, "", data, "ble".equals(bike.get("connect_type").getAsString()) ? "bluetooth" : "allIotRemoteControl"));
    }

    /**
     * share/api_and/ridestate: {curtime, data: [the rides going, and the one that ended in the last five minutes, unless
     * it ended before the newest ride going started]}. The app waits for the row of the ride it ended (beside the rides
     * going on) and claims a new ride's row by its bike, which an earlier ride on that bike would make ambiguous.
     */
    private Reply rideState(Request r) {
        JsonArray sessions = new JsonArray();
        long since = System.currentTimeMillis() - 5 * 60 * 1000L;
        for (JsonObject active : state.activeRides(r.userId())) {
            active.addProperty("ride_time", (System.currentTimeMillis() - active.get("start_ms").getAsLong()) / 1000L);
            sessions.add(active);
            since = Math.max(since, active.get("start_ms").getAsLong());
        }
        List<JsonObject> rides = state.records(r.userId(), "rides");
        if (!rides.isEmpty() && rides.get(0).get("end_ms").getAsLong() > since) {
            sessions.add(rides.get(0));
        }
        JsonObject data = new JsonObject();
        data.addProperty("curtime", System.currentTimeMillis() / 1000L);
        data.add("data", sessions);
        return ok(r, data);
    }

    /**
     * HoldCar (status "4", held for 15 minutes; the expiry in epoch seconds, as the app reads it) on the ride going.
     * ReleaseCar gives the bike back: the ride closes as released ("5", as ridestate then reports it), answered with
     * the method name the app checks, as the server spells it.
     */
    private Reply holdOrRelease(Request r, String rideStatus) {
        String bikeNumber = rideBike(r);
        JsonObject ride = state.activeRide(r.userId(), bikeNumber);
        if (ride == null) {
            return refused(r, "No ride in progress on this bike");
        }
        if ("5".equals(rideStatus)) {
            long seconds = (System.currentTimeMillis() - ride.get("start_ms").getAsLong()) / 1000L;
            JsonObject released = state.endRide(r.userId(), bikeNumber, Map.of("ride_status", "5", "hold_car_expiry_at", "0",
                    "time_end", now(), "end_ms", String.valueOf(System.currentTimeMillis()), "ride_time",
                    String.valueOf(seconds), "time_diff", String.valueOf(seconds), "order_money", "0.00",
                    "order_ride_credit", "0", "chg_ride_credit", "0"));
            return new Reply(200, answer(1, "", released, "releasecar"));
        }
        String expiry = String.valueOf(System.currentTimeMillis() / 1000L + 15 * 60);
        return ok(r, state.updateRide(r.userId(), bikeNumber, Map.of("ride_status", rideStatus, "hold_car_expiry_at", expiry)));
    }

    private Reply temporaryLock(Request r) {
        JsonObject ride = state.activeRide(r.userId(), rideBike(r));
        if (ride == null) {
            return refused(r, "No ride in progress");
        }
        // the method name the app checks, as the server spells it
        return new Reply(200, answer(1, "", fields("key_id", String.valueOf(r.field("key_id")), "bike_number", ride.get("bike_number").getAsString(), "temp_lock", "1"), "tempoaryLock"));
    }

    /**
     * share/api_and/attemptEndRide: ends the ride going (on the lock command's bike, when it names one). The fare is
     * the region's price per started block of minutes, paid by a ride credit when the user has one, else from the
     * balance.
     */
    private Reply endRide(Request r) {
        JsonObject ride = state.activeRide(r.userId(), rideBike(r));
        if (ride == null) {
            return refused(r, "No ride in progress");
        }
        long seconds = Math.max(1, (System.currentTimeMillis() - ride.get("start_ms").getAsLong()) / 1000L);
        JsonObject fare = state.seed("fares").getAsJsonObject().getAsJsonObject(ride.get("region").getAsString());
        long blocks = (seconds + fare.get("minutes").getAsLong() * 60 - 1) / (fare.get("minutes").getAsLong() * 60);
        boolean byCredit = intOf(r.user(), "ride_credit") > 0;
        double price = byCredit || intOf(r.user(), "is_free_ride") == 1 ? 0 : blocks * fare.get("money").getAsDouble();
        state.addMoney(r.userId(), -price, byCredit ? -1 : 0);
        String orderMoney = String.format(Locale.ROOT, "%.2f", price);
        JsonObject ended = state.endRide(r.userId(), rideBike(r), Map.of("ride_status", "2", "open_status", "2", "time_end", now(),
                "end_ms", String.valueOf(System.currentTimeMillis()), "ride_time", String.valueOf(seconds),
                "time_diff", String.valueOf(seconds), "order_money", orderMoney,
                "order_ride_credit", byCredit ? "1" : "0", "chg_ride_credit", byCredit ? "1" : "0", "credit", "1"));
        if (byCredit) {
            state.addRecord(r.userId(), "credits", credit("ride", -1, "", "Ride " + ride.get("bike_number").getAsString()));
        }
        state.addRecord(r.userId(), "messages", fields("header", "Ride ended",
                "msg", "Your ride on " + ride.get("bike_number").getAsString() + " ended: " + (seconds + 59) / 60
                        + " min, " + (byCredit ? "1 ride credit" : orderMoney), "icon_type", "ride", "created_at", LocalDateTime.now(BackendState.ZONE).format(BackendState.WALL_CLOCK)));
        System.out.println("[backend] ride " + ended.get("id") + " ended: " + seconds + " s, " + orderMoney);
        JsonObject data = fields("intent", String.valueOf(r.field("intent")));
        data.addProperty("success", true);
        return ok(r, data);
    }

    /**
     * share/api_and/iotRemoteControl: an IoT lock obeys at once. LOCK after a return's parking check locks for good
     * and ends the ride (cmd LOCK); any other LOCK locks for a while (TMP_LOCK); UNLOCK opens it.
     */
    private Reply iotRemoteControl(Request r) {
        String action = String.valueOf(first(r, "action", "cmd"));
        JsonObject ride = state.activeRide(r.userId(), rideBike(r));
        if ("LOCK".equals(action) && ride != null && is(ride, "returning", "1")) {
            endRide(r);
            return ok(r, fields("cmd", "LOCK"));
        }
        return ok(r, fields("cmd", "LOCK".equals(action) ? "TMP_LOCK" : action));
    }

    // ---- scan to rent ----

    /** A bike's scan answer: is_valid for a known code; can_unlock when it is free; admin_info for staff in admin mode. */
    private Reply scanBikeInfo(Request r, String code, boolean adminMode) {
        JsonObject bike = bike(code);
        if (bike == null) {
            JsonObject data = fields("bike_code", String.valueOf(code), "message", "Bike not found");
            data.addProperty("is_valid", false);
            data.addProperty("can_unlock", false);
            return ok(r, data);
        }
        boolean inUse = state.bikeInUse(bike.get("bike_number").getAsString());
        JsonObject fare = state.seed("fares").getAsJsonObject().getAsJsonObject(regionAt(bike.get("lat").getAsDouble(), bike.get("lon").getAsDouble()));
        JsonObject data = fields("bike_code", bike.get("bike_number").getAsString(), "bike_status", inUse ? "in_use" : "available",
                "bike_type", bike.get("model").getAsString(), "message", inUse ? "This bike is in use" : "");
        data.addProperty("is_valid", true);
        data.addProperty("battery_level", bike.get("power").getAsInt());
        data.addProperty("location_lat", bike.get("lat").getAsDouble());
        data.addProperty("location_lng", bike.get("lon").getAsDouble());
        data.addProperty("can_unlock", !inUse);
        data.addProperty("unlock_fee", 0.0);
        data.addProperty("usage_rate", fare.get("money").getAsDouble());
        if (adminMode && "1".equals(r.user().get("check_admin").getAsString())) {
            data.add("admin_info", pick(bike, "id", "lock_id", "connect_type", "transport_protocol", "power"));
        }
        return ok(r, data);
    }

    // ---- power banks ----

    /** startcharge: the cabinet whose QR the app sends whole as qr_code lends a power bank; the rental waits to be paid. */
    private Reply startCharge(Request r) {
        JsonObject cabinet = find(state.seed("cabinets"), "qr_code", r.field("qr_code"));
        if (cabinet == null) {
            return refused(r, "Cabinet not found");
        }
        String device = cabinet.get("device_name").getAsString();
        long lent = state.records(r.userId(), "power_banks").stream().filter(p -> is(p, "status", "1")).count();
        if (lent > 0) {
            return refused(r, "You already have a power bank");
        }
        if (cabinet.get("power_banks").getAsInt() - state.powerBanksOut(device) <= 0) {
            return refused(r, "No power bank available in this cabinet");
        }
        JsonObject rental = fields("order_no", "PB" + System.currentTimeMillis(), "status", "1", "paid", "0", "amount", "0",
                "start_time", now(), "end_time", "", "charge", "0", "perm", "", "title", cabinet.get("title").getAsString(), "device_name", device);
        rental.addProperty("slot_id", state.powerBanksOut(device) + 1);
        rental.addProperty("power_bank_id", device + "-" + (state.powerBanksOut(device) + 1));
        rental.addProperty("start_ms", System.currentTimeMillis());
        JsonObject saved = state.addRecord(r.userId(), "power_banks", rental);
        return ok(r, fields("order_no", saved.get("order_no").getAsString(), "list_id", saved.get("id").getAsString()));
    }

    /** chargestate: the rental, its fee so far (the region's price per started block of minutes). */
    private Reply chargeState(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : state.records(r.userId(), "power_banks")) {
            if (is(p, "order_no", r.field("order_no"))) {
                JsonObject fare = state.seed("fares").getAsJsonObject().getAsJsonObject(region(r));
                long minutes = ((p.has("end_ms") ? p.get("end_ms").getAsLong() : System.currentTimeMillis()) - p.get("start_ms").getAsLong()) / 60000L;
                p.addProperty("amount", (minutes / fare.get("minutes").getAsLong() + 1) * fare.get("money").getAsDouble());
                rows.add(pick(p, "order_no", "slot_id", "status", "paid", "amount", "start_time", "end_time", "charge", "perm", "power_bank_id", "title"));
            }
        }
        return ok(r, rows);
    }

    // ---- web payments ----

    /** A web payment (Alipay, FPS, PayMe, MoMo, ...): its id and the pay page's link; it stays unpaid. */
    private Reply createWebPayment(Request r) {
        String name = first(r, "package_type", "sku", "body");
        Double amount = number(first(r, "total_fee", "total_amount"));
        if (name == null || amount == null || amount <= 0) {
            return refused(r, "Missing package or amount");
        }
        JsonObject plan = plan(r, name);
        JsonObject payment = fields("package", name, "kind", "web", "paysrc", r.method());
        payment.addProperty("total", amount);
        if (plan != null) {
            payment.add("credit", planCredit(plan, name, amount, r.method()));
        }
        String id = state.newPayment(r.userId(), payment);
        Reply reply = ok(r, fields("id", id, "qr_code_link", baseUrl.get() + "share/view/pay/" + id));
        reply.body().addProperty("bill_id", Integer.parseInt(id));
        reply.body().addProperty("payMe_charge_id", Integer.parseInt(id));
        reply.body().addProperty("id", id);
        reply.body().addProperty("qr_code_link", baseUrl.get() + "share/view/pay/" + id);
        return reply;
    }

    /** Status 1 once a test marked the payment paid; status 0 "unpaid" before. */
    private Reply webPaymentStatus(Request r) {
        String id = first(r, "bill_id", "id", "payMe_charge_id");
        JsonObject payment = id == null ? null : state.payment(id);
        if (payment == null || payment.get("user_id").getAsInt() != r.userId()) {
            return refused(r, "Payment not found");
        }
        boolean paid = state.isPaid(id);
        JsonObject data = fields("id", id, "status", paid ? "paid" : "unpaid");
        // PayMe's status answer carries its data as a plain string
        JsonElement body = "PayMePaymentStatus".equals(r.method()) ? new JsonPrimitive(paid ? "paid" : "unpaid") : data;
        return new Reply(200, answer(paid ? 1 : 0, paid ? "" : "unpaid", body, r.method()));
    }

    private Reply payPage(Request r) {
        JsonObject payment = state.payment(segment(r, 0));
        String text = payment == null ? "No such payment"
                : state.isPaid(payment.get("id").getAsString()) ? "Paid" : "Waiting for payment of " + payment.get("total").getAsString();
        return new Reply(payment == null ? 404 : 200, null,
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private JsonObject rideRecord(JsonObject ride) {
        JsonObject row = pick(ride, "id", "bike_code", "time_start", "time_end", "order_money", "order_ride_credit", "credit",
                "coupon_offer_money", "open_status", "distance_In_meter", "calorie", "is_free_ride", "is_test_ride", "chg_ride_credit");
        row.addProperty("order_fwd_ride_credit", 0);
        return row;
    }

    // ---- messages, feedback and referral ----

    /** share/api_and/usermessage: the region's notices and the user's own (rides ended), newest first. */
    private Reply messages(Request r) {
        List<JsonObject> all = new ArrayList<>(state.records(r.userId(), "messages"));
        for (JsonElement e : state.seed("messages").getAsJsonArray()) {
            if (is(e.getAsJsonObject(), "region", region(r))) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort(Comparator.comparing((JsonObject m) -> m.get("created_at").getAsString()).reversed());
        JsonArray rows = page(r, toArray(all, m -> pick(m, "header", "msg", "icon_type", "created_at")));
        Reply reply = ok(r, rows);
        reply.body().addProperty("total", all.size());
        return reply;
    }

    /**
     * wronginfov2 / wronginfo: a feedback (multipart: wrong_id, bike_code, wrong_info, wrong_img,
     * lon, lat) or a fault report (JSON {data: {broken, parts, key_id, info, lon, lat, image}}).
     */
    private Reply sendFeedback(Request r) {
        JsonObject report = r.json().has("data") ? r.json().getAsJsonObject("data") : null;
        String category = report != null ? values(report, "broken") : first(r, "wrong_id", "wrongid", "wrong_category");
        String parts = report != null ? values(report, "parts") : null;
        String bikeCode = report != null ? text(report, "key_id") : first(r, "bike_code", "bikecode", "key_code");
        if ((category == null || category.isEmpty()) && (parts == null || parts.isEmpty())) {
            return refused(r, "Please choose what is wrong");
        }
        if (bikeCode != null) {
            // the bike as its QR code holds it (".../h/VN0601") or as typed
            bikeCode = bikeCode.substring(bikeCode.lastIndexOf('/') + 1);
        }
        if (bikeCode != null && !bikeCode.isEmpty() && bike(bikeCode) == null) {
            return refused(r, "Bike not found");
        }
        JsonObject names = state.seed("feedback_categories").getAsJsonObject();
        StringBuilder description = new StringBuilder();
        for (String id : String.valueOf(category).split("[,|]")) {
            description.append(description.length() > 0 ? ", " : "").append(names.has(id) ? names.get(id).getAsString() : id.isEmpty() ? "Fault report" : id);
        }
        String info = report != null ? text(report, "info") : r.field("wrong_info");
        JsonObject row = fields("bike_code", bikeCode == null ? "" : bikeCode, "wrong_category_description", description.toString(),
                "parts", parts, "broken", report != null ? category : null, "is_fix", "0",
                "wrong_info", info == null || "0".equals(info) ? "" : info, "created_at", now(), "response", null, "response_at", null);
        for (String key : new String[] {"lat", "lon"}) {
            Double at = number(report != null ? text(report, key) : r.field(key));
            row.addProperty(key, at == null ? 0 : at);
        }
        JsonArray images = new JsonArray();
        String imageUrls = report != null ? values(report, "image") : r.field("wrong_img");
        for (String url : imageUrls == null || imageUrls.isEmpty() ? new String[0] : imageUrls.split(",")) {
            images.add(url);
        }
        row.add("wrong_img", images);
        JsonObject saved = state.addRecord(r.userId(), "feedback", row);
        System.out.println("[backend] feedback " + saved.get("id") + " received: " + description);
        return ok(r, fields("state", "1", "id", saved.get("id").getAsString()));
    }

    /** share/api_and/feedbackimage: the uploaded image's URL. */
    private Reply feedbackImage(Request r) {
        String url = first(r, "image", "wrong_img", "file");
        return url == null || !url.startsWith(baseUrl.get()) ? refused(r, "No image") : ok(r, new JsonPrimitive(url));
    }

    private JsonObject feedbackRow(JsonObject f) {
        return pick(f, "id", "bike_code", "wrong_category_description", "wrong_info", "is_fix", "created_at", "response");
    }

    private Reply uploaded(Request r) {
        String id = segment(r, 0);
        byte[] bytes = id.matches("[0-9]{1,9}") ? state.uploaded(Integer.parseInt(id)) : null;
        return bytes == null ? new Reply(404, answer(0, "Not found", JsonNull.INSTANCE, r.method()))
                : new Reply(200, null, bytes, "image/jpeg");
    }

    private Reply inviteCode(Request r) {
        JsonObject referral = state.seed("referral").getAsJsonObject();
        String code = r.user().get("invite_code").getAsString();
        JsonObject data = fields("invite_code", code, "title", referral.get("title").getAsString(),
                "message", String.format(referral.get("message").getAsString(), code));
        data.add("section", referral.get("section"));
        return ok(r, data);
    }

    /** checkInviteCode: another user's invite code, once. */
    private Reply checkInviteCode(Request r) {
        String code = r.field("invite_code");
        if (code == null || code.equalsIgnoreCase(r.user().get("invite_code").getAsString())) {
            return refused(r, "Invalid invite code");
        }
        if (!state.records(r.userId(), "invited_by").isEmpty()) {
            return refused(r, "An invite code has been used already");
        }
        if (!state.hasInviteCode(code)) {
            return refused(r, "Invalid invite code");
        }
        state.addRecord(r.userId(), "invited_by", fields("invite_code", code, "created_at", now()));
        return ok(r, fields("invite_code", code));
    }

    private Reply changeNickname(Request r) {
        String nickname = r.field("nickname");
        if (nickname == null || nickname.length() > 30) {
            return refused(r, "Please enter a nickname of up to 30 characters");
        }
        return ok(r, state.updateUser(r.userId(), Map.of("nickname", nickname)));
    }

    private Reply changeAvatar(Request r) {
        String url = r.form().values().stream().filter(v -> v.startsWith(baseUrl.get() + "share/view/upload/")).findFirst().orElse(null);
        return url == null ? refused(r, "No image") : ok(r, state.updateUser(r.userId(), Map.of("userico", url)));
    }

    // ---- student verification ----

    /** SendStudentEmailCode: a school e-mail gets a one-time code, printed on this console. */
    private Reply sendStudentCode(Request r) {
        String email = r.field("email");
        if (email == null || r.field("school_name") == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) {
            return refused(r, "Please enter your school e-mail");
        }
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
        boolean school = false;
        for (JsonElement d : state.seed("student_email_domains").getAsJsonArray()) {
            school |= domain.endsWith("." + d.getAsString()) || domain.equals(d.getAsString());
        }
        if (!school) {
            return refused(r, "Please use your school e-mail address");
        }
        state.newCode(email.toLowerCase(Locale.ROOT), "email");
        return ok(r, fields("email", email));
    }

    private Reply verifyStudentCode(Request r) {
        String email = r.field("email");
        String code = r.field("code");
        if (email == null || code == null || !state.checkCodeFor(email.toLowerCase(Locale.ROOT), code)) {
            return refused(r, "The code is wrong or has expired");
        }
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        state.addRecord(r.userId(), "student", fields("email", email, "school_name", r.field("school_name"),
                "created_at", now.format(BackendState.WALL_CLOCK), "expiry_at", now.plusYears(1).format(BackendState.WALL_CLOCK)));
        return ok(r, JsonNull.INSTANCE);
    }

    // ---- bookings and shop orders ----

    /** locofun/booking and shopline/Order: the user's own, filtered by status_mul, paged by offset/limit. */
    private Reply ownList(Request r, String kind) {
        List<String> statuses = r.field("status_mul") == null ? List.of() : Arrays.asList(r.field("status_mul").split(","));
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : madeAndSeeded(r, kind)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("user_id").getAsInt() == r.userId() && (statuses.isEmpty() || statuses.contains(item.get("status").getAsString()))) {
                own.add(item);
            }
        }
        Reply reply = ok(r, page(r, toArray(own, x -> x)));
        reply.body().addProperty("total", own.size());
        return reply;
    }

    private Reply ownItem(Request r, String kind, String key) {
        JsonObject item = find(madeAndSeeded(r, kind), key, segment(r, 0));
        if (item == null || item.get("user_id").getAsInt() != r.userId()) {
            return new Reply(404, answer(0, "Not found", JsonNull.INSTANCE, r.method()));
        }
        return ok(r, item);
    }

    /** The user's own items of a kind made here (bookings), newest first, then those of the data file. */
    private JsonArray madeAndSeeded(Request r, String kind) {
        JsonArray items = toArray(state.records(r.userId(), kind), x -> x);
        items.addAll(state.seed(kind).getAsJsonArray());
        return items;
    }

    /** MartReceiptQRCode: the pickup code of the user's own order that isn't picked up yet. */
    private Reply pickupQrCode(Request r) {
        JsonObject order = find(state.seed("shop_orders"), "order_number", r.field("order_no"));
        if (order == null || order.get("user_id").getAsInt() != r.userId()) {
            return refused(r, "Order not found");
        }
        if (is(order, "status", "completed")) {
            return refused(r, "This order has been picked up");
        }
        String no = order.get("order_number").getAsString();
        return ok(r, new JsonPrimitive("PICKUP-" + no + "-" + BackendServer.md5(r.userId() + "/" + no).substring(0, 8)));
    }

    // ---- taxi ----

    /** v2/location/search: places whose names or address hold q, nearest the pickup point first. */
    private Reply searchLocation(Request r) {
        String q = r.field("q");
        if (q == null) {
            return refused(r, "Please enter a destination");
        }
        String needle = q.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.seed("places").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            if (place.entrySet().stream().anyMatch(f -> f.getValue().getAsString().toLowerCase(Locale.ROOT).contains(needle))) {
                // the partner's booking page for this destination, handed off with a token
                JsonObject hit = place.deepCopy();
                hit.addProperty("url", baseUrl.get() + "godtaxi/booking?query=" + BackendServer.md5(place.get("nameEN").getAsString()));
                found.add(hit);
            }
        }
        Double lat = number(r.field("pickup_lat"));
        Double lng = number(r.field("pickup_lng"));
        if (lat != null && lng != null) {
            found.sort(Comparator.comparingDouble(p -> km(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
        }
        return ok(r, toArray(found, x -> x));
    }

    private Reply taxiCustomer(Request r) {
        return ok(r, fields("customer_id", "cus_" + r.userId(), "client_secret", BackendServer.md5(state.token(r.userId()) + "/customer")));
    }

    /** v2/payment/taxi/order: a new order waiting for payment; its order_id is its payment id. */
    private Reply taxiOrder(Request r) {
        if (!r.json().has("data") || text(r.json(), "data").isEmpty()) {
            return refused(r, "Missing order data");
        }
        JsonObject fee = state.seed("taxi_fee").getAsJsonObject();
        JsonObject payment = fields("package", "taxi", "kind", "taxi", "updated_at", now());
        payment.addProperty("total", fee.get("flag").getAsDouble() + fee.get("platform_fee").getAsDouble());
        return taxiStatus(r, state.newPayment(r.userId(), payment));
    }

    /** The taxi order: payment_status AUTHORIZED once a test marked it paid, else PENDING. */
    private Reply taxiStatus(Request r, String orderId) {
        JsonObject payment = state.payment(orderId);
        if (payment == null || payment.get("user_id").getAsInt() != r.userId() || !is(payment, "kind", "taxi")) {
            return new Reply(404, answer(0, "Order not found", JsonNull.INSTANCE, r.method()));
        }
        JsonObject fee = state.seed("taxi_fee").getAsJsonObject();
        JsonObject price = fields("taxi_fee", fee.get("flag").getAsString(), "platform_fee", fee.get("platform_fee").getAsString(),
                "total", String.format(Locale.ROOT, "%.2f", payment.get("total").getAsDouble()), "currency", "HKD");
        boolean paid = state.isPaid(orderId);
        JsonObject order = fields("order_id", orderId, "payment_type", "card", "status", "CREATED",
                "payment_status", paid ? "AUTHORIZED" : "PENDING", "authorized_amount", paid ? price.get("total").getAsString() : "0.00",
                "captured_amount", "0.00", "payment_intent_id", "pi_" + orderId, "updated_at", payment.get("updated_at").getAsString());
        order.add("price", price);
        JsonArray methods = new JsonArray();
        methods.add("card");
        order.add("payment_methods", methods);
        return ok(r, order);
    }

    // ---- AI chat ----

    /** AIChatBoxRequest: the answer whose words the question holds, else the topics it knows. */
    private Reply chat(Request r) {
        String question = r.field("content");
        if (question == null) {
            return refused(r, "Please type a question");
        }
        String lower = question.toLowerCase(Locale.ROOT);
        int minutes = state.seed("fares").getAsJsonObject().getAsJsonObject(region(r)).get("minutes").getAsInt();
        for (JsonElement e : state.seed("chat_answers").getAsJsonArray()) {
            for (JsonElement word : e.getAsJsonObject().getAsJsonArray("words")) {
                if (lower.contains(word.getAsString())) {
                    return ok(r, fields("content", String.format(e.getAsJsonObject().get("answer").getAsString(), minutes)));
                }
            }
        }
        return ok(r, fields("content", "I can help with unlocking, ending a ride, fees and coupons. You asked: \"" + question + "\""));
    }

    // ---- helpers ----

    /** The user's region, HK for a guest. */
    private String region(Request r) {
        JsonElement region = r.user() == null ? null : r.user().get("region");
        return region == null || region.isJsonNull() ? "HK" : region.getAsString();
    }

    /** The region whose center is nearest the point. */
    private String regionAt(double lat, double lon) {
        String best = "HK";
        double bestKm = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> c : state.seed("region_centers").getAsJsonObject().entrySet()) {
            JsonArray at = c.getValue().getAsJsonArray();
            double d = km(lat, lon, at.get(0).getAsDouble(), at.get(1).getAsDouble());
            if (d < bestKm) {
                best = c.getKey();
                bestKm = d;
            }
        }
        return best;
    }

    /** The items inside the box topleft_lat/lon .. bottomright_lat/lon; all of them when there is no box. */
    private static JsonArray inBox(Request r, JsonElement items, String latKey, String lonKey) {
        Double top = number(r.field("topleft_lat"));
        Double left = number(r.field("topleft_lon"));
        Double bottom = number(r.field("bottomright_lat"));
        Double right = number(r.field("bottomright_lon"));
        JsonArray inside = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            double lat = e.getAsJsonObject().get(latKey).getAsDouble();
            double lon = e.getAsJsonObject().get(lonKey).getAsDouble();
            if (top == null || left == null || bottom == null || right == null
                    || (lat <= Math.max(top, bottom) && lat >= Math.min(top, bottom) && lon >= Math.min(left, right) && lon <= Math.max(left, right))) {
                inside.add(e);
            }
        }
        return inside;
    }

    private JsonObject bike(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : state.seed("bikes").getAsJsonArray()) {
            JsonObject bike = e.getAsJsonObject();
            if (code.equalsIgnoreCase(bike.get("bike_number").getAsString()) || code.equals(bike.get("id").getAsString())
                    || code.equalsIgnoreCase(bike.get("lock_id").getAsString())) {
                return bike;
            }
        }
        return null;
    }

    /** The coupon whose code a scanned QR holds, with its place in the list as its redeem_id; null when none. */
    private JsonObject scannedCoupon(String code) {
        JsonArray coupons = state.seed("coupon_codes").getAsJsonArray();
        for (int i = 0; i < coupons.size(); i++) {
            JsonObject coupon = coupons.get(i).getAsJsonObject();
            if (coupon.get("code").getAsString().equalsIgnoreCase(String.valueOf(code))) {
                coupon.addProperty("redeem_id", i + 1);
                return coupon;
            }
        }
        return null;
    }

    private JsonObject plan(Request r, String name) {
        if ("pending_debt".equals(name)) {
            return debtPlan(r);
        }
        for (JsonElement e : packages(r, plan -> true).getAsJsonArray("packages")) {
            if (is(e.getAsJsonObject(), "package", name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * What a paid plan gives the user, once a test marks its payment paid (BackendState.settle): its money and ride
     * credits with their records, and for a pass (is_free_ride) the pass of its free_ride_type for its valid days.
     */
    static JsonObject planCredit(JsonObject plan, String name, double paid, String paySrc) {
        int credits = intOf(plan, "credits");
        JsonObject record = fields("paysrc", paySrc, "time", now(), "package_type", name,
                "package_name", plan.get("display_name").getAsString(), "payment_method", paySrc);
        record.addProperty("money", paid);
        record.addProperty("give_money", plan.get("give_amount").getAsDouble());
        JsonObject credit = new JsonObject();
        credit.addProperty("money", plan.get("recharge_amount").getAsDouble() + plan.get("give_amount").getAsDouble());
        credit.addProperty("ride_credit", credits);
        credit.add("record", record);
        if (credits > 0) {
            JsonObject c = credit("package", credits, name, plan.get("display_name").getAsString());
            c.addProperty("order_money", paid);
            credit.add("credit_record", c);
        }
        if (plan.has("is_free_ride") && plan.get("is_free_ride").getAsBoolean()) {
            JsonObject pass = fields("package_type", plan.get("free_ride_type").getAsString(), "display_name", plan.get("display_name").getAsString());
            pass.add("valid_days", plan.get("valid_days"));
            credit.add("pass", pass);
        }
        return credit;
    }

    private static JsonObject credit(String type, int credits, String packageType, String name) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        JsonObject c = fields("type", type, "package_type", packageType, "display_name", name,
                "created_at", now.format(BackendState.WALL_CLOCK), "expiry_at", now.plusDays(30).format(BackendState.WALL_CLOCK));
        c.addProperty("ride_credit", credits);
        return c;
    }

    /** The user's records of a kind that pass the filter, each mapped to its row shape. */
    private JsonArray rows(Request r, String kind, java.util.function.Function<JsonObject, JsonObject> shape, Predicate<JsonObject> filter) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject record : state.records(r.userId(), kind)) {
            if (filter.test(record)) {
                kept.add(record);
            }
        }
        return toArray(kept, shape);
    }

    private static JsonArray toArray(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> shape) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(shape.apply(item)));
        return array;
    }

    /** One page: offset/limit, or page (from 1) and pagesize; everything when neither is given. */
    static JsonArray page(Request r, JsonArray all) {
        Double limit = number(r.field("limit") != null ? r.field("limit") : r.field("pagesize") != null ? r.field("pagesize") : r.field("page_size"));
        Double offset = number(r.field("offset"));
        Double page = number(first(r, "page", "current_page", "currentpage"));
        if (limit == null || limit <= 0) {
            return all;
        }
        int from = offset != null ? offset.intValue() : page != null ? (Math.max(1, page.intValue()) - 1) * limit.intValue() : 0;
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit.intValue()); i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    /** A JSON object of the given name/value pairs (a null value stays JSON null). */
    static JsonObject fields(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key));
            }
        }
        return o;
    }

    private static JsonObject find(JsonElement items, String key, String value) {
        for (JsonElement e : items.getAsJsonArray()) {
            if (value != null && is(e.getAsJsonObject(), key, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean is(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsString().equals(value);
    }

    /** The bike that a ride command names (key_id, key_code or bike_id), as its bike_number; null when none. */
    private String rideBike(Request r) {
        JsonObject bike = bike(first(r, "key_id", "key_code", "bike_id"));
        return bike == null ? null : bike.get("bike_number").getAsString();
    }

    private static String first(Request r, String... names) {
        for (String name : names) {
            if (r.field(name) != null) {
                return r.field(name);
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The "value"s of a [{value: x}, ...] array, joined by commas. */
    private static String values(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.get(key) != null && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.isJsonObject() ? text(e.getAsJsonObject(), "value") : e.getAsString()));
        }
        return String.join(",", list);
    }

    private static double money(JsonObject o, String key) {
        Double value = number(o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null);
        return value == null ? 0 : value;
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The path segment at this index from the end (0 = last). */
    private static String segment(Request r, int fromEnd) {
        String[] parts = r.path().split("/");
        return parts[parts.length - 1 - fromEnd];
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Now on UTC wall clock, as the app reads record and ride times. */
    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(BackendState.WALL_CLOCK);
    }
}
