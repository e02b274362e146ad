package com.lorvara.bike;

import com.lorvara.stub.backend.BackendServer;
import java.io.IOException;

/** Starts the backend stand-in once per test JVM and points the app's base-URL setting at it. */
public final class TestBackend {
  private static BackendServer server;

  private TestBackend() {}

  public static synchronized BackendServer start() throws IOException {
    if (server == null) {
      server = BackendServer.start();
      System.setProperty("lorvara.api.baseUrl", server.baseUrl());
    }
    return server;
  }
}
