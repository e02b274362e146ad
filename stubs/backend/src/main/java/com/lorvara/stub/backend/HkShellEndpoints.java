package com.lorvara.stub.backend;

import com.google.gson.JsonObject;
import com.lorvara.stub.backend.BackendServer.Handler;
import com.lorvara.stub.backend.BackendServer.Reply;

import java.util.Map;

/**
 * The HK home's endpoints that the job endpoints lack: the dashboard's academy classes
 * (api/classes), answered bare as {classes: [...]} the way that service reads them, from the
 * classes that data.json seeds.
 */
final class HkShellEndpoints {

    private final BackendState state;

    HkShellEndpoints(BackendState state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put("api/classes", r -> {
            JsonObject body = new JsonObject();
            body.add("classes", state.seed("academy_classes"));
            return new Reply(200, body);
        });
    }
}
