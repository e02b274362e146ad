package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.lorvara.assets.R;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026Activity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetail2026Test {
  /**
   * A subscriber sees the plan, its price and card; cancelling ends it on the backend, so the page (and a new one)
   * offers the plans instead, where it is renewed.
   */
  @Test
  public void subscriptionIsShownCancelledAndLeadsToThePlans() throws Exception {
    WalletUi.signIn(AppRegion.HONG_KONG, "98765432");
    Activity activity = Robolectric.buildActivity(SubscriptionDetail2026Activity.class).setup().get();
    idle();
    assertEquals("30-day pass", text(activity, "tvPlanNameValue"));
    assertEquals("$99", text(activity, "tvPlanPriceValue"));
    assertEquals("**** **** **** 4242", text(activity, "tvCardValue"));
    activity.findViewById(id("btnCancelSubscription")).performClick();
    idle();
    assertEquals(activity.getString(R.string.unscribeAlertHint), ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.findViewById(id("empty_container")).getVisibility());

    Activity reopened = Robolectric.buildActivity(SubscriptionDetail2026Activity.class).setup().get();
    idle();
    assertEquals(View.VISIBLE, reopened.findViewById(id("empty_container")).getVisibility());
    reopened.findViewById(id("btnGoToPurchase")).performClick();
    assertEquals(Purchase2026PlanListActivity.class.getName(),
        shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
  }
}
