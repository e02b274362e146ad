package com.lorvara.bike.ridesession;

import static com.lorvara.bike.MapsUi.view;
import static com.lorvara.bike.ridesession.SharedRideTest.confirm;
import static com.lorvara.bike.ridesession.SharedRideTest.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A bike locked for a while: the rider locks it on the HK map's rental panel and reopens it there; after the app starts
 * again (the next test: a new process, the same backend) the panel shows it riding, its unlock reopens it again, and
 * its return ends the ride on its summary. Then two bikes are rented (the backend lets this user ride several), HK0504
 * and HK0502 again, the panel's "view all" opens the multi-rental list, whose row locks HK0504 for a while and reopens
 * it; after the next start it still rides, and its return ends it on its summary while HK0502 rides on, whose return
 * then ends it too. Its own class: the
 * backend keeps the rides.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeldBikeTest {
  @Test
  public void a_bikeLockedForAWhileIsReopened() throws Exception {
    FragmentActivity map = openMap();
    SharedRideTest.scan(map, "HK0502");
    TestBackend.await("the ride starts", () -> "HK0502".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_lock");
    confirm(dialogs);
    confirm(dialogs, map.getString(com.lorvara.assets.R.string.LocoTempLock)); // the app tells that the bike is locked
    reopen(map);
  }

  @Test
  public void b_lockedBikeIsReopenedAfterTheAppStartsAgainThenReturned() throws Exception {
    FragmentActivity map = openMap();
    TestBackend.await("the ride shows", () -> "HK0502".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    assertTrue(view(map, "btn_lock_container").isShown()); // riding, not held
    reopen(map);
    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_checkout");
    confirm(dialogs);
    assertEquals(BikingDetailsActivity.class, MapsUi.startNext().getClass()); // returned: the ride ends on its summary
  }

  @Test
  public void c_twoRentalsListLocksOneForAWhileAndReopensIt() throws Exception {
    TestBackend.start().state().setFeature("multi_ride", true);
    FragmentActivity map = openMap();
    SharedRideTest.scan(map, "HK0504");
    TestBackend.await("the ride starts", () -> "HK0504".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    int dialogs = ShadowDialog.getShownDialogs().size();
    SharedRideTest.scan(map, "HK0502"); // a second bike beside HK0504, which rides on
    confirm(dialogs); // HK0502 was ridden minutes ago: the app asks to ride it again
    MapsUi.tap(map, "hk_btn_view_all");
    tapInRow(map, "HK0504", "card_container");
    TestBackend.await("HK0504 is chosen", () -> inRow(map, "HK0504", "selection_border").isShown());

    dialogs = ShadowDialog.getShownDialogs().size();
    tapInRow(map, "HK0504", "btn_temp_lock");
    confirm(dialogs);
    confirm(dialogs, map.getString(com.lorvara.assets.R.string.LocoTempLock)); // the app tells that the bike is locked

    dialogs = ShadowDialog.getShownDialogs().size();
    tapInRow(map, "HK0504", "btn_unlock");
    confirm(dialogs);
    map.getOnBackPressedDispatcher().onBackPressed(); // closes the list
    TestBackend.await("the lock reopens and the panel takes taps again", () -> view(map, "btn_lock").isShown() && view(map, "btn_lock").isEnabled());
    assertEquals("HK0504", ((TextView) view(map, "tv_biking_number")).getText().toString());
  }

  @Test
  public void d_reopenedBikeRidesOnAfterTheAppStartsAgainThenEachIsReturned() throws Exception {
    FragmentActivity map = openMap();
    TestBackend.await("the rides show", () -> "HK0504".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    assertTrue(view(map, "btn_lock_container").isShown());

    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_checkout");
    confirm(dialogs);
    assertEquals(BikingDetailsActivity.class, MapsUi.startNext().getClass()); // HK0504 ends on its summary
    TestBackend.await("HK0502 rides on", () -> "HK0502".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_checkout");
    confirm(dialogs);
    assertEquals(BikingDetailsActivity.class, MapsUi.startNext().getClass());
  }

  /** The panel's unlock asks to open the lock (not to give the bike back); confirmed, the panel takes taps again. */
  private static void reopen(FragmentActivity map) throws Exception {
    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_unlock");
    confirm(dialogs, map.getString(com.lorvara.assets.R.string.text_dialog_v6open_lock_content)); // the app asks to open the lock
    TestBackend.await("the lock opens and the panel takes taps again", () -> view(map, "btn_lock").isEnabled());
  }

  /** Taps a view of the multi-rental list's row of this bike once it shows. */
  private static void tapInRow(FragmentActivity map, String bike, String idName) throws Exception {
    TestBackend.await(bike + "'s " + idName + " can be tapped", () -> inRow(map, bike, idName) != null && inRow(map, bike, idName).isShown());
    inRow(map, bike, idName).performClick();
  }

  private static View inRow(FragmentActivity map, String bike, String idName) {
    RecyclerView list = view(map, "rv_rental_list");
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView number = row.findViewById(com.lorvara.bike.R.id.tv_bike_id);
      if (number != null && bike.contentEquals(number.getText())) {
        return row.findViewById(map.getResources().getIdentifier(idName, "id", map.getPackageName()));
      }
    }
    return null;
  }
}
