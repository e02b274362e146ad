package com.lorvara.bike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers of the maps, scan and ride tests: wait for answers, find a view by id name, hand a result back. */
public final class MapsUi {
  private MapsUi() {}

  /**
   * Signs in (SignIn.asUser; TestBackend drops PrefsUtils' cache of an earlier test's preferences).
   */
  public static void signIn(com.lorvara.bike.feature.shared.login.region.AppRegion region, String phone) throws Exception {
    SignIn.asUser(region, phone);
  }

  public static void signIn() throws Exception {
    signIn(com.lorvara.bike.feature.shared.login.region.AppRegion.HONG_KONG, "91234567");
  }

  public static void idle() throws InterruptedException {
    com.lorvara.bike.navigation.FromLauncher.idle();
  }

  /** Taps a button once it shows and takes taps (the panel's buttons wait while an operation runs), as a user would. */
  public static void tap(Activity activity, String idName) throws InterruptedException {
    TestBackend.await(idName + " can be tapped", () -> view(activity, idName).isShown() && view(activity, idName).isEnabled());
    view(activity, idName).performClick();
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T view(Activity activity, String idName) {
    int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    return (T) activity.findViewById(id);
  }

  /** Starts the next activity that the app asked for (waiting a while for it), as Android would. */
  @SuppressWarnings("unchecked")
  public static Activity startNext() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestBackend.await("the app asks for an activity", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent next = shadowOf(app).getNextStartedActivity();
    return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
  }

  /** Hands the result that {@code child} set back to {@code parent}, for the request {@code parent} made. */
  public static void returnResult(Activity parent, Activity child) {
    Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
    shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
  }
}
