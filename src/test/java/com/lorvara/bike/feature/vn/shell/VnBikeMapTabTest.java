package com.lorvara.bike.feature.vn.shell;

import static com.lorvara.bike.MapsUi.view;
import static com.lorvara.bike.navigation.FromLauncher.texts;
import static com.lorvara.bike.ridesession.SharedRideTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.map.MapBoundsModel;
import com.lorvara.bike.core.model.ridesession.ScanOrigin;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent;
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapViewModel;
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.MapFragment;
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsActivity;
import com.lorvara.bike.navigation.FromLauncher;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VN shell's rent tab from the launcher: the map loads the bikes of the viewport (without Google Play services the
 * test gives the viewport the camera would), and a code typed in the VN scanner (as the shell's scan route delivers it
 * to the VN ride runtime) rents an IoT bike on the rental panel, locks it for a while and reopens it; after the app
 * starts again (the next test: a new process, the same backend) the panel shows it riding, its unlock reopens it again,
 * and its return ends the ride and shows the summary.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VnBikeMapTabTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private VnMainActivity activity;
  private VnSharedBikeMapTabFragment tab;

  private void openRentTab() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(AppRegion.VIETNAM, "903456789"); // a seeded VN user with money in the wallet
    activity = FromLauncher.until(VnMainActivity.class);
    shadowOf(app).clearNextStartedActivities();
    activity.findViewById(R.id.tab_bike_map).performClick();
    TestBackend.await("the rent tab shows",
        () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VnSharedBikeMapTabFragment);
    tab = (VnSharedBikeMapTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  private void scan(String code) throws Exception {
    tab.getOwner().current().dispatch(new SharedRideEvent.User.Scan(code, ScanOrigin.Manual));
  }

  private void tapAndConfirm(String button) throws Exception {
    int shown = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(activity, button);
    confirm(shown);
  }

  /** The panel's unlock asks to open the lock (not to give the bike back); confirmed, the panel takes taps again. */
  private void reopen() throws Exception {
    tapAndConfirm("active_bike_unlock_button");
    TestBackend.await("the lock opens and the panel takes taps again", () -> view(activity, "active_bike_lock_button").isEnabled());
    assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView())
        .contains(activity.getString(com.lorvara.assets.R.string.text_dialog_v6open_lock_content))));
  }

  @Test
  public void rentTabLoadsTheBikesOfTheViewport() throws Exception {
    openRentTab();
    MapFragment map = (MapFragment) tab.getChildFragmentManager().findFragmentByTag("vn_shared_map");
    BikeMapViewModel model = new ViewModelProvider(map).get(BikeMapViewModel.class);
    model.loadBikesAndParkingPositions(new MapBoundsModel(10.9, 106.5, 10.6, 106.9));
    TestBackend.await("the bikes of the viewport load", () -> model.getUiState().getValue().getBikeList().stream()
        .map(b -> b.getBikeNumber()).sorted().collect(Collectors.toList()).toString().equals("[VN0601, VN0602]"));
    assertEquals("[VN0601, VN0602]", model.getUiState().getValue().getBikeList().stream()
        .map(b -> b.getBikeNumber()).sorted().collect(Collectors.toList()).toString());
  }

  @Test
  public void a_typedCodeRentsTheBikeLocksItForAWhileAndReopensIt() throws Exception {
    openRentTab();
    scan("VN0602");
    TestBackend.await("the ride starts", () -> "VN0602".equals(((TextView) view(activity, "active_bike_number")).getText().toString()));
    assertEquals("VN0602", ((TextView) view(activity, "active_bike_number")).getText().toString());

    int shown = ShadowDialog.getShownDialogs().size();
    tapAndConfirm("active_bike_lock_button");
    confirm(shown, activity.getString(com.lorvara.assets.R.string.vnTempLockSuccess)); // the app tells that the bike is locked
    reopen();
  }

  @Test
  public void b_lockedBikeIsReopenedAfterANewStartAndItsReturnShowsTheFare() throws Exception {
    openRentTab();
    TestBackend.await("the ride shows", () -> "VN0602".equals(((TextView) view(activity, "active_bike_number")).getText().toString()));
    assertTrue(view(activity, "active_bike_lock_button").isShown()); // riding, not held
    reopen();
    tapAndConfirm("active_bike_return_button");
    TestBackend.await("the ride ends on its summary", () -> shadowOf(app).peekNextStartedActivity() != null);
    Activity summary = FromLauncher.start(shadowOf(app).getNextStartedActivity());
    assertEquals(VNBikingDetailsActivity.class, summary.getClass());
    TestBackend.await("the summary shows the fare", () -> texts(summary.getWindow().getDecorView()).contains("VN0602")
        && texts(summary.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("10.000")));
    List<String> shown = texts(summary.getWindow().getDecorView());
    assertTrue(shown.contains("VN0602"));
    assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("10.000")));
  }

  @Test
  public void unknownCodeShowsTheErrorAndRentsNothing() throws Exception {
    openRentTab();
    scan("VN9999");
    TestBackend.await("the app shows the error", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
        && texts(d.getWindow().getDecorView()).contains(activity.getString(com.lorvara.assets.R.string.text_error_unknown_reason))));
    List<String> shown = new java.util.ArrayList<>();
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.addAll(texts(d.getWindow().getDecorView()));
    assertTrue(shown.toString(), shown.contains(activity.getString(com.lorvara.assets.R.string.text_error_unknown_reason)));
    assertEquals("", ((TextView) view(activity, "active_bike_number")).getText().toString());
  }
}
