package com.lorvara.bike.ridesession;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.ridesession.ScanOrigin;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity;
import com.lorvara.bike.feature.hk.bikemap.BikeMapActivity;
import com.lorvara.bike.feature.hk.bikemap.BikeMapTabFragment;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity;
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A ride on the HK map's rental panel, on an IoT (TCP) bike, through the backend stand-in: a typed code reaches the
 * ride runtime as the HK host's scan router delivers it, the ride starts, a temporary lock holds it, the return ends
 * it, the ride summary shows what the backend charged, and the ride records list it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRideTest {
  private FragmentActivity map;

  @Test
  public void rideIsStartedHeldAndEndedThenSummarised() throws Exception {
    map = openMap();
    scan(map, "HK0502");
    TestBackend.await("the ride starts", () -> "HK0502".equals(text("tv_biking_number")));
    assertEquals("HK0502", this.<TextView>text("tv_biking_number"));

    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_lock");
    confirm(dialogs);
    dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_checkout");
    confirm(dialogs);

    Activity summary = MapsUi.startNext();
    assertEquals(BikingDetailsActivity.class, summary.getClass());
    TestBackend.await("the summary shows the charge", () -> "1 ride credits".equals(((TextView) view(summary, "tvConsumption")).getText().toString()));
    assertEquals("1 ride credits", ((TextView) view(summary, "tvConsumption")).getText().toString());

    Activity records = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
    TestBackend.await("the records list the rides", () -> ((RecyclerView) view(records, "recycler_view")).getAdapter() != null
        && ((RecyclerView) view(records, "recycler_view")).getAdapter().getItemCount() == 3);
    assertEquals(3, ((RecyclerView) view(records, "recycler_view")).getAdapter().getItemCount()); // two earlier rides and this one
  }

  @Test
  public void unknownBikeCodeShowsTheErrorAndStartsNoRide() throws Exception {
    map = openMap();
    scan(map, "HK9999");
    TestBackend.await("the app shows an error", () -> !messages().isEmpty());
    assertEquals(java.util.List.of(map.getString(com.lorvara.assets.R.string.text_error_unknown_reason)), messages());
    assertEquals("", this.<TextView>text("tv_biking_number"));
  }

  /** The messages of the dialogs that the app has shown. */
  public static java.util.List<String> messages() {
    java.util.List<String> messages = new java.util.ArrayList<>();
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
      TextView message = d.findViewById(com.lorvara.bike.R.id.tv_message);
      if (message != null) messages.add(message.getText().toString());
    }
    return messages;
  }

  public static FragmentActivity openMap() throws Exception {
    return openMap("91234567");
  }

  /** The HK map of the user with this phone number, after the splash as the launcher starts it. */
  public static FragmentActivity openMap(String phone) throws Exception {
    MapsUi.signIn(com.lorvara.bike.feature.shared.login.region.AppRegion.HONG_KONG, phone);
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    Activity splash = Robolectric.buildActivity(Class.forName(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
    // the splash fetches the config: the signed-in user (a tester) is stored
    TestBackend.await("the splash goes on", () -> splash.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
    shadowOf(app).clearNextStartedActivities(); // the splash's own next screen is not this test's
    FragmentActivity map = Robolectric.buildActivity(BikeMapActivity.class, BikeMapActivity.Companion.createIntent(app)).setup().get();
    idle();
    return map;
  }

  /** What SharedScanResultRouter does with the HK scanner's result: a User.Scan to the runtime of the map's owner. */
  public static void scan(FragmentActivity map, String code) throws Exception {
    for (Fragment f : map.getSupportFragmentManager().getFragments()) {
      if (f instanceof BikeMapTabFragment) {
        ((BikeMapTabFragment) f).getOwner().current().dispatch(new SharedRideEvent.User.Scan(code, ScanOrigin.Manual));
      }
    }
  }

  /**
   * Confirms the newest open dialog with a confirm button that the app showed after the first {@code shownBefore} dialogs
   * (earlier notices stay open; a loading dialog shown and closed after it is not the one a user answers).
   */
  public static void confirm(int shownBefore) throws Exception {
    confirm(shownBefore, null);
  }

  /** Confirms, as {@link #confirm(int)}, the one that shows this text (a question or notice of the ride panel). */
  public static void confirm(int shownBefore, String text) throws Exception {
    TestBackend.await(text == null ? "the app asks for a confirmation" : "the app shows: " + text, () -> confirmable(shownBefore, text) != null);
    confirmable(shownBefore, text).findViewById(com.lorvara.bike.R.id.btn_confirm).performClick();
    idle();
    idle();
  }

  private static android.app.Dialog confirmable(int shownBefore, String text) {
    java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= shownBefore; i--) {
      if (shown.get(i).isShowing() && shown.get(i).findViewById(com.lorvara.bike.R.id.btn_confirm) != null
          && (text == null || com.lorvara.bike.navigation.FromLauncher.texts(shown.get(i).getWindow().getDecorView()).contains(text))) return shown.get(i);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private <T extends TextView> String text(String id) {
    return ((T) view(map, id)).getText().toString();
  }
}
