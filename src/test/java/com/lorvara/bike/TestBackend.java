package com.lorvara.bike;

import com.lorvara.stub.backend.BackendServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the backend stand-in once per test JVM and points the app's base-URL setting at it. The
 * server's console stays readable, so a test reads the one-time code there as a user would.
 */
public final class TestBackend {
  private static BackendServer server;
  private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

  private TestBackend() {}

  public static synchronized BackendServer start() throws IOException {
    if (server == null) {
      PrintStream out = System.out;
      System.setOut(new PrintStream(new OutputStream() {
        @Override public void write(int b) {
          out.write(b);
          synchronized (console) { console.write(b); }
        }
      }, true));
      server = BackendServer.start();
      System.setProperty("lorvara.api.baseUrl", server.baseUrl());
    }
    return server;
  }

  /** The last one-time code that the server printed for this phone (country code and number, no "+"). */
  public static String lastCode(String phone) {
    String text;
    synchronized (console) { text = console.toString(StandardCharsets.UTF_8); }
    Matcher m = Pattern.compile("one-time code for \\+" + phone + " via \\S+: (\\d+)").matcher(text);
    String code = null;
    while (m.find()) code = m.group(1);
    if (code == null) throw new AssertionError("the server printed no code for +" + phone);
    return code;
  }
}
