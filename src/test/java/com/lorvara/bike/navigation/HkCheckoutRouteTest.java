package com.lorvara.bike.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.CompoundButton;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.ui.AlipayHkWapWebViewActivity;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;
import dagger.hilt.android.EntryPointAccessors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
   * From the launcher, a user who is no tester buys a plan from the wallet on the legacy checkout that everyone else
   * gets: the terms must be ticked, then Alipay HK's pay page polls, unpaid, until the test sets the payment paid, and
   * the result screen shows. The method list takes the height left under the other views: a phone's, not the default 470dp.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void legacyCheckoutPaysByAlipayHkOnAPageThatWaits() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(AppRegion.HONG_KONG, "62000001");
    HkMainActivity main = FromLauncher.until(HkMainActivity.class);
    TestBackend.await("the dashboard lists the wallet", () -> FromLauncher.texts(main.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list)).contains("Wallet"));
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(main.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Wallet"));
    Activity wallet = CheckoutScreens.next();
    wallet.findViewById(R.id.btn_purchase_ride_token).performClick();
    Activity plans = CheckoutScreens.next();
    CheckoutScreens.click(plans, "30-day pass");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    assertTrue(checkout instanceof CheckoutSchemeActivity2026);
    // the plan may be paid as a subscription, which Alipay HK can't: the checkout asks to go on without it
    CheckoutScreens.click(checkout, checkout.getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk));
    CheckoutScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), checkout.getString(R.string.btnProceedWithoutSubscription));
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    TestBackend.await("the checkout asks for the terms", () -> checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    Activity page = CheckoutScreens.next();
    TestBackend.await("the Alipay HK page loads", () -> shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
    CheckoutScreens.idle(); // a status poll answered unpaid
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    assertTrue(url, page instanceof AlipayHkWapWebViewActivity && !page.isFinishing() && url.contains("share/view/pay/"));

    TestBackend.backend().markPaid(Uri.parse(url).getLastPathSegment());
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
    Activity result = CheckoutScreens.next();
    TestBackend.await("the result shows the amount", () -> CheckoutScreens.texts(result).contains("99.0"));
    String paid = CheckoutScreens.texts(result);
    assertTrue(paid, result instanceof NotificationActivity && paid.contains("99.0") && paid.contains("30-day pass")); // the Plan row
  }
}
