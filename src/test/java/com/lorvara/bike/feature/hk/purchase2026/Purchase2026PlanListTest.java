package com.lorvara.bike.feature.hk.purchase2026;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.R;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity;
import com.lorvara.bike.navigation.AppNavigatorEntryPoint;
import com.lorvara.bike.navigation.HkCheckoutRouteMode;
import dagger.hilt.android.EntryPointAccessors;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Purchase2026PlanListTest {
  @Test
  public void choosingAPlanOpensCheckout() throws Exception {
    CheckoutScreens.signIn();
    Activity plans = Robolectric.buildActivity(Purchase2026PlanListActivity.class,
        Purchase2026PlanListActivity.createIntent(RuntimeEnvironment.getApplication(), "purchase")).setup().get();
    CheckoutScreens.idle();
    String shown = CheckoutScreens.texts(plans);
    assertTrue(shown, shown.contains("30-day pass"));
    RecyclerView list = plans.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    CheckoutScreens.click(plans, "30-day pass");
    // the tester's choice in About us: the 2026 checkout
    EntryPointAccessors.fromApplication(plans.getApplication(), AppNavigatorEntryPoint.class)
        .hkCheckoutRouteController().setMode(HkCheckoutRouteMode.NEW_2026);
    CheckoutScreens.click(plans, "Next");
    Activity checkout = CheckoutScreens.next();
    String pay = CheckoutScreens.texts(checkout);
    assertTrue(pay, checkout instanceof Checkout2026Activity && pay.contains("HK$99.00"));
  }
}
