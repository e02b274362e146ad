package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.ridesession.SharedRideTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A coupon's QR code scanned on the HK map: the backend's answer (HkRidePolicy's coupon outcome) opens the redeem page
 * with the coupon's package; redeeming adds it once, a second time is refused; a coupon of money redeems too.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemScanCouponActivityTest {
  @Test
  public void scannedCouponIsRedeemedOnce() throws Exception {
    FragmentActivity map = SharedRideTest.openMap();
    Activity page = scan(map, "FREERIDE");
    assertEquals("One free ride", ((TextView) view(page, "package_title")).getText().toString());
    assertEquals("30 days", ((TextView) view(page, "expiry_period")).getText().toString());

    int dialogs = ShadowDialog.getShownDialogs().size();
    view(page, "button_redeem").performClick();
    TestBackend.await("the app says the coupon is redeemed", () -> ShadowDialog.getShownDialogs().size() > dialogs && !message().isEmpty());
    assertEquals(page.getString(com.lorvara.assets.R.string.CouponRedeemSuccess), message());

    view(page, "button_redeem").performClick();
    TestBackend.await("the app refuses a second redeem", () -> ShadowToast.getLatestToast() != null);
    assertEquals(page.getString(com.lorvara.assets.R.string.AlertUnlockBikeError81), ShadowToast.getTextOfLatestToast());

    Activity money = scan(map, "WELCOME10");
    assertEquals("HKD 10 ride coupon", ((TextView) view(money, "package_title")).getText().toString());
    int before = ShadowDialog.getShownDialogs().size();
    view(money, "button_redeem").performClick();
    TestBackend.await("the app says the coupon is redeemed", () -> ShadowDialog.getShownDialogs().size() > before && !message().isEmpty());
    assertEquals(money.getString(com.lorvara.assets.R.string.CouponRedeemSuccess), message());
  }

  /** Scans the code as the HK scanner hands it to the map's ride runtime, then opens the page the app asks for. */
  private static Activity scan(FragmentActivity map, String code) throws Exception {
    SharedRideTest.scan(map, code);
    Activity page = MapsUi.startNext();
    assertEquals(RedeemScanCouponActivity.class, page.getClass());
    return page;
  }

  private static String message() {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }
}
