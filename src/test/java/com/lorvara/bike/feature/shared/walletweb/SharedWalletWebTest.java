package com.lorvara.bike.feature.shared.walletweb;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.navigation.SharedWalletWebLauncher;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class SharedWalletWebTest {
  /** The partner wallet page opens at the URL that the backend signed for the user and the launcher's fields. */
  @Test
  public void partnerPageOpensAtTheSignedUrl() throws Exception {
    WalletUi.signIn();
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    SharedWalletWebLauncher.launch(from, Map.of("partner", "locomart"), "Shopping");
    Activity activity = next();
    TestBackend.await("the page loads", () -> shadowOf((WebView) activity.findViewById(id("webview_shared_wallet_web"))).getLastLoadedUrl() != null);
    String url = shadowOf((WebView) activity.findViewById(id("webview_shared_wallet_web"))).getLastLoadedUrl();
    assertTrue(url, url.startsWith(TestBackend.start().baseUrl() + "locowallet/partner/page?user=1001&partner=locomart&sign="));
  }
}
