package com.lorvara.stub.backend;

import static com.lorvara.stub.backend.BackendServer.ok;
import static com.lorvara.stub.backend.BackendServer.signedIn;

import com.lorvara.stub.backend.BackendServer.Handler;
import java.util.Map;

/** The plan and checkout endpoints that JobEndpoints doesn't answer. */
final class CheckoutEndpoints {
    private final JobEndpoints jobs;

    CheckoutEndpoints(JobEndpoints jobs) {
        this.jobs = jobs;
    }

    void register(Map<String, Handler> routes) {
        // rechargeschema: the plans on sale in the user's region, in the same shape as rechargeschemaV2
        routes.put("share/api_and/rechargeschema", signedIn(r -> ok(r, jobs.packages(r,
                plan -> plan.has("kind") && "regular".equals(plan.get("kind").getAsString())))));
    }
}
