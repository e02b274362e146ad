/*
 * Drives the HK deposit flow under Robolectric against the test backend, and checks the deposit
 * step after the screen is recreated. The first test switches the backend's "no_deposit" feature
 * off and follows the map's deposit notice to VerificationActivity. There it adds a card through
 * the empty picker's card form and pays with it. It then marks the held payment paid on the
 * backend and pays again, and finally refunds from the More menu's deposit page. Both tests change
 * shared backend state and set "no_deposit" back to true at their end, the second inside a
 * finally. tapDeposit is the shared step that clicks the deposit button and waits for the picker
 * dialog.
 */
package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.navigation.FromLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.InitConfig;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ui.fragment.DepositVerificationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * HK deposit from the map's notice: the deposit step pays the trade's deposit by a card added on the way; billing
 * holds it unpaid until the test marks it paid. Then the More menu's deposit page refunds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {
  /**
   * Its shadow queues every activity the screens start, and getNextStartedActivity takes them off
   * in order.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void depositIsPaidByCardThenRefunded() throws Exception {
    FromLauncher.newProcess();
    // With no_deposit off the backend requires a deposit, which is what makes the map show the
    // deposit notice awaited below.
    TestBackend.start().state().setFeature("no_deposit", false);
    SignIn.asUser(AppRegion.HONG_KONG, "51234567");
    HkMainActivity main = FromLauncher.until(HkMainActivity.class);
    main.findViewById(id("hk_main_tab_map")).performClick();
    // The notice appears only after the backend answers, so the test waits for its text before
    // clicking it.
    TestBackend.await("the map asks for the deposit", () -> texts(main.getWindow().getDecorView()).contains("Pay the deposit to start riding."));
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(main.getWindow().getDecorView(), "Pay the deposit to start riding."));
    // Clicking the notice queues VerificationActivity, and FromLauncher.start launches that queued
    // intent.
    Activity verification = FromLauncher.start(shadowOf(app).getNextStartedActivity());
    assertTrue(verification instanceof VerificationActivity);
    TestBackend.await("the deposit step shows the amount", () -> texts(verification.getWindow().getDecorView()).contains("HK$199"));
    assertTrue(texts(verification.getWindow().getDecorView()).contains("HK$199"));

    // No card yet: the (empty) card picker offers the card form.
    MaterialDialog picker = tapDeposit(verification);
    // With no saved card, the picker's neutral button opens the add-card form as the next started
    // activity.
    picker.getActionButton(DialogAction.NEUTRAL).performClick();
    Activity addCard = FromLauncher.start(shadowOf(app).getNextStartedActivity());
    ((EditText) addCard.findViewById(id("input_card_number"))).setText("4242424242424241"); // a mistyped digit
    ((EditText) addCard.findViewById(id("input_card_expiry_date"))).setText("12/30");
    ((EditText) addCard.findViewById(id("input_card_cvc"))).setText("123");
    ((EditText) addCard.findViewById(id("input_card_holder_name"))).setText("Ho Ka Yan");
    // The mistyped number is refused with the card-invalid toast and the form stays open, so the
    // same form can be corrected and submitted again.
    addCard.findViewById(id("btn_add_card")).performClick();
    assertEquals(addCard.getString(R.string.text_toast_card_invalid), ShadowToast.getTextOfLatestToast());
    ((EditText) addCard.findViewById(id("input_card_number"))).setText("4242424242424242");
    addCard.findViewById(id("btn_add_card")).performClick();
    // The card is saved through the backend, and the form finishes only once that succeeds.
    TestBackend.await("the card is saved and the form closes", addCard::isFinishing);
    assertTrue(addCard.isFinishing());

    // The saved card pays: billing holds the payment, so the step stays; once it is paid, the step is done.
    picker = tapDeposit(verification);
    // The picker now lists the saved card masked to its last four digits, so 4242424242424242
    // shows as "**** **** **** 4242".
    assertEquals("**** **** **** 4242", String.valueOf(picker.getItems().get(0)));
    picker.getActionButton(DialogAction.POSITIVE).performClick();
    // Billing holds the payment, so the app shows processing_error and the deposit step stays
    // open.
    TestBackend.await("billing holds the payment", () -> verification.getString(R.string.processing_error).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(verification.getString(R.string.processing_error), ShadowToast.getTextOfLatestToast());
    // The pattern's group captures the payment number from the backend's printed line, and that
    // payment is marked paid so the next attempt goes through.
    TestBackend.backend().markPaid(TestBackend.lastPrinted("deposit of user \\d+ waits for payment (\\d+)"));
    // A second pay now finds the payment settled, and the step switches to its finished toolbar
    // text.
    tapDeposit(verification).getActionButton(DialogAction.POSITIVE).performClick();
    TestBackend.await("the deposit step is done",
        () -> texts(verification.getWindow().getDecorView()).contains(verification.getString(R.string.text_toolbar_verify_finish)));
    assertTrue(texts(verification.getWindow().getDecorView()).contains(verification.getString(R.string.text_toolbar_verify_finish)));

    // With the deposit paid, More offers the deposit page, which refunds it after a confirm.
    FromLauncher.newProcess();
    // The cast is needed because the refund button is reached through the page's depositBinding.
    DepositActivity deposit = (DepositActivity) WalletUi.fromMore("hk_more_menu_nav_deposit");
    TestBackend.await("the deposit page shows the deposit", () -> texts(deposit.getWindow().getDecorView()).contains("199"));
    assertTrue(texts(deposit.getWindow().getDecorView()).contains("199"));
    // Refund does not act at once; it first opens a MaterialDialog confirm.
    deposit.depositBinding.btnRefundDeposit.performClick();
    MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertTrue(texts(confirm.getWindow().getDecorView()).contains("Refund your deposit?"));
    confirm.getActionButton(DialogAction.POSITIVE).performClick();
    // The page finishes only after the backend has refunded the deposit.
    TestBackend.await("the deposit is refunded and the page closes", deposit::isFinishing);
    assertTrue(deposit.isFinishing());
    Activity result = WalletUi.next();
    // The result shows the amount joined to the currency unit string, so 199 reads as "199"
    // followed by text_money_unit.
    TestBackend.await("the result shows the refund", () -> texts(result.getWindow().getDecorView()).contains("199" + result.getString(R.string.text_money_unit)));
    assertTrue(texts(result.getWindow().getDecorView()).contains("199" + result.getString(R.string.text_money_unit)));
    // Restores the no-deposit default for later tests.
    TestBackend.start().state().setFeature("no_deposit", true);
  }

  /** Turned while at the deposit step, the screen still holds one deposit step, not a second one on top. */
  @Test
  public void theDepositStepShowsOnceAfterTheScreenTurns() throws Exception {
    FromLauncher.newProcess();
    TestBackend.start().state().setFeature("no_deposit", false);
    // The finally restores no_deposit even when the assertion fails.
    try {
      SignIn.asUser(AppRegion.HONG_KONG, "51234568");
      InitConfig.fetch();
      ActivityController<VerificationActivity> controller = Robolectric.buildActivity(VerificationActivity.class).setup();
      // recreate rebuilds the activity as a configuration change would, and the fragment manager
      // restores saved fragments, so an activity that adds its step again would hold two.
      controller.recreate();
      // Only DepositVerificationFragment instances are counted; other fragments on the screen are
      // ignored.
      long steps = controller.get().getSupportFragmentManager().getFragments().stream()
          .filter(f -> f instanceof DepositVerificationFragment).count();
      assertEquals(1, steps);
    } finally {
      TestBackend.start().state().setFeature("no_deposit", true);
    }
  }

  /** Taps the deposit button and returns the card picker that it opens. */
  private static MaterialDialog tapDeposit(Activity verification) throws Exception {
    verification.findViewById(id("btn_deposit")).performClick();
    // The picker may open only after a backend reply, so the test waits until the latest dialog is
    // a showing MaterialDialog; checking the type first keeps another dialog from being cast.
    TestBackend.await("the card picker shows", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
    return (MaterialDialog) ShadowDialog.getLatestDialog();
  }
}
