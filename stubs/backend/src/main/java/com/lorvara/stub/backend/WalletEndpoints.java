package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.refused;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Request;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wallet and records endpoints that JobEndpoints doesn't answer: power-bank rental records,
 * saved cards (Stripe customer and its cards, kept per user), payment consents, the plain
 * recharge schema, the recharges' receipts (a PDF behind a signed link), the subscription
 * (view, cancel, subscribe by a saved card), the deposit (pay by a saved card, refund, exchange)
 * and the legacy wallet's card top-up, pay password and balance transfer. Answers come from
 * {@link BackendState}; what one call writes, later reads return.
 */
final class WalletEndpoints {

    private static final String API = "share/api_and/";
    /** A card token of the Stripe stand-in: brand code, last four digits, expiry (MMYY), then a random part. */
    private static final Pattern CARD_TOKEN = Pattern.compile("tok_([a-z]+)_([0-9]{4})_([0-9]{2})([0-9]{2})_[0-9a-f]+");
    /** Stripe's card brand names by the brand codes that tokens carry. */
    private static final Map<String, String> BRANDS = Map.of("visa", "Visa", "mastercard", "MasterCard", "amex", "American Express",
            "discover", "Discover", "jcb", "JCB", "diners", "Diners Club", "unionpay", "UnionPay");

    private final BackendState state;
    private final Supplier<String> baseUrl;

    WalletEndpoints(BackendState state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    void register(Map<String, Handler> routes) {
        routes.put(API + "rentalpowerbanklist", signedIn(r -> ok(r, powerBankRecords(r))));
        routes.put(API + "stripe", signedIn(this::stripe));
        routes.put(API + "PaymentConsentList", signedIn(this::paymentConsents));
        routes.put(API + "airWallexPaymentConsentList", signedIn(r -> ok(r, JobEndpoints.fields())));
        routes.put(API + "airWallexPaymentConsent", signedIn(this::newConsent));
        routes.put(API + "rentalpowerbank", signedIn(this::rentPowerBank));
        routes.put(API + "retrieveSubscription", signedIn(this::subscription));
        routes.put(API + "CancelSubscription", signedIn(this::cancelSubscription));
        routes.put(API + "RechargeSubscription", signedIn(this::rechargeSubscription));
        routes.put(API + "AntomAuthConult", signedIn(this::alipayHkAuth));
        routes.put(API + "deposit", signedIn(this::deposit));
        routes.put(API + "recharge", signedIn(this::topUp));
        routes.put(API + "refund", signedIn(this::refundDeposit));
        routes.put(API + "exchangeDeposit", signedIn(this::exchangeDeposit));
        routes.put(API + "postright", signedIn(r -> ok(r, payState(state.records(r.userId(), "pay_password").isEmpty() ? 2 : 1))));
        routes.put(API + "checksms", signedIn(this::payPasswordCode));
        routes.put(API + "setpassword", signedIn(this::setPayPassword));
        routes.put(API + "postmoney", signedIn(this::transfer));
        routes.put("locowallet/partner/sign", signedIn(this::partnerSign));
        routes.put("locowallet/partner/page", this::partnerPage);
        routes.put(API + "productidfromseo", this::martPage);
        routes.put("v2/payment/receipt/{id}", signedIn(this::receipt));
        routes.put("v2/payment/receipt/{id}/pdf", this::receiptPdf);
    }

    /** v2/payment/receipt/{id}: the receipt of one of the user's recharges, as a link signed for this user. */
    private BackendServer.Reply receipt(Request r) {
        String id = r.path().split("/")[3];
        if (recharge(r.userId(), id) == null) {
            return new BackendServer.Reply(404, BackendServer.answer(0, "Receipt not found", JsonNull.INSTANCE, r.method()));
        }
        String query = "user=" + r.userId();
        JsonObject data = JobEndpoints.fields("url", baseUrl.get() + "v2/payment/receipt/" + id + "/pdf?" + query
                + "&sign=" + BackendServer.md5(id + query + state.token(r.userId())), "receipt_number", "R" + id);
        data.addProperty("expires_in", 600);
        return ok(r, data);
    }

    /** The receipt's PDF that a signed link opens: one page made from the recharge record's fields. */
    private BackendServer.Reply receiptPdf(Request r) {
        String id = r.path().split("/")[3];
        String user = r.field("user");
        String token = user == null || !user.matches("[0-9]{1,9}") ? null : state.token(Integer.parseInt(user));
        JsonObject record = token == null || !BackendServer.md5(id + "user=" + user + token).equals(r.field("sign"))
                ? null : recharge(Integer.parseInt(user), id);
        if (record == null) {
            return new BackendServer.Reply(403, null, "Forbidden".getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain");
        }
        byte[] pdf = ProfileEndpoints.onePagePdf("Receipt R" + id, record.get("package_name").getAsString(),
                "Amount: " + record.get("money").getAsString(), "Paid by: " + record.get("payment_method").getAsString(),
                "Date: " + state.wallClock(Integer.parseInt(user), record.get("time").getAsString()));
        return new BackendServer.Reply(200, null, pdf, "application/pdf");
    }

    private JsonObject recharge(int userId, String id) {
        for (JsonObject record : state.records(userId, "recharges")) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** The user's power-bank rentals, newest first, as the records screens read them. */
    private JsonArray powerBankRecords(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : state.records(r.userId(), "power_banks")) {
            JsonObject row = JobEndpoints.fields("order_no", p.get("order_no").getAsString(), "amount", p.get("amount").getAsString(),
                    "rent_cabinet", p.get("title").getAsString(), "power_bank_id", p.get("power_bank_id").getAsString(),
                    "start_time", p.get("start_time").getAsString(), "end_time", p.get("end_time").getAsString(),
                    "order_money", p.get("amount").getAsString());
            row.addProperty("status", p.get("status").getAsInt());
            row.addProperty("paid", p.get("paid").getAsInt());
            long end = p.has("end_ms") ? p.get("end_ms").getAsLong() : System.currentTimeMillis();
            row.addProperty("time_diff", (end - p.get("start_ms").getAsLong()) / 1000L);
            rows.add(row);
        }
        return rows;
    }

    /**
     * PaymentConsentList: the user's consent to each method that the bind page offers. Nothing binds
     * here (the Airwallex card flow ends unpaid, the Alipay HK auth page waits), so none is bound.
     */
    private BackendServer.Reply paymentConsents(Request r) {
        JsonObject data = new JsonObject();
        for (String method : new String[] {"payment_airwallex", "payment_alipay_hk"}) {
            JsonObject consent = new JsonObject();
            consent.addProperty("consent", false);
            consent.addProperty("is_default", false);
            data.add(method, consent);
        }
        return ok(r, data);
    }

    /**
     * deposit: pays the trade's deposit by one of the user's saved cards. Billing answers unpaid (the
     * payment waits, status 0); once a test has marked it paid, the next call settles it: the user's
     * deposit_state is "1" and the answer carries stripe "ok".
     */
    private BackendServer.Reply deposit(Request r) {
        if ("1".equals(r.user().get("deposit_state").getAsString())) {
            return refused(r, "Deposit already paid");
        }
        if (state.records(r.userId(), "cards").stream().noneMatch(c -> ("card_" + c.get("id").getAsString()).equals(r.field("card_id")))) {
            return refused(r, "Card not found");
        }
        JsonObject waiting = state.records(r.userId(), "deposits").stream().findFirst().orElse(null);
        if (waiting == null) {
            String amount = state.seed("trade").getAsJsonObject().get("deposit").getAsString();
            String id = state.newPayment(r.userId(), JobEndpoints.fields("package", "deposit", "total", amount));
            waiting = state.addRecord(r.userId(), "deposits", JobEndpoints.fields("payment_id", id, "money", amount));
            System.out.println("[backend] deposit of user " + r.userId() + " waits for payment " + id);
        }
        boolean paid = state.isPaid(waiting.get("payment_id").getAsString());
        if (paid) {
            state.removeRecord(r.userId(), "deposits", waiting.get("id").getAsString());
            state.updateUser(r.userId(), Map.of("deposit_state", "1", "deposit", waiting.get("money").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("recharge_param", JobEndpoints.fields("stripe", paid ? "ok" : "requires_payment"));
        return new BackendServer.Reply(200, BackendServer.answer(paid ? 1 : 0, paid ? "" : "Payment not completed", data, r.method()));
    }

    /**
     * recharge: tops up the legacy wallet by total_fee with one of the user's saved cards (card_id) or a token. Like
     * deposit, billing answers unpaid (status 0) and the top-up waits; once a test has marked it paid, the money is on
     * the balance and the next call for that amount answers "ok" under param.stripe (card) or param.google_pay (token).
     */
    private BackendServer.Reply topUp(Request r) {
        String card = r.field("card_id");
        if (card == null ? r.field("token") == null : state.records(r.userId(), "cards").stream().noneMatch(c -> ("card_" + c.get("id").getAsString()).equals(card))) {
            return refused(r, "Card not found");
        }
        String amount = r.field("total_fee");
        JsonObject waiting = state.records(r.userId(), "top_ups").stream().filter(t -> t.get("money").getAsString().equals(amount)).findFirst().orElse(null);
        if (waiting == null) {
            JsonObject credit = JobEndpoints.fields();
            credit.addProperty("money", Double.parseDouble(amount));
            credit.addProperty("ride_credit", 0);
            credit.add("record", JobEndpoints.fields("paysrc", r.field("paysrc"), "payment_method", r.field("paysrc"), "time", JobEndpoints.now(), "money", amount));
            JsonObject payment = JobEndpoints.fields("package", "recharge", "kind", "recharge");
            payment.add("credit", credit);
            String id = state.newPayment(r.userId(), payment);
            waiting = state.addRecord(r.userId(), "top_ups", JobEndpoints.fields("payment_id", id, "money", amount));
            System.out.println("[backend] recharge of user " + r.userId() + " waits for payment " + id);
        }
        boolean paid = state.isPaid(waiting.get("payment_id").getAsString());
        if (paid) {
            state.removeRecord(r.userId(), "top_ups", waiting.get("id").getAsString());
        }
        JsonObject data = JobEndpoints.fields("paysrc", r.field("paysrc"));
        data.add("param", JobEndpoints.fields(card != null ? "stripe" : "google_pay", paid ? "ok" : "requires_payment"));
        return new BackendServer.Reply(200, BackendServer.answer(paid ? 1 : 0, paid ? "" : "Payment not completed", data, r.method()));
    }

    /** refund: the user's paid deposit goes back to the card (deposit_state "0"); state "1" and the money refunded. */
    private BackendServer.Reply refundDeposit(Request r) {
        if (!"1".equals(r.user().get("deposit_state").getAsString())) {
            return refused(r, "No deposit to refund");
        }
        String money = r.user().get("deposit").getAsString();
        state.updateUser(r.userId(), Map.of("deposit_state", "0", "deposit", "0.00"));
        return ok(r, JobEndpoints.fields("state", "1", "refund_money", money));
    }

    /** exchangeDeposit: the user's paid deposit becomes wallet balance (the trade's exchange amount); the deposit is marked exchanged. */
    private BackendServer.Reply exchangeDeposit(Request r) {
        if (!"1".equals(r.user().get("deposit_state").getAsString())) {
            return refused(r, "depositExchangeFail");
        }
        String amount = state.seed("trade").getAsJsonObject().get("exchange_deposit_to_recharge_amount").getAsString();
        state.updateUser(r.userId(), Map.of("deposit_state", "0", "deposit", "0.00", "is_deposit_exchanged", "1"));
        state.addMoney(r.userId(), Double.parseDouble(amount), 0);
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.add("bill", JobEndpoints.fields("total_money", amount));
        return ok(r, data);
    }

    /** The legacy pay-password answers' data: {"state": n}. */
    private static JsonObject payState(int value) {
        JsonObject data = new JsonObject();
        data.addProperty("state", value);
        return data;
    }

    /** checksms: a one-time code to the signed-in user's phone, to set a new pay password. */
    private BackendServer.Reply payPasswordCode(Request r) {
        String orderId = state.newCode(r.user().get("user_phone").getAsString(), "sms");
        return ok(r, JobEndpoints.fields("status", "ok", "order_id", orderId));
    }

    /**
     * setpassword: sets the pay password, after the code sent to the user's phone (order_id and code)
     * or the old pay password. State 1 when set, 2 for a wrong code, 3 for a wrong old password.
     */
    private BackendServer.Reply setPayPassword(Request r) {
        String newPassword = r.field("newpassword");
        if (newPassword == null || !newPassword.matches("[0-9]{6}")) {
            return refused(r, "The pay password has six digits");
        }
        String orderId = r.field("order_id");
        String code = r.field("code");
        java.util.List<JsonObject> current = state.records(r.userId(), "pay_password");
        if (orderId != null || code != null) {
            if (orderId == null || code == null || !state.checkCode(r.user().get("user_phone").getAsString(), orderId, code)) {
                return ok(r, payState(2));
            }
        } else if (current.isEmpty() || !current.get(0).get("password").getAsString().equals(r.field("oldpassword"))) {
            return ok(r, payState(3));
        }
        current.forEach(p -> state.removeRecord(r.userId(), "pay_password", p.get("id").getAsString()));
        state.addRecord(r.userId(), "pay_password", JobEndpoints.fields("password", newPassword));
        return ok(r, payState(1));
    }

    /**
     * postmoney: moves balance to the user with the phone number userphone, with the pay password.
     * State "1" when moved; else 2 for an unknown (or one's own) number, 3 for too little balance,
     * 4 for an amount under 1, 5 for a wrong pay password.
     */
    private BackendServer.Reply transfer(Request r) {
        java.util.List<JsonObject> password = state.records(r.userId(), "pay_password");
        String phone = String.valueOf(r.field("userphone")).replaceAll("[^0-9]", "");
        int target = state.userIdByPhone(phone);
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.field("money")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String result = password.isEmpty() || !password.get(0).get("password").getAsString().equals(r.field("password")) ? "5"
                : target == 0 || target == r.userId() ? "2"
                : amount < 1 ? "4"
                : amount > Double.parseDouble(r.user().get("money").getAsString()) ? "3" : "1";
        if (result.equals("1")) {
            state.addMoney(r.userId(), -amount, 0);
            state.addMoney(target, amount, 0);
            System.out.println("[backend] user " + r.userId() + " moved " + amount + " to user " + target);
        }
        return ok(r, JobEndpoints.fields("state", result, "amount", String.valueOf(r.field("money"))));
    }

    /** airWallexPaymentConsent: a card-binding consent that waits for the card flow (which ends unpaid). */
    private BackendServer.Reply newConsent(Request r) {
        String id = state.newPayment(r.userId(), JobEndpoints.fields("package", "consent", "total", "0.00"));
        return ok(r, JobEndpoints.fields("client_secret", "cs_" + id, "payment_intent_id", "int_" + id, "status", "REQUIRES_PAYMENT_METHOD",
                "customer_id", "cus_" + r.userId(), "amount", "0", "currency", "HKD"));
    }

    /** AntomAuthConult: binding Alipay HK starts at the wallet's auth page (the pay page stand-in), which waits. */
    private BackendServer.Reply alipayHkAuth(Request r) {
        String id = state.newPayment(r.userId(), JobEndpoints.fields("package", "alipay_hk_auth", "total", "0.00"));
        BackendServer.Reply reply = ok(r, JsonNull.INSTANCE);
        reply.body().addProperty("qr_code_link", baseUrl.get() + "share/view/pay/" + id);
        reply.body().addProperty("bill_id", Long.parseLong(id));
        return reply;
    }

    /** locowallet/partner/sign: the partner page's URL, signed for this user (md5 of the fields and the user's token). */
    private BackendServer.Reply partnerSign(Request r) {
        StringBuilder query = new StringBuilder("user=" + r.userId());
        new java.util.TreeMap<>(r.form()).forEach((k, v) -> query.append('&').append(k).append('=').append(java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8)));
        String signed = baseUrl.get() + "locowallet/partner/page?" + query + "&sign=" + BackendServer.md5(query + state.token(r.userId()));
        JsonObject data = new JsonObject();
        data.add("partner", JobEndpoints.fields("id", "1", "name", "Partner wallet", "client_key", "pk_partner_" + r.userId()));
        JsonArray whitelist = new JsonArray();
        whitelist.add(baseUrl.get());
        data.add("navigate_white_list", whitelist);
        data.addProperty("signed_url", signed);
        return ok(r, data);
    }

    /** The partner page that a signed URL opens: only a valid sign is let in. */
    private BackendServer.Reply partnerPage(Request r) {
        String query = r.form().entrySet().stream().filter(e -> !e.getKey().equals("sign"))
                .map(e -> e.getKey() + "=" + java.net.URLEncoder.encode(e.getValue(), java.nio.charset.StandardCharsets.UTF_8))
                .reduce((a, b) -> a + "&" + b).orElse("");
        String user = r.field("user");
        String token = user == null || !user.matches("[0-9]{1,9}") ? null : state.token(Integer.parseInt(user));
        boolean ok = token != null && BackendServer.md5(query + token).equals(r.field("sign"));
        byte[] html = ("<html><body>" + (ok ? "Partner wallet" : "Forbidden") + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new BackendServer.Reply(ok ? 200 : 403, null, html, "text/html; charset=utf-8");
    }

    /** productidfromseo: the mart page that a store link names (its last path segment), as the link that opens it; an unknown one is not found. */
    private BackendServer.Reply martPage(Request r) {
        JsonElement page = state.seed("mart_pages").getAsJsonObject().get(String.valueOf(r.field("seo")));
        return page == null ? new BackendServer.Reply(404, BackendServer.answer(0, "Page not found", null, r.method())) : ok(r, page);
    }

    /** rentalpowerbank: the cabinet pops the power bank of a rental that startcharge made (order_no and list_id). */
    private BackendServer.Reply rentPowerBank(Request r) {
        for (JsonObject p : state.records(r.userId(), "power_banks")) {
            if (p.get("order_no").getAsString().equals(r.field("order_no")) && p.get("id").getAsString().equals(r.field("list_id"))
                    && p.get("status").getAsString().equals("1")) {
                JsonObject data = JobEndpoints.fields("order_no", p.get("order_no").getAsString(), "device_name", p.get("device_name").getAsString());
                data.addProperty("device_id", p.get("slot_id").getAsInt());
                return ok(r, data);
            }
        }
        return refused(r, "Rental not found");
    }

    /**
     * retrieveSubscription: the user's active subscription (the data file may seed one; one that
     * RechargeSubscription made is active once its first payment is paid), as the Stripe-shaped
     * model reads it; "no record" when there is none.
     */
    private BackendServer.Reply subscription(Request r) {
        for (JsonObject s : state.records(r.userId(), "subscriptions")) {
            if (s.get("status").getAsString().equals("incomplete") && state.isPaid(s.get("payment_id").getAsString())) {
                state.removeRecord(r.userId(), "subscriptions", s.get("id").getAsString());
                s.addProperty("status", "active");
                state.addRecord(r.userId(), "subscriptions", s);
            }
        }
        for (JsonObject s : state.records(r.userId(), "subscriptions")) {
            if (s.get("status").getAsString().equals("active")) {
                return ok(r, s);
            }
        }
        return refused(r, "no record");
    }

    /** CancelSubscription: the active subscription named by subscrib_id ends (status canceled, no renewal). */
    private BackendServer.Reply cancelSubscription(Request r) {
        for (JsonObject s : state.records(r.userId(), "subscriptions")) {
            if (s.get("status").getAsString().equals("active") && s.getAsJsonObject("items").get("subscription").getAsString().equals(r.field("subscrib_id"))) {
                state.removeRecord(r.userId(), "subscriptions", s.get("id").getAsString());
                s.addProperty("status", "canceled");
                s.addProperty("cancel_at_period_end", true);
                state.addRecord(r.userId(), "subscriptions", s);
                return ok(r, new com.google.gson.JsonPrimitive("canceled"));
            }
        }
        return refused(r, "No active subscription");
    }

    /**
     * RechargeSubscription: subscribes to a plan by its price id, paid by one of the user's saved
     * cards. Billing answers the first charge unpaid, as rechargePackage does (status 0, id 0, the
     * payment in source_id); the subscription waits (incomplete) until that payment is paid, and the
     * next call for the plan answers it paid. The paid payment gives the user what the plan gives.
     */
    private BackendServer.Reply rechargeSubscription(Request r) {
        String name = String.valueOf(r.field("package"));
        JsonObject plan = null;
        for (JsonElement e : state.seed("plans").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("package").getAsString().equals(name) && p.has("price_id") && p.get("price_id").getAsString().equals(r.field("price_id"))) {
                plan = p;
            }
        }
        JsonObject card = null;
        for (JsonObject c : state.records(r.userId(), "cards")) {
            if (("card_" + c.get("id").getAsString()).equals(r.field("card"))) {
                card = c;
            }
        }
        if (plan == null || card == null) {
            return refused(r, plan == null ? "Unknown price" : "Card not found");
        }
        JsonObject waiting = null;
        for (JsonObject s : state.records(r.userId(), "subscriptions")) {
            if (s.get("status").getAsString().equals("active")) {
                return refused(r, "Already subscribed");
            }
            if (s.get("status").getAsString().equals("incomplete") && s.getAsJsonObject("metadata").get("package").getAsString().equals(name)) {
                waiting = s;
            }
        }
        if (waiting != null) {
            return subscribed(r, name, waiting);
        }
        JsonObject payment = JobEndpoints.fields("package", name, "kind", "subscription");
        payment.add("credit", JobEndpoints.planCredit(plan, name, plan.get("paid_amount").getAsDouble(), String.valueOf(r.field("pay_src"))));
        String id = state.newPayment(r.userId(), payment);
        long now = System.currentTimeMillis() / 1000L;
        JsonObject sub = JobEndpoints.fields("status", "incomplete", "payment_id", id, "payment_method", r.field("card"));
        sub.add("items", JobEndpoints.fields("subscription", "sub_" + r.userId() + "_" + id));
        JsonObject price = JobEndpoints.fields("interval", "month");
        price.addProperty("amount", plan.get("paid_amount").getAsDouble() * 100);
        price.addProperty("interval_count", 1);
        sub.add("plan", price);
        sub.add("metadata", JobEndpoints.fields("package", name));
        sub.add("payment_method_details", JobEndpoints.fields("brand", card.get("brand").getAsString().toLowerCase(), "last4", card.get("last4").getAsString()));
        sub.addProperty("created", now);
        sub.addProperty("current_period_start", now);
        sub.addProperty("current_period_end", now + plan.get("valid_days").getAsLong() * 86400L);
        sub.addProperty("cancel_at_period_end", false);
        System.out.println("[backend] subscription sub_" + r.userId() + "_" + id + " to " + name + " waits for payment " + id);
        return subscribed(r, name, state.addRecord(r.userId(), "subscriptions", sub));
    }

    /**
     * The answer to RechargeSubscription for a subscription that waits for its first payment: unpaid (status 0, id 0)
     * until a test marks the payment paid; then the subscription is active and the answer carries the payment's id.
     */
    private BackendServer.Reply subscribed(Request r, String name, JsonObject sub) {
        String id = sub.get("payment_id").getAsString();
        boolean paid = state.isPaid(id);
        if (paid) {
            state.removeRecord(r.userId(), "subscriptions", sub.get("id").getAsString());
            sub.addProperty("status", "active");
            state.addRecord(r.userId(), "subscriptions", sub);
        }
        JsonObject data = JobEndpoints.fields("package", name, "paysrc", String.valueOf(r.field("pay_src")), "paysrc_name", String.valueOf(r.field("pay_src")), "source_id", id);
        data.addProperty("id", paid ? Integer.parseInt(id) : 0);
        return new BackendServer.Reply(200, BackendServer.answer(paid ? 1 : 0, paid ? "" : "Payment not completed", data, r.method()));
    }

    /** share/api_and/stripe: one call, the "action" field picks listcard, createcustomer, appendcard or deletecard. */
    private BackendServer.Reply stripe(Request r) {
        String action = String.valueOf(r.field("action"));
        if (action.equals("createcustomer") || action.equals("appendcard")) {
            Matcher token = CARD_TOKEN.matcher(String.valueOf(r.field("token")));
            if (!token.matches()) {
                return refused(r, "Invalid card token");
            }
            JsonObject card = JobEndpoints.fields("brand", BRANDS.getOrDefault(token.group(1), "Unknown"), "last4", token.group(2), "funding", "credit");
            card.addProperty("exp_month", Integer.parseInt(token.group(3)));
            card.addProperty("exp_year", 2000 + Integer.parseInt(token.group(4)));
            JsonObject saved = state.addRecord(r.userId(), "cards", card);
            saved.addProperty("id", "card_" + saved.get("id").getAsString());
        } else if (action.equals("deletecard")) {
            if (!state.removeRecord(r.userId(), "cards", String.valueOf(r.field("card_id")).replace("card_", ""))) {
                return refused(r, "Card not found");
            }
        } else if (!action.equals("listcard")) {
            return refused(r, "Unknown action");
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : state.records(r.userId(), "cards")) {
            card.addProperty("id", "card_" + card.get("id").getAsString());
            cards.add(card);
        }
        JsonObject data = JobEndpoints.fields("state", "1", "customerid", cards.isEmpty() ? "" : "cus_" + r.userId());
        data.add("cardlist", cards);
        return ok(r, data);
    }
}
