package com.lorvara.bike.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.payment.ui.AlipayHkWapWebViewActivity;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;
import dagger.hilt.android.EntryPointAccessors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HkCheckoutRouteTest {
  /** Only a signed-in tester may switch to the 2026 checkout; everyone else keeps the legacy one. */
  @Test
  public void onlyTestersChooseThe2026Checkout() throws Exception {
    CheckoutScreens.freshProcess();
    HkCheckoutRouteController route = EntryPointAccessors
        .fromApplication(RuntimeEnvironment.getApplication(), AppNavigatorEntryPoint.class).hkCheckoutRouteController();
    assertFalse(route.setMode(HkCheckoutRouteMode.NEW_2026));
    assertEquals(HkCheckoutRouteMode.LEGACY, route.currentMode());

    CheckoutScreens.signIn();
    assertTrue(route.setMode(HkCheckoutRouteMode.NEW_2026));
    assertEquals(HkCheckoutRouteMode.NEW_2026, route.currentMode());
  }

  /**
   * The legacy checkout that everyone else gets, with a wallet plan (a card plan's row title is a numeric string id that
   * no string has, README "Known gaps"): the terms must be ticked, then Alipay HK's pay page polls, kept unpaid. The
   * method list takes the height left under the other views: a phone's, not the default 470dp.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void legacyCheckoutPaysByAlipayHkOnAPageThatWaits() throws Exception {
    CheckoutScreens.signIn();
    String plan = "{\"package\":\"hk_pass_30\",\"display_name\":\"30-day pass\",\"paid_amount\":99.0,"
        + "\"payment_method\":{\"payment_alipay_hk\":{\"active\":true}}}";
    Activity checkout = Robolectric.buildActivity(CheckoutSchemeActivity2026.class,
        new Intent(RuntimeEnvironment.getApplication(), CheckoutSchemeActivity2026.class)
            .putExtra(CheckoutSchemeActivity2026.EXTRA_SOURCE_TYPE, CheckoutSchemeActivity2026.SOURCE_TYPE_SCHEME)
            .putExtra(CheckoutSchemeActivity2026.EXTRA_CHECKOUT_SCHEME, plan)).setup().get();
    CheckoutScreens.idle();
    CheckoutScreens.click(checkout, checkout.getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk));
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    assertEquals(checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    Activity page = CheckoutScreens.next();
    CheckoutScreens.idle(); // a status poll answered unpaid
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    assertTrue(url, page instanceof AlipayHkWapWebViewActivity && !page.isFinishing() && url.contains("share/view/pay/"));
  }
}
