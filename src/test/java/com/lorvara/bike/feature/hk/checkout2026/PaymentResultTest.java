package com.lorvara.bike.feature.hk.checkout2026;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.CompoundButton;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {
  // another plan than Checkout2026Test's: the backend holds back a second charge while one is unpaid
  private static final String PLAN = "{\"package\":\"hk_topup_100\",\"display_name\":\"Top up 100\",\"paid_amount\":100.0,"
      + "\"payment_method\":{\"payment_payme\":{\"active\":true}},\"active_payment_methods\":[{\"name\":\"payment_payme\",\"active\":true}]}";

  /**
   * The PayMe payment is set paid (the test's own call): the checkout ends on the payment result screen. */
  @Test
  public void paidPaymentShowsTheResult() throws Exception {
    CheckoutScreens.signIn();
    Activity checkout = Robolectric.buildActivity(Checkout2026Activity.class, Checkout2026Activity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), PLAN, "scheme", false, false, null)).setup().get();
    CheckoutScreens.idle();
    checkout.findViewById(R.id.payme_row).performClick();
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    checkout.findViewById(R.id.btn_confirm).performClick();
    CheckoutScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), checkout.getString(R.string.AlertConfirm));
    CheckoutScreens.idle();
    android.content.Intent payme = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    Activity wallet = CheckoutScreens.next();
    String page = shadowOf(CheckoutScreens.webView(wallet.getWindow().getDecorView())).getLastLoadedUrl();
    TestBackend.start().markPaid(Uri.parse(page).getLastPathSegment());
    for (int i = 0; i < 3 && !wallet.isFinishing(); i++) CheckoutScreens.idle();
    shadowOf(checkout).receiveResult(payme, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
    Activity result = CheckoutScreens.next();
    String shown = CheckoutScreens.texts(result);
    assertTrue(shown, result instanceof NotificationActivity && shown.contains("Top up 100"));
  }
}
