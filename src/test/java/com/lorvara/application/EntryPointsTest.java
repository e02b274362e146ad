/*
 * Starts the backend, then creates every manifest activity whose direct superclass has a simple
 * name starting with Hilt_. A crash counts as failed only when isInjection traces it to the Hilt
 * or Dagger graph; other start-up errors pass. The test needs more than 50 such activities and no
 * failures.
 */
package com.lorvara.application;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import com.lorvara.bike.TestBackend;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every entry point activity of the manifest (each extends its Hilt_ class) gets its members from the Hilt graph. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
  @Test
  public void everyEntryPointActivityIsInjected() throws Exception {
    TestBackend.start();
    Application app = RuntimeEnvironment.getApplication();
    ActivityInfo[] activities =
        app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
    List<String> failed = new ArrayList<>();
    int injected = 0;
    for (ActivityInfo info : activities) {
      Class<?> cls = Class.forName(info.name);
      // Activities that inherit a Hilt_ class only further up the hierarchy are skipped.
      if (!cls.getSuperclass().getSimpleName().startsWith("Hilt_")) continue;
      try {
        Robolectric.buildActivity(cls.asSubclass(Activity.class)).create();
      } catch (Throwable t) {
        if (isInjection(t)) failed.add(info.name + ": " + t);
      }
      // Counted even when create threw, so the count tracks activities tried.
      injected++;
    }
    assertTrue("no entry points found", injected > 50);
    assertTrue(String.join("\n", failed), failed.isEmpty());
  }

  /** True when the failure comes from the Hilt/Dagger graph, not from the screen's own start. */
  private static boolean isInjection(Throwable t) {
    for (Throwable c = t; c != null; c = c.getCause()) {
      for (StackTraceElement frame : c.getStackTrace()) {
        String name = frame.getClassName();
        if (name.startsWith("dagger.internal.") || name.contains("HiltComponents")
            || name.substring(name.lastIndexOf('.') + 1).startsWith("Hilt_")) return true;
        // Scans each cause from its top frame; the first com.lorvara or hk.lorvara frame stops
        // that cause's scan, so graph frames below the app's own code are not blamed.
        if (name.startsWith("com.lorvara") || name.startsWith("hk.lorvara")) break;
      }
    }
    return false;
  }
}
