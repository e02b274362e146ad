package com.lorvara.bike.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvara.bike.CheckoutScreens;
import dagger.hilt.android.EntryPointAccessors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkCheckoutRouteTest {
  /** Only a signed-in tester may switch to the 2026 checkout; everyone else keeps the legacy one. */
  @Test
  public void onlyTestersChooseThe2026Checkout() throws Exception {
    CheckoutScreens.freshProcess();
    HkCheckoutRouteController route = EntryPointAccessors
        .fromApplication(RuntimeEnvironment.getApplication(), AppNavigatorEntryPoint.class).hkCheckoutRouteController();
    assertFalse(route.setMode(HkCheckoutRouteMode.NEW_2026));
    assertEquals(HkCheckoutRouteMode.LEGACY, route.currentMode());

    CheckoutScreens.signIn();
    assertTrue(route.setMode(HkCheckoutRouteMode.NEW_2026));
    assertEquals(HkCheckoutRouteMode.NEW_2026, route.currentMode());
  }
}
