/*
 * Opens the two partner wallet web screens under Robolectric. The newer one is opened through its
 * launcher, and the test checks the signed URL it loads. The older one is opened directly, and the
 * test checks that a cancelled checkout is reported to its page through evaluated JavaScript.
 */
package com.lorvara.bike.feature.shared.walletweb;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.navigation.SharedWalletWebLauncher;
import com.lorvara.wallet.ui.WebViewActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedWalletWebTest {
  /** The partner wallet page opens at the URL that the backend signed for the user and the launcher's fields. */
  @Test
  public void partnerPageOpensAtTheSignedUrl() throws Exception {
    WalletUi.signIn();
    // A bare Activity is enough to launch from; next() then returns the screen the launcher
    // started.
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    SharedWalletWebLauncher.launch(from, Map.of("partner", "locomart"), "Shopping");
    Activity activity = next();
    TestBackend.await("the page loads", () -> shadowOf((WebView) activity.findViewById(id("webview_shared_wallet_web"))).getLastLoadedUrl() != null);
    String url = shadowOf((WebView) activity.findViewById(id("webview_shared_wallet_web"))).getLastLoadedUrl();
    // The URL carries the signed-in user 1001 and the partner from the launcher's map. The
    // signature is computed by the backend, so only the prefix up to sign= is compared.
    assertTrue(url, url.startsWith(TestBackend.start().baseUrl() + "locowallet/partner/page?user=1001&partner=locomart&sign="));
  }

  /** On the older partner page, backing out of the checkout it opened (no result intent) tells the page it was cancelled. */
  @Test
  public void olderPartnerPageHearsOfACancelledCheckout() throws Exception {
    WalletUi.signIn();
    // The map is copied into a HashMap because putExtra needs a Serializable, and the Map type
    // that Map.of returns is not declared as one.
    Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("com.lorvara.wallet.extraParams", new HashMap<>(Map.of("partner", "locomart")))
        .putExtra("com.lorvara.wallet.extraToolbarTitle", "Shopping");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
    WebView page = activity.findViewById(id("wallet_webview"));
    TestBackend.await("the page loads", () -> shadowOf(page).getLastLoadedUrl() != null);
    activity.openCheckout("pk_partner_1001", "Shopping", 10.0);
    Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
    // The captured checkout intent is answered with RESULT_CANCELED and no data.
    shadowOf(activity).receiveResult(checkout, Activity.RESULT_CANCELED, null);
    // String.valueOf keeps the check from failing on a null before any script has run.
    TestBackend.await("the page hears of the cancel", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("Events.CANCEL"));
  }
}
