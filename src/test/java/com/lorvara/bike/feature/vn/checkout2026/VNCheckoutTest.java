/*
 * Exercises the VN checkout screens under Robolectric: the 2026 checkout paid by VietQR, the whole
 * route from the wallet tab paying by card and then MoMo, and the legacy scheme checkout with
 * MoMo, ZaloPay and a subscription. Each test signs in, builds or reaches a checkout from a JSON
 * plan, picks a method, ticks the terms checkbox and confirms through a dialog. A pay page is
 * found by peeking the application's next started intent. The test marks that payment paid on the
 * test backend using the last path segment of the intent's URL extra, waits for the page to
 * finish, and hands the page's result back to the checkout itself, because Robolectric does not
 * route activity results on its own.
 */
package com.lorvara.bike.feature.vn.checkout2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutActivity2026;
import com.lorvara.bike.feature.vn.checkout2026.screen.result.ui.VNCheckoutSuccessActivity;
import com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui.VNVietQrActivity;
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapWebViewActivity;
import com.lorvara.bike.feature.vn.shell.VnMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.payment.ui.MomoPayWapWebViewActivity;
import com.lorvara.payment.ui.VNCheckoutSchemeActivity2026;
import com.lorvara.payment.ui.ZaloPayWapWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VNCheckoutTest {
  /**
   * Plan for the 2026 checkout: a paid amount of 49000 with MoMo and VietQR active, both in the
   * payment_method map and in the active_payment_methods list.
   */
  private static final String PLAN = "{\"package\":\"vn_pass_7\",\"display_name\":\"7-day pass\",\"paid_amount\":49000.0,"
      + "\"payment_method\":{\"payment_momo\":{\"active\":true},\"payment_vietqr\":{\"active\":true}},"
      + "\"active_payment_methods\":[{\"name\":\"payment_momo\",\"active\":true},{\"name\":\"payment_vietqr\",\"active\":true}]}";
  /**
   * Carries only the payment_method map, with MoMo and ZaloPay active and no
   * active_payment_methods list; payOnLegacyCheckout gives it to the scheme checkout.
   */
  private static final String LEGACY_PLAN = "{\"package\":\"vn_pass_7\",\"display_name\":\"7-day pass\",\"paid_amount\":49000.0,"
      + "\"payment_method\":{\"payment_momo\":{\"active\":true},\"payment_zalopay\":{\"active\":true}}}";

  /** The QR page polls the payment status: unpaid, it stays open; once the test sets it paid, the checkout ends on its success screen. */
  @Test
  public void payingByBankQrWaitsForPaymentThenShowsSuccess() throws Exception {
    CheckoutScreens.signIn(AppRegion.VIETNAM, "912345678");
    Activity checkout = Robolectric.buildActivity(VNCheckoutActivity2026.class, VNCheckoutActivity2026.Companion.createIntent(
        RuntimeEnvironment.getApplication(), PLAN, "scheme", false, false, null, false)).setup().get();
    // The method labels appear only after the checkout has loaded, so clicking by text before this
    // wait could find nothing.
    TestBackend.await("the checkout shows VietQR", () -> CheckoutScreens.texts(checkout).contains("VietQR"));
    CheckoutScreens.click(checkout, "VietQR");
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    // peekNextStartedActivity does not remove the intent from the application's queue, so the next
    // line can still take it as the new activity, while this copy is kept for its URL extra and
    // for receiveResult.
    TestBackend.await("the checkout opens the pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    Activity qr = CheckoutScreens.next();
    // The QR page must still be open before the payment is marked, so that the later wait on
    // isFinishing shows the payment is what closed it.
    assertTrue(qr instanceof VNVietQrActivity && !qr.isFinishing());

    // The payment is named by the last path segment of the pay URL: for a URL ending in /pay/X,
    // the backend marks X paid.
    TestBackend.start().markPaid(Uri.parse(request.getStringExtra("vn_checkout_wap.url")).getLastPathSegment());
    TestBackend.await("the QR page sees the payment paid and closes", qr::isFinishing);
    // ShadowActivity.receiveResult looks up the request code by matching this intent, so the
    // peeked intent must be passed rather than a new one.
    shadowOf(checkout).receiveResult(request, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
    Activity success = CheckoutScreens.next();
    // The null check comes first because isShown on a view that is not inflated yet would throw
    // inside the wait.
    TestBackend.await("the success screen shows", () -> success.findViewById(R.id.btnVnCheckoutSuccessBackHome) != null
        && success.findViewById(R.id.btnVnCheckoutSuccessBackHome).isShown());
    assertTrue(success instanceof VNCheckoutSuccessActivity && success.findViewById(R.id.btnVnCheckoutSuccessBackHome).isShown());
  }

  /**
   * From the launcher: the wallet tab's purchase opens the plans, then the checkout with the methods the VN checkout takes
   * (MoMo, ZaloPay, VietQR, a card, a card on file). Confirming with no method chosen is refused. A new card is saved and
   * chosen; billing answers its charge unpaid and the checkout says so. Then MoMo's pay page waits until the test sets the
   * payment paid, and the checkout ends on its success screen; the wallet tab then shows the pass.
   */
  @Test
  public void payingFromTheWalletByCardThenMomoShowsSuccess() throws Exception {
    CheckoutScreens.freshProcess();
    SignIn.asUser(AppRegion.VIETNAM, "914000001");
    VnMainActivity main = FromLauncher.until(VnMainActivity.class);
    main.findViewById(com.lorvara.bike.feature.vn.shell.R.id.tab_wallet).performClick();
    TestBackend.await("the wallet tab shows", () -> main.findViewById(R.id.btn_purchase_ride_token) != null
        && main.findViewById(R.id.btn_purchase_ride_token).isShown());
    FromLauncher.started();
    main.findViewById(R.id.btn_purchase_ride_token).performClick();
    Activity plans = CheckoutScreens.next();
    CheckoutScreens.click(plans, "7-day pass");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    // The wait covers all three method labels, the add-card entry and the card section, so the
    // assertion below does not run against a list that is only partly drawn.
    TestBackend.await("the checkout shows the methods", () -> CheckoutScreens.texts(checkout).contains("MoMo")
        && CheckoutScreens.texts(checkout).contains("ZaloPay") && CheckoutScreens.texts(checkout).contains("VietQR")
        && checkout.findViewById(R.id.tv_add_card).isShown() && checkout.findViewById(R.id.airwallex_section).isShown());
    String shown = CheckoutScreens.texts(checkout);
    assertTrue(shown, checkout instanceof VNCheckoutActivity2026 && shown.contains("MoMo") && shown.contains("ZaloPay")
        && shown.contains("VietQR") && checkout.findViewById(R.id.tv_add_card).isShown()
        && checkout.findViewById(R.id.airwallex_section).isShown());
    // With no method chosen and the terms unticked, confirming must only raise the
    // PaymentBottomInfo toast; the assertion compares it with the latest toast.
    checkout.findViewById(R.id.btn_confirm).performClick();
    assertEquals(checkout.getString(R.string.PaymentBottomInfo), ShadowToast.getTextOfLatestToast());

    checkout.findViewById(R.id.tv_add_card).performClick();
    // The add-card sheet is a fragment, so it is found by its tag once the fragment manager has
    // added it, not by a view id on the activity.
    TestBackend.await("the card sheet shows",
        () -> ((FragmentActivity) checkout).getSupportFragmentManager().findFragmentByTag("VNCheckoutAddCardBottomSheet") != null);
    View sheet = ((FragmentActivity) checkout).getSupportFragmentManager().findFragmentByTag("VNCheckoutAddCardBottomSheet").requireView();
    ((EditText) sheet.findViewById(R.id.et_card_number)).setText("4242424242424242");
    ((EditText) sheet.findViewById(R.id.et_expiry_date)).setText("12/30");
    ((EditText) sheet.findViewById(R.id.et_cvc)).setText("123");
    ((EditText) sheet.findViewById(R.id.et_card_name)).setText("Nguyen Van An");
    sheet.findViewById(R.id.btn_confirm).performClick();
    ViewGroup cards = checkout.findViewById(R.id.card_container);
    // The saved card becomes the only child of card_container, and the next assertion requires it
    // to be selected, so adding a card also chooses it.
    TestBackend.await("the new card is listed", () -> cards.getChildCount() == 1);
    assertTrue(cards.getChildCount() == 1 && cards.getChildAt(0).isSelected());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    // The unpaid charge is reported through tv_error, and the checkout has to stay open so that
    // MoMo can be tried on the same screen.
    TestBackend.await("the checkout says the charge is unpaid", () -> checkout.findViewById(R.id.tv_error).isShown());
    assertTrue(checkout.findViewById(R.id.tv_error).isShown() && !checkout.isFinishing());

    // The terms box is still ticked from the card attempt, so this confirm goes straight on to the
    // pay page.
    CheckoutScreens.click(checkout, "MoMo");
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    TestBackend.await("the checkout opens the pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    Activity page = CheckoutScreens.next();
    assertTrue(page instanceof VNCheckoutWapWebViewActivity && !page.isFinishing());
    // Same handoff as in the VietQR test: the page's URL names the payment that the backend marks
    // paid.
    TestBackend.backend().markPaid(Uri.parse(request.getStringExtra("vn_checkout_wap.url")).getLastPathSegment());
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
    shadowOf(checkout).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    Activity success = CheckoutScreens.next();
    TestBackend.await("the success screen shows", () -> success.findViewById(R.id.btnVnCheckoutSuccessBackHome) != null
        && success.findViewById(R.id.btnVnCheckoutSuccessBackHome).isShown());
    assertTrue(success instanceof VNCheckoutSuccessActivity && success.findViewById(R.id.btnVnCheckoutSuccessBackHome).isShown());
    // Leaving the success screen returns to the VN main activity; the test starts it and opens the
    // wallet tab to look for the bought pass.
    success.findViewById(R.id.btnVnCheckoutSuccessBackHome).performClick();
    Activity wallet = FromLauncher.start(FromLauncher.asked(VnMainActivity.class));
    wallet.findViewById(R.id.tab_wallet).performClick();
    // The null and isShown checks come before reading the rows, because the pass list exists only
    // once the wallet tab has been drawn.
    TestBackend.await("the wallet tab shows the pass", () -> wallet.findViewById(R.id.rv_pass_track) != null
        && wallet.findViewById(R.id.rv_pass_track).isShown() && WalletUi.rows(wallet.findViewById(R.id.rv_pass_track)).contains("7-day pass"));
    RecyclerView track = wallet.findViewById(R.id.rv_pass_track);
    // The full row text is the pass name, a newline, and then text_expiry_at formatted with "20";
    // both lines have to sit in one row string.
    assertTrue(WalletUi.rows(track), WalletUi.rows(track).contains("7-day pass\n" + wallet.getString(com.lorvara.assets.R.string.text_expiry_at, "20")));
  }

  /**
   * The legacy checkout (the VN route when the 2026 flag is off): MoMo's pay page polls, the billing stand-in keeps it
   * unpaid. Its method list takes the screen's height left under the other views: a phone's, not the default 470dp.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void legacyCheckoutByMomoWaitsOnItsPayPage() throws Exception {
    // The helper returns MoMo's pay page after one status poll answered unpaid, so the page must
    // still be open.
    Activity page = payOnLegacyCheckout("913000001", com.lorvara.assets.R.string.text_payment_method_name_momopay);
    assertTrue(page instanceof MomoPayWapWebViewActivity && !page.isFinishing());
  }

  /**
   * Follows the MoMo test with ZaloPay's label; the h800dp qualifier is needed here for the same
   * reason, and the page must be ZaloPay's own and still open.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void legacyCheckoutByZaloPayWaitsOnItsPayPage() throws Exception {
    Activity page = payOnLegacyCheckout("913000002", com.lorvara.assets.R.string.text_payment_method_name_zalopay);
    assertTrue(page instanceof ZaloPayWapWebViewActivity && !page.isFinishing());
  }

  /**
   * The legacy checkout with the subscription on (the plan has a price id and Stripe allows it): MoMo, whose entry allows
   * subscriptions too, has no saved card to subscribe with; confirming says so and the checkout stays open.
   */
  @Test
  @Config(qualifiers = "h800dp")
  public void legacySubscriptionByMomoSaysTheMethodCannotSubscribe() throws Exception {
    CheckoutScreens.signIn(AppRegion.VIETNAM, "913000003");
    // The price_id, together with the subscription entries active under both MoMo and Stripe, is
    // what turns the subscription on, and no saved card is set up for the user.
    String plan = "{\"package\":\"vn_pass_7\",\"display_name\":\"7-day pass\",\"paid_amount\":49000.0,\"price_id\":\"price_vn_pass_7\","
        + "\"payment_method\":{\"payment_momo\":{\"active\":true,\"subscription\":{\"active\":true}},"
        + "\"payment_stripe\":{\"active\":true,\"subscription\":{\"active\":true}}}}";
    // Starts the legacy checkout as it would be reached from a scheme: the SCHEME source type plus
    // the plan as the checkout-scheme extra, the same intent payOnLegacyCheckout builds.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VNCheckoutSchemeActivity2026.class)
        .putExtra(VNCheckoutSchemeActivity2026.EXTRA_SOURCE_TYPE, VNCheckoutSchemeActivity2026.SOURCE_TYPE_SCHEME)
        .putExtra(VNCheckoutSchemeActivity2026.EXTRA_CHECKOUT_SCHEME, plan);
    Activity checkout = Robolectric.buildActivity(VNCheckoutSchemeActivity2026.class, intent).setup().get();
    String momo = checkout.getString(com.lorvara.assets.R.string.text_payment_method_name_momopay);
    TestBackend.await("the checkout shows MoMo", () -> CheckoutScreens.texts(checkout).contains(momo));
    // The subscription box starts checked with this plan, so confirming with MoMo is a
    // subscription attempt.
    assertTrue(((CompoundButton) checkout.findViewById(R.id.cb_subscription)).isChecked());
    CheckoutScreens.click(checkout, momo);
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    // The legacy dialog is confirmed with textYes rather than the AlertConfirm label that the 2026
    // checkout uses.
    CheckoutScreens.confirm(checkout, checkout.getString(com.lorvara.assets.R.string.textYes));
    String refused = checkout.getString(R.string.warningSubscriptionNotSupportedPayment);
    // The refusal arrives as a toast; waiting on its text gives the checkout's check time to run
    // before the assertion.
    TestBackend.await("the checkout says MoMo cannot subscribe", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(refused.equals(ShadowToast.getTextOfLatestToast()) && !checkout.isFinishing());
  }

  /** Picks the method, confirms without the terms ticked (refused), then with them; returns the pay page after a poll. */
  private static Activity payOnLegacyCheckout(String phone, int method) throws Exception {
    CheckoutScreens.signIn(AppRegion.VIETNAM, phone);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VNCheckoutSchemeActivity2026.class)
        .putExtra(VNCheckoutSchemeActivity2026.EXTRA_SOURCE_TYPE, VNCheckoutSchemeActivity2026.SOURCE_TYPE_SCHEME)
        .putExtra(VNCheckoutSchemeActivity2026.EXTRA_CHECKOUT_SCHEME, LEGACY_PLAN);
    Activity checkout = Robolectric.buildActivity(VNCheckoutSchemeActivity2026.class, intent).setup().get();
    // getString(method) turns the given resource id into the displayed label, so the same helper
    // serves both MoMo and ZaloPay.
    TestBackend.await("the checkout shows the method", () -> CheckoutScreens.texts(checkout).contains(checkout.getString(method)));
    CheckoutScreens.click(checkout, checkout.getString(method));
    // The first confirm is made with the terms unticked; the warningPleaseRead toast proves the
    // terms are checked before any pay page opens.
    CheckoutScreens.confirm(checkout, checkout.getString(com.lorvara.assets.R.string.textYes));
    TestBackend.await("the checkout asks for the terms", () -> checkout.getString(R.string.warningPleaseRead).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(checkout.getString(R.string.warningPleaseRead), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    // With the terms ticked, the second confirm starts the pay page that next() then takes.
    CheckoutScreens.confirm(checkout, checkout.getString(com.lorvara.assets.R.string.textYes));
    Activity page = CheckoutScreens.next();
    // The WebView is searched for in the page's decor view, and a non-null last loaded URL means
    // the page has started loading.
    TestBackend.await("the pay page loads", () -> shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
    CheckoutScreens.idle(); // a status poll (every 5 s) answered unpaid
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    // Only a path fragment is checked, so the host and the payment id in the URL do not matter.
    assertTrue(url, url.contains("share/view/pay/"));
    return page;
  }

}
