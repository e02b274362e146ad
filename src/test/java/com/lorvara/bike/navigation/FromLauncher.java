package com.lorvara.bike.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher activity and follows the activities it starts, as Android would. */
public final class FromLauncher {
  private FromLauncher() {}

  /**
   * Each test is a new app process, but Robolectric keeps static fields between the tests of one JVM:
   * drop the process-wide cache of the app's preferences (PrefsUtils), which would keep the last test's.
   */
  public static void newProcess() {
    com.lorvara.bike.TestBackend.freshProcess();
  }

  /** Robolectric's active network has no capabilities; a device online has INTERNET. */
  public static void online() {
    com.lorvara.bike.TestBackend.online();
  }

  /** Launches the app and returns the first started activity of the given class (null if the app stopped before it). */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T until(Class<T> target) throws Exception {
    online();
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int i = 0; i < 5 && intent != null; i++) {
      Activity activity = start(intent);
      if (target.isInstance(activity)) return (T) activity;
      com.lorvara.bike.TestBackend.await(activity.getClass().getSimpleName() + " starts the next screen",
          () -> activity.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
      intent = shadowOf(app).getNextStartedActivity();
    }
    return null;
  }

  public static Activity start(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    idle();
    return activity;
  }

  /** The texts of the shown TextViews under a view, in layout order. */
  public static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    if (view.getVisibility() != View.VISIBLE) return out;
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }

  /** The classes of the activities started since the last call, in no set order. */
  public static java.util.Set<String> started() {
    java.util.Set<String> out = new java.util.HashSet<>();
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
      if (i.getComponent() != null) out.add(i.getComponent().getClassName());
    }
    return out;
  }

  /** Clicks the shown view whose text is the given one; false if there is none. */
  public static boolean clickText(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return false;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      View target = view;
      while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
      return target.performClick();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Runs the main looper while network answers arrive on other threads. */
  public static void idle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Thread.sleep(100);
    }
  }
}
