package com.lorvara.bike.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher activity and follows the activities it starts, as Android would. */
public final class FromLauncher {
  private FromLauncher() {}

  /**
   * Each test is a new app process, but Robolectric keeps static fields between the tests of one JVM:
   * drop the process-wide cache of the app's preferences (PrefsUtils), which would keep the last test's. None of the
   * last process's activities runs.
   */
  public static void newProcess() {
    com.lorvara.bike.TestBackend.freshProcess();
    task.forEach(c -> c.get().finish());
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

  /** The activities started here that still run, oldest first: the app's task as Android keeps it. */
  private static final List<ActivityController<? extends Activity>> task = new ArrayList<>();

  /**
   * Starts the intent's activity as Android does: a singleTask activity that runs (or a singleTop one on top, or one
   * asked with SINGLE_TOP and CLEAR_TOP) gets the intent in onNewIntent, the activities above it finished; else a new one
   * (CLEAR_TASK finishes the running ones first).
   */
  public static Activity start(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Application app = RuntimeEnvironment.getApplication();
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) task.forEach(c -> c.get().finish());
    task.removeIf(c -> c.get().getApplication() != app || c.get().isFinishing() || c.get().isDestroyed());
    int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (singleTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    for (int i = task.size() - 1; i >= 0; i--) {
      if (task.get(i).get().getClass() != cls || !(clearTop || singleTop && i == task.size() - 1)) continue;
      while (task.size() > i + 1) task.remove(i + 1).get().finish();
      Activity running = task.get(i).newIntent(intent).get();
      idle();
      return running;
    }
    ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent).setup();
    task.add(started);
    idle();
    return started.get();
  }

  /** Waits until the app asks for an activity of this class; returns that intent (the ones asked for before it dropped). */
  public static Intent asked(Class<? extends Activity> cls) throws InterruptedException {
    Intent[] found = new Intent[1];
    com.lorvara.bike.TestBackend.await("the app asks for " + cls.getSimpleName(), () -> {
      for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
      }
      return found[0] != null;
    });
    return found[0];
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
    for (int i = 0; i < 50; i++) { // 5 s, the app's clock no faster than real time
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }
}
