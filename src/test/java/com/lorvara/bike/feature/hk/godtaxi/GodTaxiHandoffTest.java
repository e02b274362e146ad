/*
 * Loads a partner booking page, built from TestBackend's base URL, in GodTaxiHandoffActivity. It
 * then hands the page's WebViewClient a request for a custom-scheme link directly, as if the page
 * had navigated there. The test checks that the app consumes the link and starts the taxi
 * checkout.
 */
package com.lorvara.bike.feature.hk.godtaxi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import java.util.Map;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutActivity;
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity;
import com.lorvara.bike.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GodTaxiHandoffTest {
  /** The partner page asks for payment with its locobike://godTaxiPayment link: the app opens the taxi checkout. */
  @Test
  public void paymentLinkOfThePartnerPageOpensTheCheckout() throws Exception {
    CheckoutScreens.signIn();
    String page = TestBackend.start().baseUrl() + "godtaxi/booking?query=abc";
    Activity handoff = Robolectric.buildActivity(GodTaxiHandoffActivity.class,
        GodTaxiHandoffActivity.createIntent(RuntimeEnvironment.getApplication(), page)).setup().get();
    WebView web = CheckoutScreens.webView(handoff.getWindow().getDecorView());
    // The handoff must load exactly the URL from its intent, query included.
    assertTrue(shadowOf(web).getLastLoadedUrl(), page.equals(shadowOf(web).getLastLoadedUrl()));

    Uri link = Uri.parse("locobike://godTaxiPayment?data=order-payload-1");
    // No real navigation happens, so a hand-built request is passed: main frame, with a gesture,
    // GET, and no headers. shouldOverrideUrlLoading must return true, meaning the client took the
    // link itself instead of letting the WebView load it.
    assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
      @Override public Uri getUrl() { return link; }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    }));
    // The checkout opened by the link must be the next activity started.
    Activity checkout = CheckoutScreens.next();
    assertTrue(checkout instanceof GodTaxiCheckoutActivity);
  }
}
