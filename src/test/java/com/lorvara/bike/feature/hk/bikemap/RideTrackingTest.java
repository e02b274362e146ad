package com.lorvara.bike.feature.hk.bikemap;

import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.ridesession.ScanOrigin;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ridesession.SharedRideTest;
import com.lorvara.core.service.location.LocationService;
import com.lorvara.core.service.location.LocationUpdateManager;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A ride rented on the HK MAP tab starts the location tracking service, as the tab does when a bike is being ridden.
 * The fused provider is Google Play services, which is not here: the test plays it, handing fixes to the callback
 * that the service registered. A fix with a poor accuracy and a jump too fast for a bike are dropped; the others
 * are published, and the ride's location LiveData follows them. Returning the bike on the tab's panel ends the ride
 * in the runtime, whose tracking observer stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTrackingTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void rideTracksOnlyPlausibleFixesAndStopsWhenReturned() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    activity.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map).performClick();
    String tag = "f" + com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map;
    TestBackend.await("the MAP tab shows", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
    BikeMapTabFragment tab = (BikeMapTabFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    // What the HK host's scan route hands the runtime of the map's owner.
    tab.getOwner().current().dispatch(new SharedRideEvent.User.Scan("HK0502", ScanOrigin.Manual));
    TestBackend.await("the ride starts a service", () -> shadowOf(app).peekNextStartedService() != null);

    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
    ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
    LocationService service = controller.get();
    assertTrue(LocationService.isServiceActive());
    assertEquals("Ride tracking", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

    Field registered = LocationService.class.getDeclaredField("locationCallback");
    registered.setAccessible(true);
    LocationCallback provider = (LocationCallback) registered.get(service);
    Location first = fix(22.3010, 114.1750, 8f, 0);
    Location blurred = fix(22.3011, 114.1751, 120f, 5);
    Location jump = fix(22.3300, 114.1750, 8f, 10);
    Location next = fix(22.3013, 114.1752, 8f, 15);
    for (Location fix : List.of(first, blurred, jump)) provider.onLocationResult(LocationResult.create(List.of(fix)));
    assertEquals(first, LocationService.Companion.getCurrentLocationStateFlow().getValue());
    provider.onLocationResult(LocationResult.create(List.of(next)));
    TestBackend.await("the fix reaches the LiveData", () -> next.equals(LocationUpdateManager.getCurrentLocationLiveData(app).getValue()));
    assertEquals(next, LocationService.Companion.getCurrentLocationStateFlow().getValue());
    assertEquals(next, LocationUpdateManager.getCurrentLocationLiveData(app).getValue());

    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(activity, "btn_checkout");
    SharedRideTest.confirm(dialogs); // the return asks for a confirmation
    Intent[] stop = new Intent[1];
    TestBackend.await("the ride's end asks the service to stop", () -> {
      for (Intent i; stop[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
        if (LocationService.ACTION_STOP_BACKGROUND_TRACKING.equals(i.getAction())) stop[0] = i;
      }
      return stop[0] != null;
    });
    controller.withIntent(stop[0]).startCommand(0, 2);
    assertFalse(LocationService.isServiceActive());
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  private static Location fix(double lat, double lon, float accuracy, int seconds) {
    Location location = new Location("fused");
    location.setLatitude(lat);
    location.setLongitude(lon);
    location.setAccuracy(accuracy);
    location.setTime(1_750_000_000_000L + seconds * 1000L);
    return location;
  }
}
