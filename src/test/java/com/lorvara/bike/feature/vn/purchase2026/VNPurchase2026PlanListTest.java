/*
 * Signs in a Vietnam user and opens the 2026 plan list in the "purchase" flow. It waits for the
 * 7-day pass and its description, selects that plan and taps Next. The activity started next must
 * be the VN 2026 checkout, and it must show the chosen plan together with the VietQR method.
 */
package com.lorvara.bike.feature.vn.purchase2026;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListActivity;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutActivity2026;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VNPurchase2026PlanListTest {
  @Test
  public void choosingAPlanOpensTheVnCheckout() throws Exception {
    CheckoutScreens.signIn(AppRegion.VIETNAM, "912345678");
    // The screen is built from the companion's createIntent, with "purchase" as the flow and 0 and
    // null as the remaining arguments.
    Activity plans = Robolectric.buildActivity(VNPurchase2026PlanListActivity.class,
        VNPurchase2026PlanListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "purchase", 0, null)).setup().get();
    TestBackend.await("the plans show", () -> CheckoutScreens.texts(plans).contains("7-day pass"));
    String shown = CheckoutScreens.texts(plans);
    assertTrue(shown, shown.contains("7-day pass") && shown.contains("Rides for a week"));
    // The plan has to be chosen before Next, so that the checkout opens with it.
    CheckoutScreens.click(plans, "7-day pass");
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    TestBackend.await("the checkout shows the methods", () -> CheckoutScreens.texts(checkout).contains("VietQR"));
    String pay = CheckoutScreens.texts(checkout);
    // The instanceof check makes sure Next opened the VN 2026 checkout and not some other screen
    // that also shows the plan name.
    assertTrue(pay, checkout instanceof VNCheckoutActivity2026 && pay.contains("7-day pass") && pay.contains("VietQR"));
  }
}
