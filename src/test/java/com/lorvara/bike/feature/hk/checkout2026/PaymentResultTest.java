/*
 * Walks the launcher route to Checkout2026Activity: a fresh process, a signed-in user, and the
 * route switch in About us. From there it goes through the wallet, the plans and the checkout. It
 * checks the terms toast and both dialog button texts, then marks paid the bill named in the
 * wallet page's URL. Finally it feeds that page's result back to the checkout so the result screen
 * opens. choose2026Checkout is public and static so other tests can reuse the same switch. It
 * returns the More tab's NavigationView, which callers then use to reach the wallet.
 */
package com.lorvara.bike.feature.hk.checkout2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapActivity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ui.activity.NotificationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {
  /**
   * From the launcher, a tester picks the 2026 checkout in About us (seven taps on the version), then buys a top-up from
   * the wallet: the checkout refuses to go on before the terms are ticked, its confirm dialog shows its buttons' words,
   * PayMe's page waits until the test sets the payment paid, then the checkout ends on the payment result screen.
   */
  @Test
  @Config(qualifiers = "w411dp-h1600dp")
  public void paidPaymentShowsTheResult() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    Application app = RuntimeEnvironment.getApplication();
    // FromLauncher.until must return HkMainActivity before choose2026Checkout can click the More
    // tab on it.
    NavigationView menu = choose2026Checkout(FromLauncher.until(HkMainActivity.class));
    // The menu returned by choose2026Checkout is still the More tab's, so the wallet entry is
    // reached through it after the route has been switched.
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_wallet, 0);
    Activity wallet = CheckoutScreens.next();
    wallet.findViewById(R.id.btn_purchase_ride_token).performClick();
    Activity plans = CheckoutScreens.next();
    CheckoutScreens.click(plans, "Top up 100");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    // The checkout reached from the plans' Next must be Checkout2026Activity, which shows the
    // route picked in About us took effect.
    assertTrue(checkout instanceof Checkout2026Activity);
    TestBackend.await("the checkout shows PayMe", () -> checkout.findViewById(R.id.payme_row).isShown());
    checkout.findViewById(R.id.payme_row).performClick();
    checkout.findViewById(R.id.btn_confirm).performClick();
    // Confirming before the terms are ticked must produce the text_validate_package_protocol
    // toast.
    assertEquals(checkout.getString(R.string.text_validate_package_protocol), ShadowToast.getTextOfLatestToast());
    ((CompoundButton) checkout.findViewById(R.id.checkbox_agree_tnc)).setChecked(true);
    checkout.findViewById(R.id.btn_confirm).performClick();
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Both button texts must be present before one is clicked. The message lists every text found,
    // so a mismatch shows what the dialog held.
    assertTrue(FromLauncher.texts(dialog).toString(), FromLauncher.texts(dialog).containsAll(java.util.List.of(
        checkout.getString(R.string.AlertCancel), checkout.getString(R.string.AlertConfirm))));
    CheckoutScreens.click(dialog, checkout.getString(R.string.AlertConfirm));
    // The start intent is only peeked, not taken, so next() below still finds it. It is kept so it
    // can be passed back as the request intent along with the page's result.
    TestBackend.await("the checkout opens PayMe's page", () -> shadowOf(app).peekNextStartedActivity() != null);
    android.content.Intent payme = shadowOf(app).peekNextStartedActivity();
    Activity page = CheckoutScreens.next();
    assertTrue(page instanceof PaymeWapActivity);
    TestBackend.await("PayMe's page loads", () -> shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
    String url = shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    // The last path segment of the loaded URL is the bill id. Once it is marked paid, the page is
    // awaited to finish on its own.
    TestBackend.backend().markPaid(Uri.parse(url).getLastPathSegment());
    TestBackend.await("the page sees the payment paid and closes", page::isFinishing);
    // The page's result code and result intent are delivered to the checkout by hand, together
    // with the intent that started the page. The checkout reacts by starting the result screen
    // that next() returns.
    shadowOf(checkout).receiveResult(payme, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    Activity result = CheckoutScreens.next();
    // The result screen must show the plan label clicked on the plans screen.
    TestBackend.await("the result shows the top-up", () -> CheckoutScreens.texts(result).contains("Top up 100"));
    String shown = CheckoutScreens.texts(result);
    assertTrue(shown, result instanceof NotificationActivity && shown.contains("Top up 100"));
  }

  /** On the HK home, a tester picks the 2026 checkout in About us (More tab, seven taps on the version); returns the More tab's menu. */
  public static NavigationView choose2026Checkout(HkMainActivity main) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // the launcher icon as Android's package manager holds it (Robolectric holds none of its own)
    shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
    // The navigation view is awaited after the tab click, not looked up straight away.
    main.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_more).performClick();
    TestBackend.await("the More tab shows", () -> main.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view) != null);
    FromLauncher.started();
    NavigationView menu = main.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view);
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_setting, 0);
    Activity about = CheckoutScreens.next();
    // Seven clicks on tv_aboutus_version open the route dialog, which is then read as the latest
    // dialog.
    for (int i = 0; i < 7; i++) about.findViewById(R.id.tv_aboutus_version).performClick();
    View route = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // The mode is picked first and then applied. Only the apply click's boolean is asserted, so a
    // missing mode label passes silently, but a missing apply button fails.
    FromLauncher.clickText(route, about.getString(R.string.hkCheckoutRouteModeNew2026));
    assertTrue(FromLauncher.clickText(route, about.getString(R.string.hkCheckoutRoutePilotApply)));
    FromLauncher.idle();
    FromLauncher.started();
    // Returns the menu found before About us opened; callers use it to reach the wallet.
    return menu;
  }
}
