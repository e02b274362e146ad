/*
 * Drives Checkout2026Activity straight from an intent that carries the PLAN JSON, without the
 * launcher route. The first test picks payme_row and checks that confirm is blocked by a toast
 * until checkbox_agree_tnc is ticked. It then comes back from the unpaid wallet page and expects a
 * second confirm to show the duplicate-payment reminder. The second test signs in a separate rider
 * and takes the URL that PaymeWapActivity's WebView loaded. It hands that URL to
 * OceanPayWapActivity, which must survive a back press inside its own history and close only once
 * the backend marks the bill paid.
 */
package com.lorvara.bike.feature.hk.checkout2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CompoundButton;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapActivity;
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapArgs;
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Checkout2026Test {
  /**
   * This plan JSON is the checkout's string argument: a package, a display name, a paid amount of
   * 99.0 and two payment methods. Each method appears twice, as an object under payment_method and
   * as an entry of active_payment_methods, and every copy is marked active.
   */
  private static final String PLAN = "{\"package\":\"hk_pass_30\",\"display_name\":\"30-day pass\",\"paid_amount\":99.0,"
      + "\"payment_method\":{\"payment_payme\":{\"active\":true},\"payment_alipay_hk\":{\"active\":true}},"
      + "\"active_payment_methods\":[{\"name\":\"payment_payme\",\"active\":true},{\"name\":\"payment_alipay_hk\",\"active\":true}]}";

  @Test
  public void payingWithPaymeOpensItsPageAndStaysUnpaid() throws Exception {
    CheckoutScreens.signIn();
    // createIntent's remaining arguments are "scheme", false, false and null. Both tests build the
    // checkout from this same combination and expect payme_row to appear.
    Activity checkout = Robolectric.buildActivity(Checkout2026Activity.class, Checkout2026Activity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), PLAN, "scheme", false, false, null)).setup().get();
    TestBackend.await("the checkout shows PayMe", () -> checkout.findViewById(R.id.payme_row).isShown());
    checkout.findViewById(R.id.payme_row).performClick();
    checkout.findViewById(R.id.btn_confirm).performClick();
    // The first confirm, made with the terms box unticked, must stop at a toast carrying
    // text_validate_package_protocol and not open a dialog.
    assertEquals(checkout.getString(R.string.text_validate_package_protocol), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    checkout.findViewById(R.id.btn_confirm).performClick();
    // Only the second confirm, made after ticking the terms, opens a dialog. Clicking its
    // AlertConfirm text starts the wallet page, and next() returns that page.
    CheckoutScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), checkout.getString(R.string.AlertConfirm));
    Activity wallet = CheckoutScreens.next();
    // the PayMe page polls the payment, which the billing stand-in keeps unpaid: the page stays open
    assertTrue(wallet instanceof PaymeWapActivity && !wallet.isFinishing());
    // back on the checkout with that payment still waiting: Confirm again is held back, and the checkout says why
    wallet.onBackPressed();
    // The wallet page's result is handed back to the checkout by hand. Confirm runs again only
    // after that, while the earlier payment is still unpaid.
    MapsUi.returnResult(checkout, wallet);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    // The reminder text is searched for in every dialog that is still showing, not only the latest
    // one, because more than one dialog can have been shown by now.
    String waiting = checkout.getString(R.string.PlanAlertDuplicatePaymentRemind);
    TestBackend.await("the checkout says a payment is waiting", () -> ShadowDialog.getShownDialogs().stream()
        .anyMatch(d -> d.isShowing() && FromLauncher.texts(d.getWindow().getDecorView()).contains(waiting)));
  }

  /**
   * OceanPay's page polls the bill it was given (here one that the PayMe checkout made): back within the page's history goes
   * back a page and the page still waits; once the bill is paid, it closes.
   */
  @Test
  public void oceanPayBackWithinItsPageStillSeesThePayment() throws Exception {
    CheckoutScreens.signIn(AppRegion.HONG_KONG, "91234568"); // a rider of their own, with no payment waiting
    Activity checkout = Robolectric.buildActivity(Checkout2026Activity.class, Checkout2026Activity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), PLAN, "scheme", false, false, null)).setup().get();
    TestBackend.await("the checkout shows PayMe", () -> checkout.findViewById(R.id.payme_row).isShown());
    checkout.findViewById(R.id.payme_row).performClick();
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(R.string.AlertConfirm));
    Activity payme = CheckoutScreens.next();
    // The URL is read only once the WebView has loaded one. Its last path segment is used below
    // twice: as the bill id in OceanPayWapArgs and as the id marked paid.
    TestBackend.await("PayMe's page loads", () -> shadowOf(CheckoutScreens.webView(payme.getWindow().getDecorView())).getLastLoadedUrl() != null);
    String url = shadowOf(CheckoutScreens.webView(payme.getWindow().getDecorView())).getLastLoadedUrl();
    Activity page = Robolectric.buildActivity(OceanPayWapActivity.class, OceanPayWapActivity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), new OceanPayWapArgs(url, Uri.parse(url).getLastPathSegment()))).setup().get();
    WebView web = CheckoutScreens.webView(page.getWindow().getDecorView());
    // Two entries are pushed so the back press below has an earlier entry inside the WebView to
    // return to.
    shadowOf(web).pushEntryToHistory(url);
    shadowOf(web).pushEntryToHistory(url + "#card"); // the user opened a second page within the payment page
    page.onBackPressed();
    // After going back a page inside its history, the page must still be open and waiting.
    assertTrue(!page.isFinishing());
    // Marking paid the same path segment that OceanPayWapArgs received is what the page's polling
    // must notice before it finishes.
    TestBackend.backend().markPaid(Uri.parse(url).getLastPathSegment());
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
  }
}
