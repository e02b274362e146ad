package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.lorvara.assets.R;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026Activity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.ui.activity.AddCardActivity;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetail2026Test {
  /**
   * A subscriber sees the plan, its price and card; cancelling ends it on the backend, so the page (and a new one)
   * offers the plans instead. There the plan is bought again as a monthly subscription in the legacy checkout (the
   * default route) by a card added on the way (a mistyped number refused first): billing holds the first charge, so the app stays at its payment in
   * progress; once the payment is paid (the test's own call) the subscription page shows the plan again.
   */
  @Test
  public void subscriptionIsShownCancelledAndRenewed() throws Exception {
    CheckoutScreens.signIn(AppRegion.HONG_KONG, "98765432");
    Activity activity = Robolectric.buildActivity(SubscriptionDetail2026Activity.class).setup().get();
    TestBackend.await("the page shows the plan", () -> "30-day pass".equals(text(activity, "tvPlanNameValue")));
    assertEquals("30-day pass", text(activity, "tvPlanNameValue"));
    assertEquals("$99", text(activity, "tvPlanPriceValue"));
    assertEquals("**** **** **** 4242", text(activity, "tvCardValue"));
    // The plan has no terms link, so a tap on the terms card opens nothing.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    activity.findViewById(id("tncCard")).performClick();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    activity.findViewById(id("btnCancelSubscription")).performClick();
    TestBackend.await("the page offers the plans", () -> activity.findViewById(id("empty_container")).getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.unscribeAlertHint), ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.findViewById(id("empty_container")).getVisibility());

    Activity reopened = Robolectric.buildActivity(SubscriptionDetail2026Activity.class).setup().get();
    TestBackend.await("the new page offers the plans", () -> reopened.findViewById(id("empty_container")).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, reopened.findViewById(id("empty_container")).getVisibility());
    reopened.findViewById(id("btnGoToPurchase")).performClick();
    Intent toPlans = shadowOf(reopened).peekNextStartedActivity();
    assertEquals(Purchase2026PlanListActivity.class.getName(), toPlans.getComponent().getClassName());

    Activity plans = CheckoutScreens.next();
    CheckoutScreens.click(plans, "30-day pass");
    CheckoutScreens.click(plans, "Next");
    Intent toCheckout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    ActivityController<CheckoutSchemeActivity2026> controller =
        Robolectric.buildActivity(CheckoutSchemeActivity2026.class, toCheckout).setup();
    CheckoutSchemeActivity2026 checkout = controller.get();
    ViewGroup cards = checkout.findViewById(id("credit_card_containers"));
    TestBackend.await("the checkout shows the card method", () -> cards.getChildCount() > 0);
    assertTrue(((CompoundButton) checkout.findViewById(id("cb_subscription"))).isChecked());
    cards.getChildAt(0).performClick(); // no saved card yet: the card form
    Activity addCard = CheckoutScreens.next();
    assertTrue(addCard instanceof AddCardActivity);
    ((EditText) addCard.findViewById(id("input_card_number"))).setText("4242424242424241"); // a mistyped digit
    ((EditText) addCard.findViewById(id("input_card_expiry_date"))).setText("12/30");
    ((EditText) addCard.findViewById(id("input_card_cvc"))).setText("123");
    ((EditText) addCard.findViewById(id("input_card_holder_name"))).setText("Lee Siu Ming");
    addCard.findViewById(id("btn_add_card")).performClick();
    assertEquals(addCard.getString(R.string.text_toast_card_invalid), ShadowToast.getTextOfLatestToast());
    ((EditText) addCard.findViewById(id("input_card_number"))).setText("5555555555554444");
    addCard.findViewById(id("btn_add_card")).performClick();
    TestBackend.await("the card is saved and the form closes", addCard::isFinishing);
    assertTrue(addCard.isFinishing());
    controller.pause().resume(); // back on the checkout, which lists the saved card
    ViewGroup savedCards = cards.getChildAt(0).findViewById(id("bound_cards_container"));
    TestBackend.await("the checkout lists the saved card", () -> savedCards.getChildCount() > 0);
    String card = ((TextView) savedCards.getChildAt(0).findViewById(id("tv_bound_card_number"))).getText().toString();
    assertTrue(card, card.endsWith("4444")); // the typed card's last four digits
    savedCards.getChildAt(0).performClick();
    ((CompoundButton) checkout.findViewById(id("checkbox_agree_tnc"))).setChecked(true);
    CheckoutScreens.confirm(checkout, checkout.getString(com.lorvara.bike.R.string.btnOk));
    // Billing answers the first charge unpaid: the app says so and leaves no payment in progress.
    TestBackend.await("the app says the payment did not go through", () -> checkout.getString(com.lorvara.bike.R.string.TopUpPaymentFailAlert)
        .equals(ShadowToast.getTextOfLatestToast()));
    for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
      assertFalse(shown.isShowing() && shown.findViewById(id("progress_message")) instanceof TextView && checkout.getString(R.string.CardGroupPaymentInProgress)
          .equals(((TextView) shown.findViewById(id("progress_message"))).getText().toString()));
    }
    assertFalse(checkout.isFinishing());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    String held = "subscription \\S+ to hk_pass_30 waits for payment (\\d+)";
    TestBackend.await("billing holds the first charge", () -> {
      try {
        return TestBackend.lastPrinted(held) != null;
      } catch (AssertionError notYet) {
        return false;
      }
    });
    TestBackend.backend().markPaid(TestBackend.lastPrinted(held));
    Activity renewed = Robolectric.buildActivity(SubscriptionDetail2026Activity.class).setup().get();
    TestBackend.await("the page shows the plan again", () -> "30-day pass".equals(text(renewed, "tvPlanNameValue")));
    assertEquals("30-day pass", text(renewed, "tvPlanNameValue"));
    assertEquals("$99", text(renewed, "tvPlanPriceValue"));
    assertEquals("**** **** **** 4444", text(renewed, "tvCardValue"));
  }
}
