package com.lorvara.bike.feature.hk.bikemap;

import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.map.MapBoundsModel;
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapViewModel;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment;
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportActivity;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity;
import com.lorvara.bike.feature.shared.pdfviewer.SharedPdfViewerActivity;
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.ui.activity.VerificationActivity;
import com.lorvara.bike.navigation.FromLauncher;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The MAP tab of the HK home, from the launcher. Without Google Play services the map view stays blank, so the test
 * plays the map's camera: it stops over Tsim Sha Tsui (22.299, 114.173) at zoom 15, as onCameraIdle reports it, and
 * taps markers through the map's own marker listener. The layers come from the backend stand-in for that viewport.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeMapTabTest {
  @Test
  public void mapTabLoadsTheLayersAroundTheGivenPlaceAndOpensItsLinks() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map).performClick();
    TestBackend.await("the MAP tab shows its map", () -> {
      BikeMapTabFragment shown = (BikeMapTabFragment) activity.getSupportFragmentManager()
          .findFragmentByTag("f" + com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map);
      return shown != null && shown.getChildFragmentManager().findFragmentByTag("hk_bike_map") != null;
    });
    BikeMapTabFragment tab = (BikeMapTabFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("f" + com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map);
    assertNotNull("the rental panel is hosted", tab.getChildFragmentManager().findFragmentByTag("hk_rental_panel"));
    MapFragment map = (MapFragment) tab.getChildFragmentManager().findFragmentByTag("hk_bike_map");
    BikeMapViewModel model = new ViewModelProvider(map).get(BikeMapViewModel.class);
    model.updateCameraPosition(22.299, 114.173, 15f);
    model.loadBikesAndParkingPositions(new MapBoundsModel(22.309, 114.163, 22.289, 114.183));
    TestBackend.await("the layers around the place load", () -> {
      BikeMapLayerData loaded = model.getUiState().getValue().getLayers();
      return loaded.getBikeList().stream().map(b -> b.getBikeNumber()).sorted().collect(Collectors.toList()).toString().equals("[HK0501, HK0502]")
          && loaded.getInfoPointsList().size() == 2 && loaded.getPowerBankCabinets().size() == 1;
    });

    BikeMapLayerData layers = model.getUiState().getValue().getLayers();
    assertEquals("[HK0501, HK0502]",
        layers.getBikeList().stream().map(b -> b.getBikeNumber()).sorted().collect(Collectors.toList()).toString());
    assertEquals(2, layers.getInfoPointsList().size());
    assertEquals(1, layers.getPowerBankCabinets().size());
    map.onNoParkAreaClick(layers.getNoParkAreasList().get(0), new com.google.android.gms.maps.model.LatLng(22.294, 114.169));
    TestBackend.await("the no-parking sheet shows", () -> view(activity, "tv_no_park_title") != null
        && "Star Ferry Pier".equals(((TextView) view(activity, "tv_no_park_title")).getText().toString()));
    assertEquals("Star Ferry Pier", ((TextView) view(activity, "tv_no_park_title")).getText().toString());

    // A bike's sheet names it by its number, as the other screens do.
    for (String number : new String[] {"HK0502", "HK0501"}) {
      map.onBikeMarkerClick(layers.getBikeList().stream().filter(b -> number.equals(b.getBikeNumber())).findFirst().get());
      TestBackend.await(number + "'s sheet shows", () -> FromLauncher.texts(activity.getWindow().getDecorView()).contains("Bike number: " + number));
      assertTrue(FromLauncher.texts(activity.getWindow().getDecorView()).contains("Bike number: " + number));
    }

    // Walking directions to a bike need the user's position; with the location permission denied there is none.
    view(activity, "btn_netvigate_bike").performClick();
    TestBackend.await("the app says there is no position",
        () -> activity.getString(com.lorvara.assets.R.string.hintLocationNotAvailable).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(activity.getString(com.lorvara.assets.R.string.hintLocationNotAvailable), ShadowToast.getTextOfLatestToast());

    FromLauncher.started();
    view(activity, "btn_feedback").performClick();
    view(activity, "btn_fault_report").performClick();
    view(activity, "btn_user_menu").performClick();
    view(activity, "btn_help").performClick();
    assertTrue(FromLauncher.started().containsAll(Set.of(UserFeedbackActivity.class.getName(), FaultReportActivity.class.getName(),
        SharedPdfViewerActivity.class.getName(), SharedContentWebActivity.class.getName())));
  }

  /**
   * The map's notice bar shows the first notice of the user's config: staff Lee (no deposit, no balance) is asked for
   * the deposit while the trade wants one, else for a plan; each notice opens its page.
   */
  @Test
  public void mapNoticesLeadToTheDepositStepAndThePlans() throws Exception {
    FromLauncher.newProcess();
    TestBackend.start().state().setFeature("no_deposit", false);
    try {
      SignIn.asUser(AppRegion.HONG_KONG, "98765432");
      assertEquals(Set.of(VerificationActivity.class.getName()), tapMapNotice("Pay the deposit to start riding."));
    } finally {
      TestBackend.start().state().setFeature("no_deposit", true);
    }
    FromLauncher.newProcess();
    assertEquals(Set.of(Purchase2026PlanListActivity.class.getName()), tapMapNotice("Buy a plan to start riding."));
  }

  /** Launches the app to its MAP tab and taps the notice with this text; returns the activities it started. */
  private static Set<String> tapMapNotice(String text) throws Exception {
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map).performClick();
    TestBackend.await("the map shows the notice", () -> FromLauncher.texts(activity.getWindow().getDecorView()).contains(text));
    FromLauncher.started();
    assertTrue(FromLauncher.texts(activity.getWindow().getDecorView()).toString(),
        FromLauncher.clickText(activity.getWindow().getDecorView(), text));
    return FromLauncher.started();
  }
}
