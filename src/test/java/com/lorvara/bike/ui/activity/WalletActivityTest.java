/*
 * Robolectric tests of the legacy wallet screens against the in-process TestBackend. The tests
 * cover the balance, a transfer, a recharge, the credit history and redeeming a code. Each test
 * signs in through WalletUi, opens a screen directly or through the More menu, and drives it by
 * clicking views and dialog buttons. Before asserting, a test waits on TestBackend.await until the
 * app's asynchronous answer appears. The two flow tests switch backend feature flags first and
 * switch them back in a finally block, so a failed assertion still leaves the flags restored. The
 * private helpers find a wallet option, a shown dialog or a toast, and complete the pay-password
 * and transfer forms.
 */
package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.InitConfig;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.payment.ui.PaymeQrWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy wallet screens (shown when the 2022 recharge packages are off). */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
  @Test
  public void legacyWalletShowsTheBalance() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
    // The expected balance is read from the backend's stored user 1001, so the test does not
    // depend on a fixed amount.
    String money = TestBackend.start().state().user(1001).get("money").getAsString();
    // Waits before asserting because the balance arrives asynchronously after setup; the assertion
    // repeats the check to print the screen's text if it fails.
    TestBackend.await("the wallet shows the balance", () -> texts(activity).contains(money));
    assertTrue(texts(activity), texts(activity).contains(money));
  }

  /**
   * From the More menu's legacy wallet (the 2022 packages off, transfers on): with no pay password, Transfer leads to
   * setting one by a code sent to the phone (a wrong code refused first); then a transfer asks for it, refuses a wrong
   * one and moves the balance to the other user's number.
   */
  @Test
  public void transferAfterSettingThePayPassword() throws Exception {
    // Starts from a fresh launch so the More menu route works, then turns the recharge-packages
    // feature off and the transfer feature on. The legacy wallet and its Balance Transfers option
    // depend on those two flags.
    FromLauncher.newProcess();
    TestBackend.start().state().setFeature("recharge_packages_2022", false);
    TestBackend.start().state().setFeature("transfer_balance", true);
    try {
      WalletUi.signIn();
      Activity wallet = WalletUi.fromMore("hk_more_menu_nav_wallet");
      assertTrue(wallet instanceof WalletActivity);
      // The first Transfer tap with no pay password set leads, after the terminal dialog is
      // confirmed, to the reset screen.
      tapOption(wallet, wallet.getString(R.string.BalanceTransfers));
      Activity give = next();
      showing(give.getString(R.string.TransferBalanceTerminal)).getActionButton(DialogAction.POSITIVE).performClick();
      Activity find = next();
      assertTrue(find instanceof FindPayPasswordActivity);
      // Asks for a verification code, then waits for the success toast before reading the code the
      // backend recorded for that phone number.
      find.findViewById(id("bt_getCode")).performClick();
      TestBackend.await("the code is sent", () -> find.getString(R.string.text_toast_msm_send_success).equals(ShadowToast.getTextOfLatestToast()));
      String code = TestBackend.lastCode("85291234567");
      // Builds a code that is surely wrong by adding one and wrapping to six digits, e.g. "123456"
      // gives "123457" and "999999" gives "000000".
      Activity edit = setPayPassword(find, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
      assertEquals(edit.getString(R.string.AlertCodeError), ShadowToast.getTextOfLatestToast());
      // The refused password screen is closed so the reset screen can be submitted again with the
      // right code.
      edit.finish();
      edit = setPayPassword(find, code);
      assertEquals(edit.getString(R.string.SetThePasswordSuccessfully), ShadowToast.getTextOfLatestToast());
      // Hands the password screen's result code and data back to the reset screen by hand, as if
      // it had returned from EditPayPasswordActivity. The reset screen is then expected to finish.
      shadowOf(find).receiveResult(new Intent(find, EditPayPasswordActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
      assertTrue(find.isFinishing());

      // With a pay password now set, Transfer reaches the transfer form instead of the reset
      // screen.
      tapOption(wallet, wallet.getString(R.string.BalanceTransfers));
      give = next();
      showing(give.getString(R.string.TransferBalanceTerminal)).getActionButton(DialogAction.POSITIVE).performClick();
      ((EditText) give.findViewById(id("et_phone"))).setText("98765432");
      ((EditText) give.findViewById(id("et_money"))).setText("8");
      // "111111" is not the pay password set by setPayPassword, so it must be refused before
      // "135790", the one that was set, succeeds.
      transfer(give, "111111");
      assertEquals(give.getString(R.string.TransferPasswordMistake), ShadowToast.getTextOfLatestToast());
      transfer(give, "135790");
      assertEquals(give.getString(R.string.text_toast_giveMoney_success), ShadowToast.getTextOfLatestToast());
      Activity done = next();
      // The result screen shows the amount as the typed "8" followed by the currency unit string.
      String amount = "8" + give.getString(R.string.text_money_unit);
      TestBackend.await("the result shows the amount", () -> texts(done).contains(amount));
      // Reopens the wallet so the balance is fetched again after the transfer.
      Activity after = WalletUi.fromMore("hk_more_menu_nav_wallet");
      TestBackend.await("the wallet shows the balance left", () -> texts(after).contains("50.50"));
    } finally {
      // Puts the recharge-packages flag back on and the transfer flag back off whatever the
      // outcome.
      TestBackend.start().state().setFeature("recharge_packages_2022", true);
      TestBackend.start().state().setFeature("transfer_balance", false);
    }
  }

  /**
   * From the More menu's legacy wallet (the 2022 packages off): Recharge asks a user without a deposit to pay it
   * first; once the deposit is paid by a card added on the way (billing holds it until the test marks it paid),
   * Recharge shows the amounts and the payment methods, asks for the terms; the saved card's top-up and PayMe's page
   * stay unpaid, so the balance stays, until the test marks the top-up paid: then the card pays it and the wallet
   * shows the balance 100 higher.
   */
  @Test
  public void rechargeAfterPayingTheDeposit() throws Exception {
    FromLauncher.newProcess();
    TestBackend.start().state().setFeature("recharge_packages_2022", false);
    try {
      WalletUi.signIn();
      Activity wallet = WalletUi.fromMore("hk_more_menu_nav_wallet");
      // The recharge option's title is kept to tap it again later, once the deposit is paid.
      String recharge = wallet.getString(R.string.MyWalletViewPaymentBalance);
      tapOption(wallet, recharge);
      // Without a deposit, Recharge shows the pay-first dialog, whose positive button opens the
      // deposit verification screen.
      showing(wallet.getString(R.string.MyWalletViewPayAlertDesc)).getActionButton(DialogAction.POSITIVE).performClick();
      Activity verification = next();
      String pick = verification.getString(R.string.CreditCardViewSelectCard);
      verification.findViewById(id("btn_deposit")).performClick();
      // The card picker's neutral button leads to adding a card; the positive button later pays
      // with the saved card.
      showing(pick).getActionButton(DialogAction.NEUTRAL).performClick();
      Activity addCard = next();
      ((EditText) addCard.findViewById(id("input_card_number"))).setText("4242424242424242");
      ((EditText) addCard.findViewById(id("input_card_expiry_date"))).setText("12/30");
      ((EditText) addCard.findViewById(id("input_card_cvc"))).setText("123");
      ((EditText) addCard.findViewById(id("input_card_holder_name"))).setText("Chan Tai Man");
      addCard.findViewById(id("btn_add_card")).performClick();
      TestBackend.await("the card is saved", addCard::isFinishing);
      // The processing-error toast is what the app shows while billing holds a payment unpaid.
      String unpaid = verification.getString(R.string.processing_error);
      verification.findViewById(id("btn_deposit")).performClick();
      showing(pick).getActionButton(DialogAction.POSITIVE).performClick();
      TestBackend.await("billing holds the deposit", () -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
      // The payment number is taken from the backend's printed line for the held deposit and
      // marked paid, so the next deposit attempt succeeds.
      TestBackend.backend().markPaid(TestBackend.lastPrinted("deposit of user \\d+ waits for payment (\\d+)"));
      verification.findViewById(id("btn_deposit")).performClick();
      showing(pick).getActionButton(DialogAction.POSITIVE).performClick();
      TestBackend.await("the deposit is paid", () -> texts(verification).contains(verification.getString(R.string.text_toolbar_verify_finish)));

      WalletActivity paid = (WalletActivity) WalletUi.fromMore("hk_more_menu_nav_wallet");
      // Waits for the reopened wallet's own deposit flag, because Recharge opens the recharge page
      // only once the wallet knows of the deposit.
      TestBackend.await("the wallet knows the deposit", () -> paid.isDeposited);
      // Reads the balance before the top-up; later it is compared unchanged and then raised by
      // 100.
      String money = TestBackend.start().state().user(1001).get("money").getAsString();
      tapOption(paid, recharge);
      Activity page = next();
      assertTrue(page instanceof RechargeActivity);
      androidx.recyclerview.widget.RecyclerView tags = page.findViewById(id("rv_recharge_tags"));
      // Waits until the tag list has an adapter with the 10 coupon row and the AlipayHK method
      // name shows, which means the amounts and methods have loaded.
      TestBackend.await("the amounts and the methods show", () -> tags.getAdapter() != null && WalletUi.rows(tags).contains(page.getString(R.string.GiveThatCouponAmount, "10"))
          && texts(page).contains(page.getString(R.string.text_payment_method_name_alipayhk)));
      String amounts = WalletUi.rows(page.findViewById(id("rv_recharge_tags")));
      assertTrue(amounts, amounts.contains(page.getString(R.string.PayThisRechargeOptionAmount, "100"))
          && amounts.contains(page.getString(R.string.GiveThatCouponAmount, "10")));
      String shown = texts(page);
      // Expects the methods in this order, card, PayMe, AlipayHK, directly followed by the terms
      // text, each separated by a newline as texts joins them.
      assertTrue(shown, shown.contains(page.getString(R.string.paymentMethodCreditCard) + "\n"
          + page.getString(R.string.text_payment_method_name_payme) + "\n" + page.getString(R.string.text_payment_method_name_alipayhk) + "\n"
          + page.getString(R.string.word_agree_tnc)));
      page.findViewById(id("btn_recharge_now")).performClick();
      // Without the terms box checked, Recharge only shows the protocol validation toast.
      assertEquals(page.getString(R.string.text_validate_recharge_protocol), ShadowToast.getTextOfLatestToast());
      ((CheckBox) page.findViewById(id("ckb_agree_tnc"))).setChecked(true);
      page.findViewById(id("btn_recharge_now")).performClick();
      showing(pick).getActionButton(DialogAction.POSITIVE).performClick();
      // The card top-up is held unpaid like the deposit was, so the balance must not move yet.
      TestBackend.await("billing holds the top-up", () -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
      page.findViewById(id("rb_payme")).performClick();
      page.findViewById(id("btn_recharge_now")).performClick();
      Activity payMe = next();
      assertTrue(payMe instanceof PaymeQrWebViewActivity);
      // Neither the held card payment nor opening PayMe's page changes the stored balance.
      assertEquals(money, TestBackend.start().state().user(1001).get("money").getAsString());
      // Marks the held top-up paid; switching back to the card and confirming then completes it.
      TestBackend.backend().markPaid(TestBackend.lastPrinted("recharge of user \\d+ waits for payment (\\d+)"));
      page.findViewById(id("rb_stripe_pay")).performClick();
      page.findViewById(id("btn_recharge_now")).performClick();
      showing(pick).getActionButton(DialogAction.POSITIVE).performClick();
      Activity done = next();
      TestBackend.await("the result shows the top-up", () -> texts(done).contains(page.getString(R.string.CardGroupTopupSuccess)));
      String result = texts(done);
      assertTrue(result, result.contains(page.getString(R.string.CardGroupTopupSuccess)) && result.contains("100.0" + page.getString(R.string.text_money_unit)));
      Activity topped = WalletUi.fromMore("hk_more_menu_nav_wallet");
      // Formats the expected balance with two decimals and a point separator regardless of locale,
      // e.g. a stored "50.50" becomes "150.50".
      String balance = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(money) + 100);
      TestBackend.await("the wallet shows the top-up", () -> texts(topped).contains(balance));
    } finally {
      TestBackend.start().state().setFeature("recharge_packages_2022", true);
    }
  }

  /** Taps the legacy wallet's option with this title. */
  private static void tapOption(Activity wallet, String title) throws InterruptedException {
    // Rows are built one by one through the adapter because the test does not rely on the ListView
    // having laid out its children.
    ListView options = wallet.findViewById(id("lv_wallet_options"));
    TestBackend.await("the wallet lists its options", () -> options.getAdapter() != null);
    for (int i = 0; i < options.getAdapter().getCount(); i++) {
      View row = options.getAdapter().getView(i, null, options);
      if (title.contentEquals(((TextView) row.findViewById(id("tv_wallet_option_title"))).getText())) {
        // Clicks through the list so the wallet's item-click listener runs with the row's position
        // and id; the first matching title wins.
        options.performItemClick(row, i, options.getAdapter().getItemId(i));
        return;
      }
    }
    // No row has the title, so the test fails with the missing title named.
    throw new AssertionError("no option " + title);
  }

  /** The shown dialog with this text, once the app shows it. */
  private static MaterialDialog showing(String text) throws InterruptedException {
    // A one-slot array, because the waiting lambda cannot assign a local variable.
    MaterialDialog[] found = new MaterialDialog[1];
    TestBackend.await("a dialog shows " + text, () -> {
      // Scans every shown dialog and keeps the last one that is still showing, is a MaterialDialog
      // and contains the text in its window.
      for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
        if (dialog.isShowing() && dialog instanceof MaterialDialog
            && FromLauncher.texts(dialog.getWindow().getDecorView()).contains(text)) {
          found[0] = (MaterialDialog) dialog;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** From the reset screen, the code typed in, then the new pay password twice; returns the password screen. */
  private static Activity setPayPassword(Activity find, String code) throws Exception {
    ((EditText) find.findViewById(id("et_code"))).setText(code);
    find.findViewById(id("bt_next")).performClick();
    Activity edit = next();
    ((EditText) edit.findViewById(id("et_newPassword"))).setText("135790");
    ((EditText) edit.findViewById(id("et_againPassword"))).setText("135790");
    // Clears earlier toasts so the wait below sees only the answer to this submit.
    ShadowToast.reset();
    edit.findViewById(id("bt_sure")).performClick();
    TestBackend.await("the app answers", () -> ShadowToast.getLatestToast() != null);
    return edit;
  }

  /** Confirms the transfer form and types the pay password that it asks for. */
  private static void transfer(Activity give, String password) throws Exception {
    give.findViewById(id("bt_sure")).performClick();
    // Waits until the latest dialog is a showing MaterialDialog with an input field, the
    // pay-password prompt.
    TestBackend.await("the app asks for the pay password", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
        && ShadowDialog.getLatestDialog().isShowing() && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    ask.getInputEditText().setText(password);
    // Clears earlier toasts so the caller's assertion reads the answer to this password.
    ShadowToast.reset();
    ask.getActionButton(DialogAction.POSITIVE).performClick();
    TestBackend.await("the app answers", () -> ShadowToast.getLatestToast() != null);
  }

  /** The legacy credit page (HkMyCreditIntents' fallback) shows the score dial and the credit of each ended ride. */
  @Test
  public void legacyCreditShowsTheHistory() throws Exception {
    WalletUi.signIn();
    // Fetches the app's init config before opening the credit screen.
    InitConfig.fetch();
    Activity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
    ListView list = activity.findViewById(id("lv_credit"));
    // Waits for at least two data rows, counting the adapter's items minus its header and footer
    // views.
    TestBackend.await("the credit history shows", () -> list.getAdapter() != null
        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
    // The single header is the score dial, so data rows start at the header count.
    assertEquals(1, list.getHeaderViewsCount());
    StringBuilder rows = new StringBuilder();
    // Walks only data rows, skipping the header and footer, and joins each row's date and amount.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.append(((TextView) row.findViewById(id("tv_credit_detail_date"))).getText()).append(' ')
          .append(((TextView) row.findViewById(id("tv_credit_detail_amount"))).getText()).append('\n');
    }
    assertTrue(rows.toString(), rows.toString().contains("2026-11-28") && rows.toString().contains("2026-11-29")
        && rows.toString().contains("+ 1"));
  }

  /** The legacy redeem screen (HkRedeemCouponIntents' fallback) refuses an unknown code. */
  @Test
  public void legacyRedeemRefusesAnUnknownCode() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(RedeemCouponActivity.class).setup().get();
    ((EditText) activity.findViewById(id("et_exchange_coupon_code"))).setText("NOSUCHCODE");
    // An unknown code must get the invalid-coupon toast once the app answers.
    activity.findViewById(id("btn_exchange_coupon")).performClick();
    TestBackend.await("the app answers", () -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.CouponInvalidate), ShadowToast.getTextOfLatestToast());
  }
}
