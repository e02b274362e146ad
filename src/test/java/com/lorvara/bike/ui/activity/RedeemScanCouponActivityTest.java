package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.lorvara.bike.MapsUi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A scanned coupon QR (HkRidePolicy's coupon outcome): the page shows the package; redeeming twice is refused. */
@RunWith(RobolectricTestRunner.class)
public class RedeemScanCouponActivityTest {
  private static final String KEY = "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.";

  @Test
  public void couponIsRedeemedOnce() throws Exception {
    MapsUi.signIn();
    // the extras AppNavigatorImpl puts for Destination.RedeemScanCoupon
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemScanCouponActivity.class)
        .putExtra(KEY + "CouponCode", "FREERIDE")
        .putExtra(KEY + "redeem_id", "7")
        .putExtra(KEY + "target", "free_ride")
        .putExtra(KEY + "package_title_en", "One free ride")
        .putExtra(KEY + "package_title", "One free ride")
        .putExtra(KEY + "expiry_period", "30 days");
    Activity page = Robolectric.buildActivity(RedeemScanCouponActivity.class, intent).setup().get();
    assertEquals("One free ride", ((TextView) view(page, "package_title")).getText().toString());

    view(page, "button_redeem").performClick();
    idle();
    TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(page.getString(com.lorvara.assets.R.string.CouponRedeemSuccess), message.getText().toString());

    view(page, "button_redeem").performClick();
    idle();
    assertEquals(page.getString(com.lorvara.assets.R.string.AlertUnlockBikeError81), ShadowToast.getTextOfLatestToast());
  }
}
