package com.lorvara.bike.feature.hk.purchase2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;
import com.lorvara.payment.ui.PaymeQrWebViewActivity;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.navigation.AppNavigatorEntryPoint;
import com.lorvara.bike.navigation.HkCheckoutRouteMode;
import dagger.hilt.android.EntryPointAccessors;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Purchase2026PlanListTest {
  @Test
  public void choosingAPlanOpensCheckout() throws Exception {
    CheckoutScreens.signIn();
    Activity plans = Robolectric.buildActivity(Purchase2026PlanListActivity.class,
        Purchase2026PlanListActivity.createIntent(RuntimeEnvironment.getApplication(), "purchase")).setup().get();
    TestBackend.await("the plans show", () -> CheckoutScreens.texts(plans).contains("30-day pass"));
    String shown = CheckoutScreens.texts(plans);
    assertTrue(shown, shown.contains("30-day pass"));
    RecyclerView list = plans.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    CheckoutScreens.click(plans, "30-day pass");
    // the tester's choice in About us: the 2026 checkout
    EntryPointAccessors.fromApplication(plans.getApplication(), AppNavigatorEntryPoint.class)
        .hkCheckoutRouteController().setMode(HkCheckoutRouteMode.NEW_2026);
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    TestBackend.await("the checkout shows the price", () -> CheckoutScreens.texts(checkout).contains("HK$99.00"));
    String pay = CheckoutScreens.texts(checkout);
    assertTrue(pay, checkout instanceof Checkout2026Activity && pay.contains("HK$99.00"));
  }

  /**
   * A user in debt (not a tester: the legacy checkout) pays it from the wallet's pending charge, from the launcher: the
   * pending plans hold the debt, the checkout refuses to go on before the terms are ticked, PayMe's page waits until the
   * test sets the payment paid, then the result screen shows and the balance is back to 0. The checkout's method list
   * takes the height left under the other views: a phone's, not the default 470dp.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void payingTheDebtFromTheWalletShowsTheResult() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(AppRegion.HONG_KONG, "61234567");
    HkMainActivity main = FromLauncher.until(HkMainActivity.class);
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(main.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Wallet"));
    Activity wallet = CheckoutScreens.next();
    wallet.findViewById(R.id.btn_pending_charge_pay_now).performClick();
    Activity plans = CheckoutScreens.next();
    TestBackend.await("the pending plans show the debt", () -> CheckoutScreens.texts(plans).contains("HK$15"));
    String shown = CheckoutScreens.texts(plans);
    assertTrue(shown, shown.contains("Settle unpaid rides") && shown.contains("HK$15"));
    CheckoutScreens.click(plans, "Settle unpaid rides");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    assertTrue(checkout instanceof CheckoutSchemeActivity2026);
    CheckoutScreens.click(checkout, checkout.getString(com.lorvara.assets.R.string.text_payment_method_name_payme));
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    assertEquals(checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    Activity page = CheckoutScreens.next();
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    assertTrue(url, page instanceof PaymeQrWebViewActivity && url.contains("share/view/pay/"));

    TestBackend.backend().markPaid(Uri.parse(url).getLastPathSegment());
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
    Activity result = CheckoutScreens.next();
    TestBackend.await("the result shows the amount", () -> CheckoutScreens.texts(result).contains("15.0"));
    String paid = CheckoutScreens.texts(result);
    assertTrue(paid, result instanceof NotificationActivity && paid.contains("15.0"));
    assertEquals(0.0, TestBackend.backend().state().user(1003).get("money").getAsDouble(), 0.001);
  }
}
