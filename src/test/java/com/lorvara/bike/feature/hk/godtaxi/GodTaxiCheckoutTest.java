/*
 * Opens the taxi checkout from an intent that carries an order payload string. It checks that the
 * fare the backend returns for that payload appears on screen.
 */
package com.lorvara.bike.feature.hk.godtaxi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GodTaxiCheckoutTest {
  @Test
  public void checkoutShowsTheOrdersFareFromTheBackend() throws Exception {
    CheckoutScreens.signIn();
    Activity checkout = Robolectric.buildActivity(GodTaxiCheckoutActivity.class,
        GodTaxiCheckoutActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "order-payload-1")).setup().get();
    // The fare is matched as text, so its two-decimal formatting is part of what is checked.
    TestBackend.await("the checkout shows the fare", () -> CheckoutScreens.texts(checkout).contains("32.00"));
    String shown = CheckoutScreens.texts(checkout);
    assertTrue(shown, shown.contains("32.00"));
  }
}
