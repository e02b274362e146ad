package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.lorvara.stub.backend.BackendServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lorvara.stub.backend.BackendServer.Reply;
import com.lorvara.stub.backend.BackendServer.Request;
import java.util.Map;

/** The plan and checkout endpoints that JobEndpoints doesn't answer. */
final class CheckoutEndpoints {
    private final BackendState state;
    private final JobEndpoints jobs;

    CheckoutEndpoints(BackendState state, JobEndpoints jobs) {
        this.state = state;
        this.jobs = jobs;
    }

    void register(Map<String, Handler> routes) {
        // rechargeschema: the plans on sale in the user's region, in the same shape as rechargeschemaV2, and their
        // wallet top-ups as the legacy recharge page's options
        routes.put("share/api_and/rechargeschema", signedIn(r -> ok(r, withOptions(jobs.packages(r,
                plan -> plan.has("kind") && "regular".equals(plan.get("kind").getAsString()))))));
        // share/view/featured: the featured media links, the banner items of the region's dashboard, paged by
        // offset/limit
        routes.put("share/view/featured", this::featured);
        // the activities to browse and book: a page of them ("all" for testers), or one by id
        routes.put("locofun/activity", signedIn(this::activities));
        routes.put("locofun/activity/{id}", signedIn(this::activity));
    }

    /** Adds "options": each plan that tops up the wallet as an amount, its bonus as the coupon, and its valid days. */
    private static JsonObject withOptions(JsonObject data) {
        JsonArray options = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("recharge_amount").getAsDouble() > 0) {
                JsonObject option = new JsonObject();
                option.addProperty("amount", plan.get("recharge_amount").getAsBigDecimal().stripTrailingZeros().toPlainString());
                option.addProperty("has_coupon", plan.get("give_amount").getAsDouble() > 0);
                option.addProperty("coupon_amount", plan.get("give_amount").getAsBigDecimal().stripTrailingZeros().toPlainString());
                option.add("valid_days", plan.get("valid_days"));
                options.add(option);
            }
        }
        data.add("options", options);
        return data;
    }

    private Reply activities(Request r) {
        String status = r.field("status");
        int offset = r.field("offset") == null ? 0 : Integer.parseInt(r.field("offset"));
        int limit = r.field("limit") == null ? 20 : Integer.parseInt(r.field("limit"));
        JsonArray page = new JsonArray();
        int matched = 0;
        for (JsonElement e : state.seed("fun_activities").getAsJsonArray()) {
            if (status == null || "all".equals(status) || status.equals(e.getAsJsonObject().get("status").getAsString())) {
                if (matched >= offset && page.size() < limit) {
                    page.add(e);
                }
                matched++;
            }
        }
        Reply reply = ok(r, page);
        reply.body().addProperty("total", matched);
        return reply;
    }

    private Reply activity(Request r) {
        String id = r.path().substring(r.path().lastIndexOf('/') + 1);
        for (JsonElement e : state.seed("fun_activities").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(r, e);
            }
        }
        return new Reply(404, BackendServer.answer(0, "Not found", JsonNull.INSTANCE, r.method()));
    }

    private Reply featured(Request r) {
        JsonElement region = r.user() == null ? null : r.user().get("region");
        JsonObject dashboard = state.seed("dashboard").getAsJsonObject()
                .getAsJsonObject(region == null || region.isJsonNull() ? "HK" : region.getAsString());
        JsonArray links = new JsonArray();
        for (JsonElement section : dashboard.getAsJsonArray("sections")) {
            if ("banner".equals(section.getAsJsonObject().get("name").getAsString())) {
                links.addAll(section.getAsJsonObject().getAsJsonArray("data"));
            }
        }
        Reply reply = ok(r, JobEndpoints.page(r, links));
        reply.body().addProperty("total", links.size());
        return reply;
    }
}
