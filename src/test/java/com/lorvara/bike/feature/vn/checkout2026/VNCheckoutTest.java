package com.lorvara.bike.feature.vn.checkout2026;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutActivity2026;
import com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui.VNVietQrActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VNCheckoutTest {
  private static final String PLAN = "{\"package\":\"vn_pass_7\",\"display_name\":\"7-day pass\",\"paid_amount\":49000.0,"
      + "\"payment_method\":{\"payment_momo\":{\"active\":true},\"payment_vietqr\":{\"active\":true}},"
      + "\"active_payment_methods\":[{\"name\":\"payment_momo\",\"active\":true},{\"name\":\"payment_vietqr\",\"active\":true}]}";

  @Test
  public void payingByBankQrShowsTheQrPageThatWaitsForPayment() throws Exception {
    CheckoutScreens.signIn(AppRegion.VIETNAM, "912345678");
    Activity checkout = Robolectric.buildActivity(VNCheckoutActivity2026.class, VNCheckoutActivity2026.Companion.createIntent(
        RuntimeEnvironment.getApplication(), PLAN, "scheme", false, false, null, false)).setup().get();
    CheckoutScreens.idle();
    CheckoutScreens.click(checkout, "VietQR");
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    checkout.findViewById(R.id.btn_confirm).performClick();
    CheckoutScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), checkout.getString(R.string.AlertConfirm));
    // the QR page polls the payment status, which the billing stand-in keeps unpaid: it stays open
    Activity qr = CheckoutScreens.next();
    assertTrue(qr instanceof VNVietQrActivity && !qr.isFinishing());
  }
}
