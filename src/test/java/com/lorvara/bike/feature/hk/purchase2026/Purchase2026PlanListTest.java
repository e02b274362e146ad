/*
 * Holds two purchase flows, each started from the launcher. The first switches the checkout route
 * through PaymentResultTest.choose2026Checkout and buys the pass plan as a subscription, adding a
 * card on a bottom sheet. Two confirms then leave the charge unpaid with an error line; the test
 * marks the waiting payment paid using the backend's printed log and checks the result screen and
 * the wallet's expiry lines. The second signs in a rider who owes money and settles the debt from
 * the wallet's pending charge in CheckoutSchemeActivity2026, paying through the QR page. It checks
 * the result amount and that the backend balance is back to 0.
 */
package com.lorvara.bike.feature.hk.purchase2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;
import com.lorvara.payment.ui.PaymeQrWebViewActivity;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.feature.hk.checkout2026.PaymentResultTest;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Purchase2026PlanListTest {
  /**
   * The 30-day pass from the plans in the 2026 checkout, as a monthly subscription by a card added on the way: billing
   * holds the first charge and the checkout says so; confirming again tries the card again (a declined card is not held
   * back as a charge bought before); once the test marks it paid, confirming again ends on the result,
   * and the wallet shows the pass with its expiry and the pass's ride credits with theirs.
   */
  @Test
  public void choosingAPlanOpensCheckout() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(AppRegion.HONG_KONG, "51234567");
    NavigationView menu = PaymentResultTest.choose2026Checkout(FromLauncher.until(HkMainActivity.class));
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_wallet, 0);
    // The wallet is only passed through: its purchase button leads to the plans screen that next()
    // returns.
    CheckoutScreens.next().findViewById(R.id.btn_purchase_ride_token).performClick();
    Activity plans = CheckoutScreens.next();
    TestBackend.await("the plans show", () -> CheckoutScreens.texts(plans).contains("30-day pass"));
    String shown = CheckoutScreens.texts(plans);
    assertTrue(shown, shown.contains("30-day pass"));
    RecyclerView list = plans.findViewById(R.id.recycler_view);
    // The plans list must hold exactly two items, so any extra plan from the backend fails here.
    assertEquals(2, list.getAdapter().getItemCount());
    CheckoutScreens.click(plans, "30-day pass");
    CheckoutScreens.click(plans, "Next");
    // The start intent is taken and the checkout is built from it with its own controller. This
    // lets the test pause and resume the checkout later, once the card screen has been used.
    Intent toCheckout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Checkout2026Activity.class.getName(), toCheckout.getComponent().getClassName());
    ActivityController<Checkout2026Activity> controller = Robolectric.buildActivity(Checkout2026Activity.class, toCheckout).setup();
    Activity checkout = controller.get();
    TestBackend.await("the checkout shows the price", () -> CheckoutScreens.texts(checkout).contains("HK$99.00"));
    String pay = CheckoutScreens.texts(checkout);
    // The price must show as HK$99.00 and cb_subscription must already be checked, with no click
    // on it in this test.
    assertTrue(pay, pay.contains("HK$99.00") && ((CompoundButton) checkout.findViewById(R.id.cb_subscription)).isChecked());
    // With no saved card, tapping this section opens the card screen, whose AddCardBottomSheet
    // fragment is awaited by its tag.
    MapsUi.tap(checkout, "stripe_section"); // no saved card yet: the card form
    AppCompatActivity cards = (AppCompatActivity) CheckoutScreens.next();
    TestBackend.await("the card form shows", () -> cards.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet") != null);
    View sheet = cards.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet").requireView();
    ((EditText) sheet.findViewById(R.id.et_card_number)).setText("4242424242424242");
    ((EditText) sheet.findViewById(R.id.et_expiry_date)).setText("12/30");
    ((EditText) sheet.findViewById(R.id.et_cvc)).setText("123");
    ((EditText) sheet.findViewById(R.id.et_card_name)).setText("Lam Ka Yan");
    // The card counts as saved only once rv_cards holds exactly one item, the card just entered.
    sheet.findViewById(R.id.btn_confirm).performClick();
    TestBackend.await("the card is saved", () -> ((RecyclerView) cards.findViewById(R.id.rv_cards)).getAdapter().getItemCount() == 1);
    // The card screen is never finished. Pausing and resuming the checkout gives it the resume it
    // would get when the user returns to it.
    controller.pause().resume(); // back on the checkout, which lists the card
    TestBackend.await("the checkout lists the card", () -> CheckoutScreens.texts(checkout).contains("\u2022\u2022\u2022\u2022 4242"));
    // The card row is picked by the label awaited above, which ends in the last four digits typed
    // into et_card_number.
    CheckoutScreens.click(checkout, "\u2022\u2022\u2022\u2022 4242");
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    // The first charge stays unpaid, so the checkout shows tv_error with text_error_unknown_reason
    // instead of moving on.
    TestBackend.await("the checkout says the charge is unpaid", () -> checkout.findViewById(R.id.tv_error).isShown());
    assertEquals(checkout.getString(R.string.text_error_unknown_reason), ((TextView) checkout.findViewById(R.id.tv_error)).getText().toString());
    // A second confirm must go back to billing rather than be blocked as a duplicate; it ends
    // unpaid again.
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    TestBackend.await("the card is tried again, unpaid again", () -> checkout.findViewById(R.id.tv_error).isShown());

    // The payment id is the single group of the backend's last printed line matching this pattern,
    // the digits after "waits for payment". Once that payment is marked paid, the next confirm
    // succeeds.
    TestBackend.backend().markPaid(TestBackend.lastPrinted("subscription \\S+ to hk_pass_30 waits for payment (\\d+)"));
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    // After the paid confirm, the result screen is the next activity started and must name the
    // pass.
    Activity result = CheckoutScreens.next();
    TestBackend.await("the result shows the pass", () -> CheckoutScreens.texts(result).contains("30-day pass"));
    // The wallet is built fresh, so it reads the pass from the backend instead of reusing an
    // earlier screen.
    Activity wallet = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    RecyclerView track = wallet.findViewById(R.id.rv_pass_track);
    // track.isShown is required as well, so rows are not read while the list is still hidden.
    TestBackend.await("the wallet shows the pass", () -> track.isShown() && WalletUi.rows(track).contains("30-day pass"));
    String passes = WalletUi.rows(track);
    // The pass row must have its name, a line break and then an expiry line. Only the expiry's
    // leading characters are fixed.
    assertTrue(passes, passes.contains("30-day pass\nExp. 20"));
    String credits = WalletUi.text(wallet, "tv_ride_token_expiry_1");
    // tv_ride_token_expiry_1 holds the pass's ride credits, which must carry an expiry of their
    // own.
    assertTrue(credits, credits.startsWith("Exp. 20"));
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
    // The Wallet entry is awaited in the dashboard's explore list before the click, and
    // clickText's boolean is asserted so a missing entry fails here.
    TestBackend.await("the dashboard lists the wallet", () -> FromLauncher.texts(main.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list)).contains("Wallet"));
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(main.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Wallet"));
    Activity wallet = CheckoutScreens.next();
    // The wallet's pending-charge button leads to plans that hold only the debt, not the normal
    // top-ups.
    MapsUi.tap(wallet, "btn_pending_charge_pay_now");
    Activity plans = CheckoutScreens.next();
    TestBackend.await("the pending plans show the debt", () -> CheckoutScreens.texts(plans).contains("HK$15"));
    String shown = CheckoutScreens.texts(plans);
    // Both the settle label and its HK$15 amount must be shown before the plan is chosen.
    assertTrue(shown, shown.contains("Settle unpaid rides") && shown.contains("HK$15"));
    CheckoutScreens.click(plans, "Settle unpaid rides");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    // This rider never switches routes in About us, so the plans lead to
    // CheckoutSchemeActivity2026 and not Checkout2026Activity.
    assertTrue(checkout instanceof CheckoutSchemeActivity2026);
    CheckoutScreens.click(checkout, checkout.getString(com.lorvara.assets.R.string.text_payment_method_name_payme));
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    // Here a confirm with unticked terms yields the PaymentMethodConfirmationMessagePostTopup
    // toast, unlike the other checkout's text.
    TestBackend.await("the checkout asks for the terms", () -> checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(checkout.getString(R.string.PaymentMethodConfirmationMessagePostTopup), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.btnOk));
    Activity page = CheckoutScreens.next();
    TestBackend.await("PayMe's page loads", () -> shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    // The page must be PaymeQrWebViewActivity loading a URL containing share/view/pay/. The URL's
    // last path segment is the id marked paid below.
    assertTrue(url, page instanceof PaymeQrWebViewActivity && url.contains("share/view/pay/"));

    TestBackend.backend().markPaid(Uri.parse(url).getLastPathSegment());
    // Here the result screen opens without delivering the page's result by hand.
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
    Activity result = CheckoutScreens.next();
    // The amount is matched as 15.0 on the result, unlike the HK$15 label on the plans.
    TestBackend.await("the result shows the amount", () -> CheckoutScreens.texts(result).contains("15.0"));
    String paid = CheckoutScreens.texts(result);
    assertTrue(paid, result instanceof NotificationActivity && paid.contains("15.0"));
    // The backend record for user 1003 is read directly, and its money must be 0 within a
    // tolerance of 0.001.
    assertEquals(0.0, TestBackend.backend().state().user(1003).get("money").getAsDouble(), 0.001);
  }
}
