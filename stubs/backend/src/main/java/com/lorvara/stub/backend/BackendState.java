package com.lorvara.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's state: seeded from data.json, then kept in memory only. Users are the
 * JSON objects of the data file (the app's User fields); what an endpoint writes into them, later
 * reads return. Every method is synchronized: the server answers on several threads.
 */
public final class BackendState {

    static final DateTimeFormatter WALL_CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId ZONE = ZoneId.of("Asia/Hong_Kong");
    static final ZoneId VN_ZONE = ZoneId.of("Asia/Ho_Chi_Minh");
    private static final long CODE_TTL_MS = 5 * 60 * 1000L;
    private static final long CALL_TTL_MS = 10 * 60 * 1000L;
    private static final int MAX_WRONG_CODES = 5;

    /** A one-time code sent to a phone, keyed by its order_id. */
    private static final class PendingCode {
        final String phone;
        final String code;
        final long expiresAt;
        int wrongTries;

        PendingCode(String phone, String code, long expiresAt) {
            this.phone = phone;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<String, PendingCode> codes = new HashMap<>();
    private final Map<String, Long> callsReceived = new HashMap<>();
    private final Map<Integer, Set<String>> acceptedAnnouncements = new HashMap<>();
    private final Set<String> paidPayments = new HashSet<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<Integer, List<JsonObject>> activeRides = new HashMap<>();
    private final Map<Integer, byte[]> uploads = new HashMap<>();
    private int nextUserId = 1;
    private int nextRecordId = 1;
    private int nextPaymentId = 1;

    BackendState(Path dataFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            int id = user.get("user_id").getAsInt();
            users.put(id, user);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        JsonObject history = seed.has("history") ? seed.getAsJsonObject("history") : new JsonObject();
        for (String key : history.keySet()) {
            history.getAsJsonArray(key).forEach(e -> addRecord(Integer.parseInt(key.split("/")[0]), key.split("/")[1], e.getAsJsonObject().deepCopy()));
        }
    }

    /** A top-level value of the data file, copied so callers may change it freely. */
    synchronized JsonElement seed(String key) {
        JsonElement value = seed.get(key);
        return value == null ? null : value.deepCopy();
    }

    synchronized boolean seedFlag(String key) {
        JsonElement value = seed.get(key);
        return value != null && value.getAsBoolean();
    }

    // ---- users and tokens ----

    /**
     * A user as the server holds it now (copied), with the student verification recorded last as
     * student_offer and student_info; tests read balances here.
     */
    public synchronized JsonObject user(int userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            return null;
        }
        JsonObject copy = user.deepCopy();
        List<JsonObject> student = records(userId, "student");
        copy.addProperty("student_offer", !student.isEmpty());
        if (!student.isEmpty()) {
            copy.add("student_info", student.get(0));
        }
        return copy;
    }

    /** Sets the given fields on a user; returns the updated user. */
    synchronized JsonObject updateUser(int userId, Map<String, String> fields) {
        JsonObject user = users.get(userId);
        fields.forEach(user::addProperty);
        return user.deepCopy();
    }

    /** The token issued to the user at sign-in, or null when signed out. */
    synchronized String token(int userId) {
        return tokens.get(userId);
    }

    /**
     * Signs the phone's user in, registering a new user on the first sign-in. Issues a new token
     * (an earlier one stops working) and returns the user with "token", "is_new_register" and the
     * previous "last_login_at" as the login answer carries them.
     */
    synchronized JsonObject signIn(String phone, Map<String, String> deviceFields) {
        JsonObject user = users.values().stream()
                .filter(u -> phone.equals(u.get("user_phone").getAsString()))
                .findFirst().orElse(null);
        boolean isNew = user == null;
        if (isNew) {
            user = seed.getAsJsonObject("new_user").deepCopy();
            int id = nextUserId++;
            user.addProperty("user_id", id);
            user.addProperty("user_phone", phone);
            user.addProperty("invite_code", "INV" + id);
            users.put(id, user);
        }
        int id = user.get("user_id").getAsInt();
        JsonElement lastLogin = user.get("last_login_at");
        deviceFields.forEach(user::addProperty);
        user.addProperty("last_login_at", LocalDateTime.now(ZONE).format(WALL_CLOCK));
        String token = randomHex(16);
        tokens.put(id, token);

        JsonObject answer = user.deepCopy();
        answer.addProperty("token", token);
        answer.addProperty("is_new_register", isNew);
        answer.add("last_login_at", isNew || lastLogin == null ? null : lastLogin.deepCopy());
        return answer;
    }

    /** True when some user has this invite code. */
    synchronized boolean hasInviteCode(String code) {
        return users.values().stream().anyMatch(u -> code.equalsIgnoreCase(u.get("invite_code").getAsString()));
    }

    /** The id of the user with this phone number (digits, with the country code), or 0 when none has it. */
    synchronized int userIdByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.get("user_phone").getAsString()))
                .mapToInt(u -> u.get("user_id").getAsInt()).findFirst().orElse(0);
    }

    synchronized void signOut(int userId) {
        tokens.remove(userId);
    }

    // ---- one-time codes ----

    /** Makes a new six-digit code for the phone; returns its order_id. An older code stops working. */
    synchronized String newCode(String phone, String channel) {
        codes.values().removeIf(c -> c.phone.equals(phone));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String orderId = randomHex(8);
        codes.put(orderId, new PendingCode(phone, code, System.currentTimeMillis() + CODE_TTL_MS));
        System.out.println("[backend] one-time code for +" + phone + " via " + channel + ": " + code
                + " (order_id " + orderId + ")");
        return orderId;
    }

    /** True when the code matches the one sent for this order and phone; a match uses it up. */
    synchronized boolean checkCode(String phone, String orderId, String code) {
        PendingCode pending = codes.get(orderId);
        if (pending == null || !pending.phone.equals(phone)
                || pending.expiresAt < System.currentTimeMillis()) {
            return false;
        }
        if (!pending.code.equals(code)) {
            if (++pending.wrongTries >= MAX_WRONG_CODES) {
                codes.remove(orderId);
            }
            return false;
        }
        codes.remove(orderId);
        return true;
    }

    // ---- sign-in by phone call ----

    /** Test hook: the phone has called the verification number, as the phone network would report. */
    public synchronized void receiveCall(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        callsReceived.put(digits, System.currentTimeMillis() + CALL_TTL_MS);
        System.out.println("[backend] call received from +" + digits);
    }

    /** True once per received call: a sign-in uses it up. */
    synchronized boolean takeCall(String phone) {
        Long until = callsReceived.remove(phone);
        return until != null && until >= System.currentTimeMillis();
    }

    // ---- announcements ----

    synchronized JsonArray announcementsFor(int userId) {
        Set<String> accepted = acceptedAnnouncements.getOrDefault(userId, Set.of());
        JsonArray open = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            if (!accepted.contains(e.getAsJsonObject().get("id").getAsString())) {
                open.add(e.deepCopy());
            }
        }
        return open;
    }

    synchronized boolean acceptAnnouncement(int userId, String id) {
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                acceptedAnnouncements.computeIfAbsent(userId, k -> new HashSet<>()).add(id);
                return true;
            }
        }
        return false;
    }

    // ---- payments (a billing service: unpaid unless a test says otherwise) ----

    /** Test hook: only a test's own call marks a payment paid. */
    public synchronized void markPaid(String paymentId) {
        paidPayments.add(paymentId);
        settle(paymentId);
    }

    synchronized boolean isPaid(String paymentId) {
        return paidPayments.contains(paymentId);
    }

    // ---- update check ----

    /** Test hook: the latest and the forced app versions that the update check compares with. */
    public synchronized void setAppVersions(String latest, String forced) {
        JsonObject trade = seed.getAsJsonObject("trade");
        trade.addProperty("version", latest);
        trade.addProperty("strong_version", forced);
    }

    /** Test hook: turns one of the app's allowed features (trade.features) on or off. */
    public synchronized void setFeature(String name, boolean on) {
        seed.getAsJsonObject("trade").getAsJsonObject("features").addProperty(name, on);
    }

    /** Test hook: whether the init config offers a region ("HK", "VN"). */
    public synchronized void setRegionOpen(String region, boolean open) {
        seed.getAsJsonObject("region").addProperty(region, open);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- one-time codes sent to an e-mail address ----

    /** True when the code matches the one last sent to this key (an e-mail address); a match uses it up. */
    synchronized boolean checkCodeFor(String key, String code) {
        for (Map.Entry<String, PendingCode> e : codes.entrySet()) {
            if (e.getValue().phone.equals(key)) {
                return checkCode(key, e.getKey(), code);
            }
        }
        return false;
    }

    // ---- a user's records: rides, recharges, credits, feedback, coupons, verifications ----

    /** The user's records of one kind, newest first, copied. */
    synchronized List<JsonObject> records(int userId, String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject record : records.getOrDefault(userId + "/" + kind, List.of())) {
            copy.add(0, record.deepCopy());
        }
        return copy;
    }

    /** Every user's records of one kind, copied. */
    synchronized List<JsonObject> allRecords(String kind) {
        List<JsonObject> all = new ArrayList<>();
        records.forEach((key, list) -> list.stream().filter(x -> key.endsWith("/" + kind)).forEach(x -> all.add(x.deepCopy())));
        return all;
    }

    /** Adds a record, giving it the next "id" when it has none; returns it. */
    synchronized JsonObject addRecord(int userId, String kind, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextRecordId++);
        }
        records.computeIfAbsent(userId + "/" + kind, k -> new ArrayList<>()).add(record);
        return record.deepCopy();
    }

    /** Removes the user's record of a kind with this id; false when there is none. */
    synchronized boolean removeRecord(int userId, String kind, String id) {
        return records.getOrDefault(userId + "/" + kind, new ArrayList<>()).removeIf(r -> r.get("id").getAsString().equals(id));
    }

    // ---- money ----

    /** Adds to the user's wallet balance and ride credits (either may be negative). */
    synchronized JsonObject addMoney(int userId, double money, int rideCredits) {
        JsonObject user = users.get(userId);
        double balance = Double.parseDouble(user.get("money").getAsString()) + money;
        user.addProperty("money", String.format(java.util.Locale.ROOT, "%.2f", balance));
        user.addProperty("ride_credit", user.get("ride_credit").getAsInt() + rideCredits);
        return user.deepCopy();
    }

    // ---- payments ----

    /**
     * Records a payment that waits to be paid; its "credit" part ({money, ride_credit, record})
     * goes to the user once a test marks it paid. Ids count up from 1, so a test may mark one paid
     * before it is made.
     */
    synchronized String newPayment(int userId, JsonObject payment) {
        String id = String.valueOf(nextPaymentId++);
        payment.addProperty("id", id);
        payment.addProperty("user_id", userId);
        payment.addProperty("created_ms", System.currentTimeMillis());
        payments.put(id, payment);
        settle(id);
        return id;
    }

    synchronized JsonObject payment(String id) {
        JsonObject payment = payments.get(id);
        return payment == null ? null : payment.deepCopy();
    }

    /**
     * The user's newest unpaid web payment (its pay page can still be paid; a card charge answered unpaid was declined)
     * for a package (any package when null) made within the last ms, or null.
     */
    synchronized JsonObject recentUnpaid(int userId, String packageName, long ms) {
        return payments.values().stream()
                .filter(p -> p.get("user_id").getAsInt() == userId && !paidPayments.contains(p.get("id").getAsString()))
                .filter(p -> p.has("kind") && "web".equals(p.get("kind").getAsString()))
                .filter(p -> packageName == null || packageName.equals(p.get("package").getAsString()))
                .filter(p -> p.get("created_ms").getAsLong() >= System.currentTimeMillis() - ms)
                .findFirst().map(JsonObject::deepCopy).orElse(null);
    }

    private void settle(String id) {
        JsonObject payment = payments.get(id);
        if (payment == null || !paidPayments.contains(id) || payment.has("settled")) {
            return;
        }
        payment.addProperty("settled", true);
        JsonObject credit = payment.getAsJsonObject("credit");
        if (credit != null) {
            int userId = payment.get("user_id").getAsInt();
            addMoney(userId, credit.get("money").getAsDouble(), credit.get("ride_credit").getAsInt());
            addRecord(userId, "recharges", credit.getAsJsonObject("record").deepCopy());
            if (credit.has("credit_record")) {
                addCredit(userId, credit.getAsJsonObject("credit_record").deepCopy());
            }
            if (credit.has("pass")) {
                addPass(userId, credit.getAsJsonObject("pass").deepCopy());
            }
        }
        System.out.println("[backend] payment " + id + " paid");
    }

    /** Adds a "credits" record (a package's or a coupon's ride credits) with its expiry_at. */
    synchronized void addCredit(int userId, JsonObject credit) {
        JsonObject record = addRecord(userId, "credits", credit);
        // the user's ride credits expire with the earliest package that holds them (the HK wallet reads the user's expiry
        // on HK wall clock, the VN wallet in UTC)
        String expiry = users.get(userId).has("ride_credit_expiry_at") ? users.get(userId).get("ride_credit_expiry_at").getAsString() : "";
        String packageExpiry = vn(userId) ? record.get("expiry_at").getAsString() : hkWallClock(record.get("expiry_at").getAsString());
        if (expiry.isEmpty() || expiry.compareTo(packageExpiry) > 0) {
            users.get(userId).addProperty("ride_credit_expiry_at", packageExpiry);
        }
    }

    /**
     * A paid pass (package_type, display_name, valid_days) starts now: it becomes a "passes" record, and the user rides
     * free (is_free_ride, free_ride_type, free_ride_expiry_at and its days) until the latest pass expires. Pass times
     * are in UTC, the user's free_ride_expiry_at on HK wall clock, as the app reads them.
     */
    private void addPass(int userId, JsonObject pass) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        int days = pass.remove("valid_days").getAsInt();
        pass.addProperty("created_at", now.format(WALL_CLOCK));
        pass.addProperty("free_ride_expiry_at", now.plusDays(days).format(WALL_CLOCK));
        pass.addProperty("is_free_ride", 1);
        addRecord(userId, "passes", pass);
        JsonObject user = users.get(userId);
        if (!user.has("free_ride_expiry_days") || user.get("free_ride_expiry_days").getAsInt() < days) {
            user.addProperty("is_free_ride", 1);
            user.addProperty("free_ride_expiry_days", days);
            user.add("free_ride_type", pass.get("package_type"));
            user.addProperty("free_ride_expiry_at", hkWallClock(pass.get("free_ride_expiry_at").getAsString()));
        }
    }

    /** A UTC time ("yyyy-MM-dd HH:mm:ss") on HK wall clock, as the app reads the user's expiry fields. */
    static String hkWallClock(String utc) {
        return wallClock(utc, ZONE);
    }

    /** A UTC time ("yyyy-MM-dd HH:mm:ss") on the wall clock of the user's region (VN or HK), as the stand-in's own pages print it. */
    synchronized String wallClock(int userId, String utc) {
        return wallClock(utc, vn(userId) ? VN_ZONE : ZONE);
    }

    private static String wallClock(String utc, ZoneId zone) {
        return LocalDateTime.parse(utc, WALL_CLOCK).atOffset(ZoneOffset.UTC).atZoneSameInstant(zone).format(WALL_CLOCK);
    }

    private boolean vn(int userId) {
        return users.get(userId).has("region") && "VN".equals(users.get(userId).get("region").getAsString());
    }

    // ---- rides ----

    /** The user's ride in progress (the latest, when there are several), or null. */
    synchronized JsonObject activeRide(int userId) {
        return activeRide(userId, null);
    }

    /** The user's ride in progress on this bike (on any bike: null), or null. */
    synchronized JsonObject activeRide(int userId, String bikeNumber) {
        JsonObject ride = ride(userId, bikeNumber);
        return ride == null ? null : ride.deepCopy();
    }

    /** The user's rides in progress, in the order they started. */
    synchronized List<JsonObject> activeRides(int userId) {
        List<JsonObject> rides = new ArrayList<>();
        activeRides.getOrDefault(userId, List.of()).forEach(ride -> rides.add(ride.deepCopy()));
        return rides;
    }

    /** True when some user rides the bike now. */
    synchronized boolean bikeInUse(String bikeNumber) {
        return activeRides.values().stream().flatMap(List::stream).anyMatch(r -> bikeNumber.equals(r.get("bike_number").getAsString()));
    }

    synchronized JsonObject startRide(int userId, JsonObject ride) {
        ride.addProperty("id", nextRecordId++);
        activeRides.computeIfAbsent(userId, id -> new ArrayList<>()).add(ride);
        return ride.deepCopy();
    }

    /** Sets fields of the ride in progress on this bike (on any bike: null); returns it, or null when there is none. */
    synchronized JsonObject updateRide(int userId, String bikeNumber, Map<String, String> fields) {
        JsonObject ride = ride(userId, bikeNumber);
        if (ride == null) {
            return null;
        }
        fields.forEach(ride::addProperty);
        return ride.deepCopy();
    }

    /** Ends the ride in progress on this bike (on any bike: null): it becomes a "rides" record. Returns it, or null when there is none. */
    synchronized JsonObject endRide(int userId, String bikeNumber, Map<String, String> fields) {
        JsonObject ride = ride(userId, bikeNumber);
        if (ride == null) {
            return null;
        }
        activeRides.get(userId).remove(ride);
        fields.forEach(ride::addProperty);
        return addRecord(userId, "rides", ride);
    }

    /** The latest of the user's rides in progress on this bike (on any bike: null), or null. */
    private JsonObject ride(int userId, String bikeNumber) {
        List<JsonObject> rides = activeRides.getOrDefault(userId, List.of());
        for (int i = rides.size() - 1; i >= 0; i--) {
            if (bikeNumber == null || bikeNumber.equals(rides.get(i).get("bike_number").getAsString())) {
                return rides.get(i);
            }
        }
        return null;
    }

    // ---- uploads ----

    synchronized int upload(byte[] bytes) {
        int id = nextRecordId++;
        uploads.put(id, bytes);
        return id;
    }

    synchronized byte[] uploaded(int id) {
        return uploads.get(id);
    }

    // ---- power banks ----

    /** How many power banks this cabinet has lent that aren't back. */
    synchronized int powerBanksOut(String device) {
        return (int) records.entrySet().stream().filter(e -> e.getKey().endsWith("/power_banks"))
                .flatMap(e -> e.getValue().stream())
                .filter(p -> device.equals(p.get("device_name").getAsString()) && "1".equals(p.get("status").getAsString())).count();
    }

    /** Test hook: the power bank of this rental is back in a cabinet; the rental ends (status 3). */
    public synchronized boolean returnPowerBank(String orderNo) {
        for (Map.Entry<String, List<JsonObject>> e : records.entrySet()) {
            for (JsonObject p : e.getValue()) {
                if (e.getKey().endsWith("/power_banks") && orderNo.equals(p.get("order_no").getAsString()) && "1".equals(p.get("status").getAsString())) {
                    p.addProperty("status", "3");
                    p.addProperty("end_ms", System.currentTimeMillis());
                    p.addProperty("end_time", LocalDateTime.now(ZoneOffset.UTC).format(WALL_CLOCK));
                    return true;
                }
            }
        }
        return false;
    }
}
