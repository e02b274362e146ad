package com.lorvara.bike;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.net.NetworkCapabilities;
import com.lorvara.stub.backend.BackendServer;
import com.lorvara.utils.PrefsUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the backend stand-in once per test JVM, points the app's base-URL setting at it and puts the device online. The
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
    online();
    freshProcess();
    return server;
  }

  /** The running server (started by {@link #start()}). */
  public static BackendServer backend() {
    return server;
  }

  /** The device has a network with internet (Robolectric's active network claims none). */
  public static void online() {
    ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
  }

  /**
   * Robolectric gives each test a new application but keeps the app's static state, which a new process would not
   * have: the preferences that PrefsUtils caches belong to the previous test's application.
   */
  public static void freshProcess() {
    try {
      Field cached = PrefsUtils.class.getDeclaredField("mSharedPreferences");
      cached.setAccessible(true);
      cached.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The last one-time code that the server printed for this phone (country code and number, no "+"). */
  public static String lastCode(String phone) {
    return lastPrinted("one-time code for \\+" + phone + " via \\S+: (\\d+)");
  }

  /** The first group of the last line that the server printed matching the pattern (a code, a payment id). */
  public static String lastPrinted(String regex) {
    String text;
    synchronized (console) { text = console.toString(StandardCharsets.UTF_8); }
    Matcher m = Pattern.compile(regex).matcher(text);
    String found = null;
    while (m.find()) found = m.group(1);
    if (found == null) throw new AssertionError("the server printed nothing like " + regex);
    return found;
  }

  /**
   * Runs the main looper while answers arrive on other threads, until the condition holds; fails after a minute. A
   * test waits for what it checks, not for a fixed time, so a busy machine only makes it slower. The app's clock runs no
   * faster than real time, so a slow answer never outlasts a timer that it would not outlast on a phone.
   */
  public static void await(String what, BooleanSupplier done) throws InterruptedException {
    long end = System.nanoTime() + Duration.ofMinutes(1).toNanos();
    while (!done.getAsBoolean()) {
      if (System.nanoTime() > end) throw new AssertionError("waited a minute for: " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }
}
