package com.lorvara.bike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android would: the backend stand-in on a free 127.0.0.1 port (the app's base-URL setting
 * points at it), the manifest's application, then its MAIN/LAUNCHER activity, then each activity the app asks for.
 * For each screen it prints the views (class, id, text) and writes target/screenshots/NN-Name.png.
 * Not part of `mvn test` (no "Test" in its name); run it with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Launch {
  private static final int MAX_SCREENS = Integer.getInteger("launch.maxScreens", 8);

  @Test
  public void launch() throws Exception {
    TestBackend.start();
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      idle();
      show(activity, screen);
      intent = shadowOf(app).getNextStartedActivity();
    }
  }

  /** Runs the main looper and lets the app's timers (the splash's minimum time, network answers) run out. */
  static void idle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Thread.sleep(100);
    }
  }

  static void show(Activity activity, int screen) throws Exception {
    View root = activity.getWindow().getDecorView();
    System.out.println("Screen " + screen + ": " + activity.getClass().getName());
    dump(root, "  ");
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
