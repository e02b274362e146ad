package com.lorvara.bike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import timber.log.Timber;

/**
 * Starts the program as Android would: the backend stand-in on a free 127.0.0.1 port (the app's base-URL setting
 * points at it), the manifest's application, then its MAIN/LAUNCHER activity, then each activity the app asks for.
 * For each screen it prints the views (class, id, text) and writes target/screenshots/NN-Name.png.
 * A new user's steps are played on the screens they meet: the disclosure dialog confirmed, location permission
 * denied, Hong Kong chosen, sign in, a Macau phone number (a Hong Kong number is asked for a verification call instead,
 * see StartAndSignInTest), a wrong one-time code, then the code that the backend stand-in printed.
 * Not part of `mvn test` (no "Test" in its name); run it with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Launch {
  private static final int MAX_SCREENS = Integer.getInteger("launch.maxScreens", 24);
  private static final String PHONE = "66123456";

  /** A user's (or the host's) step on one screen. */
  private record Step(String screen, String what, Consumer<ActivityController<? extends Activity>> action) {}

  private static final Deque<Step> USER = new ArrayDeque<>(List.of(
      new Step("SharedSplashActivity", "confirms the location disclosure", c -> dialogButton(DialogInterface.BUTTON_POSITIVE)),
      new Step("SharedSplashActivity", "denies the location permission", c -> answerPermissions(c.get(), false)),
      new Step("RegionSelectionActivity", "picks Hong Kong", c -> click(((ViewGroup) view(c.get(), "llRegionContainer")).getChildAt(0))),
      new Step("RegionSelectionActivity", "confirms", c -> click(view(c.get(), "btnConfirm"))),
      new Step("WelcomeActivity", "taps sign in", c -> click(view(c.get(), "btnSignin"))),
      new Step("PhoneVerifyActivity", "opens the country codes", c -> click(view(c.get(), "llCountryCode"))),
      new Step("PhoneVerifyActivity", "picks Macau: the app sends a number outside Hong Kong a one-time code",
          c -> click(dialogRow("rvCountries", "+853"))),
      new Step("PhoneVerifyActivity", "types a phone number and taps next", c -> {
        ((TextView) view(c.get(), "etPhone")).setText(PHONE);
        click(view(c.get(), "btnNext"));
      }),
      new Step("PhoneVerifyActivity", "types a wrong code", c -> typeCode(c.get(), wrong(TestBackend.lastCode("853" + PHONE)))),
      new Step("PhoneVerifyActivity", "types the code that the server printed",
          c -> typeCode(c.get(), TestBackend.lastCode("853" + PHONE))),
      new Step("PhoneVerifyActivity", "confirms the sign-up", c -> dialogButton(DialogInterface.BUTTON_POSITIVE))));

  @Test
  public void launch() throws Exception {
    TestBackend.start();
    Timber.plant(new Timber.DebugTree() {
      @Override protected void log(int priority, String tag, String message, Throwable t) {
        System.out.println("[app] " + message + (t != null ? " " + t : ""));
      }
    });
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> controller = start(cls, intent);
      if (controller.get().isDestroyed()) {
        System.out.println("Screen " + screen + ": " + cls.getName() + " finished at once (nothing to show)");
        screen--;
        intent = next(app);
        continue;
      }
      show(controller.get(), screen);
      intent = next(app);
      while (intent == null && !USER.isEmpty() && USER.peek().screen().equals(cls.getSimpleName())) {
        Step step = USER.poll();
        System.out.println("User " + step.what());
        step.action().accept(controller);
        idle();
        show(controller.get(), ++screen);
        intent = next(app);
      }
    }
  }

  /** Starts an activity as Android does: one that finishes in onCreate goes no further. */
  static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
    if (controller.get().isFinishing()) {
      controller.destroy();
    } else {
      controller.start().postCreate(null).resume().visible();
    }
    idle();
    return controller;
  }

  /** The next activity the app started; the system's own prompts (permissions) show over the current screen. */
  static Intent next(Application app) {
    Intent intent = nextIntent(app);
    if (intent != null && intent.getComponent() == null) {
      System.out.println("System prompt: " + intent.getAction());
      return next(app);
    }
    return intent;
  }

  /** The next intent the app started, the system's included. */
  static Intent nextIntent(Application app) {
    return shadowOf(app).getNextStartedActivity();
  }

  /** Runs the main looper and lets the app's timers (the splash's minimum time, network answers) run out. */
  static void idle() {
    try {
      com.lorvara.bike.navigation.FromLauncher.idle();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  static View view(Activity activity, String idName) {
    int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    View view = activity.findViewById(id);
    if (view == null) throw new AssertionError(activity.getClass().getSimpleName() + " shows no #" + idName);
    return view;
  }

  static void click(View view) {
    if (!view.performClick()) throw new AssertionError("nothing happens on a tap of " + view);
  }

  static void dialogButton(int which) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) throw new AssertionError("no dialog is showing");
    click(((AlertDialog) dialog).getButton(which));
  }

  /** A view of the dialog that shows last. */
  static View dialogView(String idName) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog is showing");
    View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    if (view == null) throw new AssertionError("the dialog shows no #" + idName);
    return view;
  }

  /** The row of a list in the dialog that shows last that holds the text. */
  static View dialogRow(String listId, String text) {
    ViewGroup list = (ViewGroup) dialogView(listId);
    for (int i = 0; i < list.getChildCount(); i++) if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
    throw new AssertionError("the list #" + listId + " shows no row with " + text);
  }

  private static boolean holds(View v, String text) {
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
    if (!(v instanceof ViewGroup)) return false;
    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
    return false;
  }

  /** The host's part: the system's permission prompt, answered by the user. */
  static void answerPermissions(Activity activity, boolean allow) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    if (request == null) throw new AssertionError("no permission was asked for");
    if (allow) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
  }

  static void typeCode(Activity activity, String code) {
    for (int i = 0; i < code.length(); i++) ((TextView) view(activity, "etOtp" + (i + 1))).setText(code.substring(i, i + 1));
    click(view(activity, "btnVerify"));
  }

  static String wrong(String code) {
    return code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10);
  }

  static void show(Activity activity, int screen) throws Exception {
    View root = activity.getWindow().getDecorView();
    System.out.println("Screen " + screen + ": " + activity.getClass().getName());
    dump(root, "  ");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("  Dialog");
      dump(dialog.getWindow().getDecorView(), "    ");
    }
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File(String.format("target/screenshots/%02d-%s.png", screen, activity.getClass().getSimpleName()));
    out.getParentFile().mkdirs();
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }

  static void dump(View v, String indent) {
    if (v.getVisibility() == View.GONE) return;
    String id = v.getId() != View.NO_ID && v.getId() > 0 ? safeName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }
}
