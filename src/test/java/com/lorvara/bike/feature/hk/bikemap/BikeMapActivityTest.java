/*
 * Exercises the standalone HK bike map through BikeMapViewModel rather than the map widget. Each
 * test opens the map as a signed-in tester with openMapAsTester and locates the MapFragment with
 * the recursive find. It then gets the view model from a ViewModelProvider on that fragment, which
 * shares the fragment's ViewModelStore. The tests request the Hong Kong default bounds, wait on
 * the UI state's layers, and call the marker-click handlers directly. They check the sheets and
 * windows the activity then shows.
 */
package com.lorvara.bike.feature.hk.bikemap;

import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.map.MapBoundsModel;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapViewModel;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment;
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HK bike map (standalone, as the dashboard opens it for testers; the MAP tab hosts the same fragments). Without
 * Google Play services the map itself stays empty, so the test gives the viewport that the map's camera-idle would
 * give; the layers come from the backend and a kiosk's sheet shows its data.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeMapActivityTest {
  @Test
  public void viewportLoadsBikesAndKioskSheetShowsKiosk() throws Exception {
    FragmentActivity activity = openMapAsTester();
    MapFragment map = find(activity.getSupportFragmentManager().getFragments());
    BikeMapViewModel model = new ViewModelProvider(map).get(BikeMapViewModel.class);
    model.loadBikesAndParkingPositions(MapBoundsModel.Companion.createHongKongDefault());
    // The test waits on both lists together so it never reads a state in which only one layer has
    // arrived.
    TestBackend.await("the bikes and kiosks load", () -> model.getUiState().getValue().getLayers().getBikeList().size() == 4
        && model.getUiState().getValue().getLayers().getKioskList().size() == 2);

    BikeMapLayerData layers = model.getUiState().getValue().getLayers();
    // Bike numbers are sorted before comparing, so the order the backend returns them in does not
    // matter.
    assertEquals("[HK0501, HK0502, HK0503, HK0504]",
        layers.getBikeList().stream().map(b -> b.getBikeNumber()).sorted().collect(Collectors.toList()).toString());
    assertEquals(2, layers.getKioskList().size());
    // A click on the first kiosk's marker should open a sheet titled with that kiosk's name. The
    // await polls because the sheet may appear after this call returns.
    model.onKioskMarkerClick(layers.getKioskList().get(0));
    TestBackend.await("the kiosk sheet shows", () -> view(activity, "tv_kiosk_title") != null
        && "Sha Tin Kiosk".equals(((TextView) view(activity, "tv_kiosk_title")).getText().toString()));
    assertEquals("Sha Tin Kiosk", ((TextView) view(activity, "tv_kiosk_title")).getText().toString());
  }

  @Test
  public void parkingTappedAfterABikeShowsOnlyTheParkingWindow() throws Exception {
    FragmentActivity activity = openMapAsTester();
    BikeMapViewModel model = new ViewModelProvider(find(activity.getSupportFragmentManager().getFragments())).get(BikeMapViewModel.class);
    model.loadBikesAndParkingPositions(MapBoundsModel.Companion.createHongKongDefault());
    TestBackend.await("the bikes and parkings load", () -> !model.getUiState().getValue().getLayers().getBikeList().isEmpty()
        && !model.getUiState().getValue().getLayers().getParkList().isEmpty());
    BikeMapLayerData layers = model.getUiState().getValue().getLayers();
    // Both containers are fetched before any click, so the later child counts are read on the same
    // views. A bike click fills the bike window, then a parking click must fill the detail window
    // and leave the bike window empty.
    ViewGroup bikeWindow = view(activity, "fl_bike_detail_window");
    ViewGroup detailWindow = view(activity, "fl_detail_window");
    model.onBikeMarkerClick(layers.getBikeList().get(0));
    TestBackend.await("the bike window shows", () -> bikeWindow.getChildCount() == 1);
    model.onParkingMarkerClick(layers.getParkList().get(0), false);
    TestBackend.await("the parking window shows", () -> detailWindow.getChildCount() == 1);
    assertEquals(0, bikeWindow.getChildCount());
  }

  /** Signed in, online, started from the launcher (the splash stores the tester), then the standalone map, shown. */
  private static FragmentActivity openMapAsTester() throws Exception {
    MapsUi.signIn();
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    // Gives the active network the internet capability, so code that checks
    // NET_CAPABILITY_INTERNET treats the device as online.
    shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    // The launcher activity's class is read from the package manager's launch intent rather than
    // named. It is then run through setup so that its config fetch can store the signed-in tester.
    Activity splash = Robolectric.buildActivity(Class.forName(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
    // the splash fetches the config: the signed-in user (a tester) is stored
    TestBackend.await("the splash goes on", () -> splash.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);

    FragmentActivity activity = Robolectric.buildActivity(BikeMapActivity.class,
        BikeMapActivity.Companion.createIntent(app)).setup().get();
    TestBackend.await("the map shows", () -> find(activity.getSupportFragmentManager().getFragments()) != null);
    return activity;
  }

  /**
   * Searches depth first: each fragment is tested, then its child fragments, and the first
   * MapFragment found is returned. Null means none is attached yet, which is the condition the
   * await in openMapAsTester polls on.
   */
  private static MapFragment find(java.util.List<Fragment> fragments) {
    for (Fragment f : fragments) {
      if (f instanceof MapFragment) return (MapFragment) f;
      MapFragment child = find(f.getChildFragmentManager().getFragments());
      if (child != null) return child;
    }
    return null;
  }
}
