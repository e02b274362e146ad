package com.lorvara.bike.ridesession;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.view;
import static com.lorvara.bike.ridesession.SharedRideTest.confirm;
import static com.lorvara.bike.ridesession.SharedRideTest.messages;
import static com.lorvara.bike.ridesession.SharedRideTest.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import java.util.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A bike held on the backend: the rider locks it for a while on the HK map's rental panel (the backend then holds the
 * ride); after the app starts again (the next test: a new process, the same backend) the panel shows it held, a return
 * is not taken, and the panel's unlock button reopens it through the backend stand-in: the ride goes on. Its own
 * class: the backend keeps the ride.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeldBikeTest {
  @Test
  public void a_temporaryLockHoldsTheRide() throws Exception {
    FragmentActivity map = openMap();
    SharedRideTest.scan(map, "HK0502");
    TestBackend.await("the ride starts", () -> "HK0502".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_lock");
    confirm(dialogs);
    TestBackend.await("the app tells that the bike is locked", () -> messages().contains(map.getString(com.lorvara.assets.R.string.LocoTempLock)));
    assertTrue(messages().contains(map.getString(com.lorvara.assets.R.string.LocoTempLock)));
  }

  @Test
  public void b_heldBikeIsShownThenReleased() throws Exception {
    FragmentActivity map = openMap();
    assertEquals("HK0502", ((TextView) view(map, "tv_biking_number")).getText().toString());
    assertTrue(view(map, "btn_unlock_container").isShown());
    assertFalse(view(map, "btn_lock_container").isShown());

    MapsUi.tap(map, "btn_checkout"); // a held bike is not returned: no dialog
    idle();
    assertEquals(List.of(), messages());

    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_unlock");
    TestBackend.await("the app asks to release the bike", () -> !messages().isEmpty());
    assertEquals(List.of(map.getString(com.lorvara.assets.R.string.IsConfirmReleaseCar)), messages());
    confirm(dialogs);
    TestBackend.await("the lock reopens and the ride goes on", () -> view(map, "btn_lock_container").isShown());
    assertFalse(view(map, "btn_unlock_container").isShown());
    assertEquals("HK0502", ((TextView) view(map, "tv_biking_number")).getText().toString());
  }
}
