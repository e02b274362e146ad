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
import com.lorvara.utils.LocoUtils;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A bike held on the backend (no screen of the app holds one): the HK map's rental panel shows it held, a return is
 * not taken, and the panel's unlock button releases it through the backend stand-in. Its own class: the backend
 * keeps the ride.
 */
@RunWith(RobolectricTestRunner.class)
public class HeldBikeTest {
  @Test
  public void heldBikeIsShownThenReleased() throws Exception {
    MapsUi.signIn();
    asTheUser("startRide", "HK0502");
    asTheUser("HoldCar", "HK0502");
    FragmentActivity map = openMap();
    assertEquals("HK0502", ((TextView) view(map, "tv_biking_number")).getText().toString());
    assertTrue(view(map, "btn_unlock_container").isShown());
    assertFalse(view(map, "btn_lock_container").isShown());

    view(map, "btn_checkout").performClick(); // a held bike is not returned: no dialog
    idle();
    assertEquals(List.of(), messages());

    int dialogs = ShadowDialog.getShownDialogs().size();
    view(map, "btn_unlock").performClick();
    TestBackend.await("the app asks to release the bike", () -> !messages().isEmpty());
    assertEquals(List.of(map.getString(com.lorvara.assets.R.string.IsConfirmReleaseCar)), messages());
    confirm(dialogs);
    TestBackend.await("the ride's panel closes", () -> !view(map, "rental_panel_shell").isShown());
    assertFalse(view(map, "rental_panel_shell").isShown());
  }

  /** A call of this user to the backend, signed as the app signs its requests. */
  private static void asTheUser(String method, String bikeCode) throws Exception {
    Request.Builder request = new Request.Builder()
        .url(TestBackend.backend().baseUrl() + "share/api_and/" + method)
        .post(new FormBody.Builder().add("key_code", bikeCode).build());
    LocoUtils.getRequestHeader().forEach(request::header);
    try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
      assertTrue(response.body().string().contains("\"status\":1"));
    }
  }
}
