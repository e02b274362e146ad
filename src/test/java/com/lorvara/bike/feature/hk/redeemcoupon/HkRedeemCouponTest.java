/*
 * Robolectric tests for redeeming a coupon code: submit types a code into the code field and taps
 * submit, and each test then polls the backend and the screen for the outcome. A known code must
 * show a dialog whose message names the amount, and must raise user 1001's money by that amount in
 * the backend state. An unknown code must put an error on the input layout and show no dialog.
 * Both tests sign in before building the activity.
 */
package com.lorvara.bike.feature.hk.redeemcoupon;

import static com.lorvara.bike.feature.WalletUi.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.assets.R;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.HkRedeemCouponActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HkRedeemCouponTest {
  /**
   * Fills the field and clicks without waiting, so callers must await whatever the click leads to;
   * returning the activity lets a test build, set up and submit in one expression.
   */
  private Activity submit(Activity activity, String code) throws Exception {
    ((EditText) activity.findViewById(id("et_coupon_code"))).setText(code);
    activity.findViewById(id("btn_submit")).performClick();
    return activity;
  }

  @Test
  public void knownCodeAddsItsMoney() throws Exception {
    WalletUi.signIn();
    // The balance is read before submitting, so the test checks a change rather than a fixed
    // total: a balance of 50.0 must become 60.0.
    double before = TestBackend.start().state().user(1001).get("money").getAsDouble();
    Activity activity = submit(Robolectric.buildActivity(HkRedeemCouponActivity.class).setup().get(), "WELCOME10");
    // Polled rather than asserted at once, because the dialog appears only after the redemption is
    // answered.
    TestBackend.await("the app says the code was exchanged", () -> ShadowDialog.getLatestDialog() != null);
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    // The expected text comes from the same string resource with "10" as its argument, so the
    // check follows the resource's wording.
    assertEquals(activity.getString(R.string.text_dialog_title_exchange_success, "10"), message.getText().toString());
    // Money is a double, so the sum is compared within 0.001.
    assertEquals(before + 10, TestBackend.start().state().user(1001).get("money").getAsDouble(), 0.001);
  }

  @Test
  public void unknownCodeShowsInvalid() throws Exception {
    WalletUi.signIn();
    Activity activity = submit(Robolectric.buildActivity(HkRedeemCouponActivity.class).setup().get(), "NOSUCHCODE");
    TextInputLayout input = activity.findViewById(id("input_layout_coupon_code"));
    // The invalid result is shown as an error on the input layout, so the wait is on getError
    // becoming non-null.
    TestBackend.await("the app says the code is invalid", () -> input.getError() != null);
    assertEquals(activity.getString(R.string.CouponInvalidate), String.valueOf(input.getError()));
    // The invalid path must open no dialog at all.
    assertTrue(ShadowDialog.getLatestDialog() == null);
  }
}
