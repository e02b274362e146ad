/*
 * Checks the HK bind-payment screen, reached from the More menu in a fresh process. With nothing
 * bound, both the card and the wallet containers show an add badge. Tapping the card badge ends in
 * the unknown-error toast. Tapping the wallet badge then starts AlipayHkAuthWebViewActivity with
 * extras naming a test-backend page. Both taps run in this order on the same screen, so the card
 * attempt must leave the screen usable for the wallet tap.
 */
package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lorvara.assets.R;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026Activity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.payment.ui.AlipayHkAuthWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPayment2026Test {
  /**
   * From the More menu, a user with nothing bound is offered both methods. Adding a card gets a consent from the
   * backend and hands it to the card SDK (not here, so it fails); binding Alipay HK opens the wallet's auth page.
   */
  @Test
  public void bindAlipayHkOpensTheAuthPage() throws Exception {
    FromLauncher.newProcess();
    WalletUi.signIn();
    Activity activity = WalletUi.fromMore("hk_more_menu_nav_bind_payment");
    assertTrue(activity instanceof BindPayment2026Activity);
    // Waits until the wallet badge reads the add label and the card container is shown, so the
    // checks that follow read settled values.
    TestBackend.await("both methods are offered", () -> activity.getString(R.string.AlertAdd).equals(text(activity, "tv_alipayhk_bind_badge"))
        && activity.findViewById(id("card_bind_container")).isShown());
    assertEquals(View.VISIBLE, activity.findViewById(id("card_bind_container")).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(id("alipayhk_bind_container")).getVisibility());
    assertEquals(activity.getString(R.string.myWalletV3AddCreditCard), text(activity, "tv_bind_status_badge"));
    assertEquals(activity.getString(R.string.AlertAdd), text(activity, "tv_alipayhk_bind_badge"));

    MapsUi.tap(activity, "tv_bind_status_badge");
    TestBackend.await("the app says the card SDK failed", () -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.text_error_unknown_reason), ShadowToast.getTextOfLatestToast());

    MapsUi.tap(activity, "tv_alipayhk_bind_badge");
    // peek leaves the intent queued, so getNextStartedActivity can take it next.
    TestBackend.await("the auth page opens", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AlipayHkAuthWebViewActivity.class.getName(), auth.getComponent().getClassName());
    // The string form of the extras must contain the backend base URL plus share/view/pay/, which
    // shows the page comes from the test backend.
    assertTrue(String.valueOf(auth.getExtras()), String.valueOf(auth.getExtras()).contains(TestBackend.start().baseUrl() + "share/view/pay/"));
  }
}
