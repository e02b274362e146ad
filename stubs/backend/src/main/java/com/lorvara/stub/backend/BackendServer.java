package com.lorvara.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own HTTP backend, which can't be had here.
 *
 * <p>A local server on the JDK's com.sun.net.httpserver and Gson, bound to a free port of
 * 127.0.0.1. It answers the endpoints that the app's Retrofit services call (core/network/service,
 * the legacy com.lorvara.service ones), in the shapes that the app's models read: every answer is
 * the ApiResponse wrapper {status, msg, data, method, curtime}, where status 1 is success. The
 * answers are computed from the request and from {@link BackendState}, which data.json beside this
 * tree seeds and which then lives in memory: what a call writes, later reads return.
 *
 * <p>Sign-in: sending the one-time code makes a random code and prints it on this console; only
 * that code signs in. Login returns a token. Later calls carry it as the app signs its requests:
 * headers userid, timestamp, ownerid and sign = md5("user_id=U|timestamp=T|token=TOKEN|owner_id=O").
 * A signed call whose sign doesn't match the user's current token gets HTTP 401 where a user is
 * needed. Payments answer unpaid; only a test's {@link #markPaid} sets one paid.
 *
 * <p>Tests start it with {@link #start()} and point the app's base URL at {@link #baseUrl()}
 * (system property lorvara.api.baseUrl). {@link #main} runs it alone; on its console,
 * "call PHONE" plays an incoming verification call and "return ORDER_NO" puts a rented power
 * bank back in a cabinet.
 */
public final class BackendServer {

    /** The data file; the property lorvara.backend.data may point elsewhere. */
    public static final String DATA_FILE = "stubs/backend/data.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String PENDING_CALL = "phone_number_incorrt";
    private static final Pattern MULTIPART_PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n",
            Pattern.CASE_INSENSITIVE);

    /**
     * One request as a handler sees it; user is null when the call isn't signed in. form holds the
     * query, form and multipart fields (an uploaded file as the URL it is served at); json the body
     * when it is JSON, else an empty object.
     */
    record Request(String path, Map<String, String> form, Headers headers, JsonObject user, JsonObject json) {
        String field(String name) {
            String value = form.get(name);
            return value == null || value.isBlank() ? null : value.trim();
        }

        String method() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        int userId() {
            return user.get("user_id").getAsInt();
        }
    }

    /** An answer: a JSON body, or raw bytes of the given content type. */
    record Reply(int httpCode, JsonObject body, byte[] raw, String type) {
        Reply(int httpCode, JsonObject body) {
            this(httpCode, body, null, null);
        }
    }

    interface Handler {
        Reply handle(Request request);
    }

    private final BackendState state;
    private final JobEndpoints jobs;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(BackendState state) throws IOException {
        this.state = state;
        // start-up
        routes.put("share/view/init", this::initConfig);
        routes.put("share/view/config", signedIn(r -> ok(r, appConfig(r.user()))));
        // sign-in
        routes.put("share/api_and/sendsmshzqmtnfbxkrljpcy", this::sendSmsCode);
        routes.put("share/api_and/sendsms", this::sendSmsCode);
        routes.put("share/api_and/sendzalo", r -> sendCode(r, "zalo"));
        routes.put("share/api_and/login", this::loginWithCode);
        routes.put("share/api_and/loginV2", r -> loginByCall(r, r.field("phone")));
        routes.put("user/login_call_request", this::requestCall);
        routes.put("user/login_call_check", r -> loginByCall(r, phoneOf(r)));
        // session and user
        routes.put("share/api_and/userinfov2", signedIn(r -> ok(r, r.user())));
        routes.put("share/api_and/updateversion", signedIn(this::updateDeviceInfo));
        routes.put("share/api_and/logout", signedIn(this::logout));
        routes.put("share/api_and/changeuserregion", signedIn(this::changeRegion));
        routes.put("share/api_and/changepreferlanguage", signedIn(this::changeLanguage));
        routes.put("share/api_and/acceptannoucement", signedIn(this::acceptAnnouncement));
        // the jobs' endpoints
        jobs = new JobEndpoints(state, this::baseUrl);
        jobs.register(routes);
        new HkShellEndpoints(state).register(routes);
        new WalletEndpoints(state, this::baseUrl).register(routes);
        new ProfileEndpoints().register(routes);
        new CheckoutEndpoints(state, jobs).register(routes);
        new MapsEndpoints(state).register(routes);
        new BookingEndpoints(state).register(routes);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the server on a free port of 127.0.0.1, seeded from the data file. */
    public static BackendServer start() throws IOException {
        return start(Path.of(System.getProperty("lorvara.backend.data", DATA_FILE)));
    }

    public static BackendServer start(Path dataFile) throws IOException {
        BackendServer server = new BackendServer(new BackendState(dataFile));
        System.out.println("[backend] listening on " + server.baseUrl());
        return server;
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public BackendState state() {
        return state;
    }

    /** Test hook: marks a payment paid; payments answer unpaid otherwise. */
    public void markPaid(String paymentId) {
        state.markPaid(paymentId);
    }

    /** Test hook: the phone has made the sign-in verification call. */
    public void receiveCall(String phone) {
        state.receiveCall(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("call")) {
                server.receiveCall(words[1]);
            } else if (words.length == 2 && words[0].equals("return")) {
                server.state().returnPowerBank(words[1]);
            } else if (words[0].equals("quit")) {
                break;
            }
        }
        server.stop();
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Handler handler = routes.get(path);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (handler == null && route.getKey().contains("{id}")
                    && path.matches(route.getKey().replace("{id}", "[^/]+"))) {
                handler = route.getValue();
            }
        }
        Reply reply;
        if (handler == null) {
            reply = new Reply(404, answer(0, "Not found: " + path, JsonNull.INSTANCE, path));
        } else {
            Map<String, String> form = new LinkedHashMap<>();
            JsonObject json = new JsonObject();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, form);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : json;
            }
            Headers headers = exchange.getRequestHeaders();
            try {
                reply = handler.handle(new Request(path, form, headers, signedInUser(headers), json));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, answer(0, "Server error", JsonNull.INSTANCE, path));
            }
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> " + reply.httpCode()
                + (reply.body() == null ? " " + reply.type() : " status=" + reply.body().get("status")));
        byte[] bytes = reply.raw() != null ? reply.raw() : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw() != null ? reply.type() : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.httpCode(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The form-data parts of a multipart body, nested ones too: a text part as its value, a file
     * part as the URL of its stored copy.
     */
    private void parseMultipart(byte[] body, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher part = MULTIPART_PART.matcher(text);
        while (part.find()) {
            int start = part.end();
            int end = text.indexOf("\r\n--", start);
            String value = text.substring(start, end < 0 ? text.length() : end);
            if (part.group(2) != null) {
                byte[] file = value.getBytes(StandardCharsets.ISO_8859_1);
                into.put(part.group(1), baseUrl() + "share/view/upload/" + state.upload(file));
            } else if (!value.startsWith("--")) {
                into.put(part.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * The user whose current token signs this request, or null for a guest (userid 0 or none) and
     * for a sign that doesn't match.
     */
    private JsonObject signedInUser(Headers headers) {
        String userId = headers.getFirst("userid");
        String sign = headers.getFirst("sign");
        if (userId == null || sign == null || !userId.matches("[1-9][0-9]{0,8}")) {
            return null;
        }
        String token = state.token(Integer.parseInt(userId));
        if (token == null) {
            return null;
        }
        String origin = "user_id=" + userId + "|timestamp=" + headers.getFirst("timestamp")
                + "|token=" + token + "|owner_id=" + headers.getFirst("ownerid");
        return md5(origin).equals(sign) ? state.user(Integer.parseInt(userId)) : null;
    }

    static Handler signedIn(Handler handler) {
        return r -> r.user() == null
                ? new Reply(401, answer(0, "Unauthorized", JsonNull.INSTANCE, r.method()))
                : handler.handle(r);
    }

    // ---- answers ----

    static JsonObject answer(int status, String msg, JsonElement data, String method) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        body.addProperty("method", method);
        body.addProperty("curtime", System.currentTimeMillis() / 1000L);
        return body;
    }

    static Reply ok(Request r, JsonElement data) {
        return new Reply(200, answer(1, "", data, r.method()));
    }

    static Reply refused(Request r, String msg) {
        return new Reply(200, answer(0, msg, JsonNull.INSTANCE, r.method()));
    }

    // ---- start-up ----

    /** share/view/init: a guest or a stale token gets require_login, so the app goes to sign-in. */
    private Reply initConfig(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("require_login", r.user() == null);
        data.add("tabs", state.seed("tabs"));
        data.add("index_view", state.seed("index_view"));
        data.add("config", appConfig(r.user()));
        data.add("region", state.seed("region"));
        data.add("announcement", r.user() == null ? new JsonArray() : state.announcementsFor(r.userId()));
        for (String flag : new String[] {"use_google_voice", "use_sms_login", "use_zalo_otp", "use_android_mvvm"}) {
            data.addProperty(flag, state.seedFlag(flag));
        }
        return ok(r, data);
    }

    /** The AppConfig shape: user, trade (with the update-check versions), ride and scan state. */
    private JsonObject appConfig(JsonObject user) {
        JsonObject config = new JsonObject();
        config.add("user", user);
        JsonObject trade = state.seed("trade").getAsJsonObject();
        if (user != null) {
            trade.addProperty("card_url", jobs.couponListUrl(user));
        }
        config.add("trade", trade);
        config.add("notifications", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("region", state.seed("region"));
        data.addProperty("use_sms_login", state.seedFlag("use_sms_login"));
        data.addProperty("use_zalo_otp", state.seedFlag("use_zalo_otp"));
        config.add("data", data);
        if (user != null) {
            boolean canRide = Double.parseDouble(user.get("money").getAsString()) > 0
                    || intOf(user, "ride_credit") > 0 || intOf(user, "is_free_ride") == 1;
            config.add("notifications", MapsEndpoints.mapNotices(user, trade, canRide));
            config.addProperty("ride_status", "idle");
            JsonObject scan = new JsonObject();
            scan.addProperty("msg", canRide ? "" : "Please top up your wallet before riding.");
            scan.addProperty("action", canRide ? "allow_scan" : "go_to_recharge_package");
            config.add("scan_btn", scan);
            JsonObject recharge = new JsonObject();
            recharge.addProperty("need_conent", false);
            recharge.addProperty("need_recharge", !canRide);
            config.add("recharge", recharge);
        }
        return config;
    }

    // ---- sign-in ----

    /** The one-time code path: with a "call" field (VN) 1 means a voice call, else an SMS. */
    private Reply sendSmsCode(Request r) {
        return sendCode(r, "1".equals(r.field("call")) ? "call" : "sms");
    }

    private Reply sendCode(Request r, String channel) {
        String phone = digits(r.field("phone"));
        if (phone == null) {
            return refused(r, "Invalid phone number");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", state.newCode(phone, channel));
        data.addProperty("ref_id", state.randomHex(4));
        data.addProperty("info", channel);
        return ok(r, data);
    }

    /** share/api_and/login: phone + order_id + code. A wrong code gets an empty msg, so the app shows its own. */
    private Reply loginWithCode(Request r) {
        String phone = digits(r.field("phone"));
        String orderId = r.field("order_id");
        String code = r.field("code");
        if (phone == null || orderId == null || code == null || !state.checkCode(phone, orderId, code)) {
            System.out.println("[backend] wrong one-time code for " + r.field("phone"));
            return refused(r, "");
        }
        return signInAnswer(r, phone);
    }

    private Reply requestCall(Request r) {
        String phone = phoneOf(r);
        if (phone == null) {
            return refused(r, "Invalid phone number");
        }
        String number = state.seed("call_verify_number").getAsString();
        System.out.println("[backend] waiting for +" + phone + " to call " + number);
        return ok(r, new JsonPrimitive(number));
    }

    /** loginV2 and login_call_check: sign in once the phone's verification call has come in. */
    private Reply loginByCall(Request r, String phone) {
        phone = digits(phone);
        if (phone == null || !state.takeCall(phone)) {
            return refused(r, PENDING_CALL);
        }
        return signInAnswer(r, phone);
    }

    /** The login answer: data is the user with its new token; is_new_register and last_login_at beside it. */
    private Reply signInAnswer(Request r, String phone) {
        Map<String, String> device = new LinkedHashMap<>();
        for (String key : new String[] {"os_version", "version", "device_token"}) {
            if (r.field(key) != null) {
                device.put(key, r.field(key));
            }
        }
        JsonObject user = state.signIn(phone, device);
        JsonElement isNew = user.remove("is_new_register");
        JsonElement lastLogin = user.remove("last_login_at");
        System.out.println("[backend] signed in user " + user.get("user_id") + " (+" + phone + ")");
        Reply reply = ok(r, user);
        reply.body().add("is_new_register", isNew);
        reply.body().add("last_login_at", lastLogin);
        return reply;
    }

    // ---- session and user ----

    private Reply updateDeviceInfo(Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : new String[] {"version", "os_version", "device_manufacturer", "device_model", "device_build_id"}) {
            if (r.field(key) != null) {
                fields.put(key, r.field(key));
            }
        }
        if (fields.isEmpty()) {
            return refused(r, "Nothing to update");
        }
        return ok(r, state.updateUser(r.userId(), fields));
    }

    private Reply logout(Request r) {
        state.signOut(r.userId());
        return ok(r, JsonNull.INSTANCE);
    }

    private Reply changeRegion(Request r) {
        String region = r.field("region");
        JsonElement available = region == null ? null : state.seed("region").getAsJsonObject().get(region);
        if (available == null || !available.getAsBoolean()) {
            return refused(r, "Region not available");
        }
        return ok(r, state.updateUser(r.userId(), Map.of("region", region)));
    }

    private Reply changeLanguage(Request r) {
        String language = r.field("prefer_language");
        if (language == null) {
            return refused(r, "Missing language");
        }
        return ok(r, state.updateUser(r.userId(), Map.of("prefer_language", language)));
    }

    private Reply acceptAnnouncement(Request r) {
        String id = r.field("id");
        if (id == null || !state.acceptAnnouncement(r.userId(), id)) {
            return refused(r, "Unknown announcement");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return ok(r, data);
    }

    // ---- helpers ----

    /** country_code + mobile as one number without "+", as the share/api_and calls send "phone". */
    private static String phoneOf(Request r) {
        String country = r.field("country_code");
        String mobile = r.field("mobile");
        return country == null || mobile == null ? null : digits(country + mobile);
    }

    /** The number's digits, or null when it isn't a phone number. */
    static String digits(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[\\s+-]", "");
        return digits.matches("[0-9]{8,15}") ? digits : null;
    }

    static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
