/*
 * Checks the card-binding path of the Vietnam payment screen from end to end. After a Vietnam
 * sign-in, Robolectric builds the screen and brings it up, and the test taps its
 * card_bind_container. It passes when the toast that follows carries the generic unknown-reason
 * error text.
 */
package com.lorvara.bike.feature.vn.wallet2026;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.lorvara.assets.R;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui.VNBindPaymentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VNBindPaymentTest {
  /** With no card bound, binding one gets a consent from the backend and hands it to the card SDK, which is not here. */
  @Test
  public void bindingACardReachesTheCardSdk() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    Activity activity = Robolectric.buildActivity(VNBindPaymentActivity.class).setup().get();
    MapsUi.tap(activity, "card_bind_container");
    // Any toast ends the wait, so the text check on the next line is what tells this failure apart
    // from others.
    TestBackend.await("the app says the card SDK failed", () -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.text_error_unknown_reason), ShadowToast.getTextOfLatestToast());
  }
}
