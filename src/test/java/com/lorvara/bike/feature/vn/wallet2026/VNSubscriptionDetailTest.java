/*
 * Opens the Vietnam subscription detail screen for a signed-in user whose backend holds no
 * subscription. It waits for the empty state to show, then checks that the empty state's purchase
 * button starts the Vietnam plan list.
 */
package com.lorvara.bike.feature.vn.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListActivity;
import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VNSubscriptionDetailTest {
  /** With no subscription on the backend the page offers the plans, and that button opens them. */
  @Test
  public void noSubscriptionLeadsToThePlans() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    Activity activity = Robolectric.buildActivity(VNSubscriptionDetailActivity.class).setup().get();
    // The empty state may not be visible right after setup, so the test polls it rather than
    // reading it once.
    TestBackend.await("the screen shows that there is no subscription",
        () -> activity.findViewById(id("empty_container")).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, activity.findViewById(id("empty_container")).getVisibility());
    activity.findViewById(id("btnGoToPurchase")).performClick();
    // This is read right after the click with no wait, so the plan list has to be started within
    // the click itself. The intent's component class is compared by name.
    assertEquals(VNPurchase2026PlanListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
