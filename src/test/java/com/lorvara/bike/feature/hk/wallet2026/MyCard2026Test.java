/*
 * Tests the HK saved-cards screen under Robolectric. addCard() opens the add-card sheet from the
 * toolbar when it is not already open, fills number, expiry, a fixed CVC and a name, taps confirm,
 * and returns the sheet view for later checks. One test reaches the screen through More and the
 * wallet, adds two cards, and checks each listed row's masked number against its brand drawable.
 * It then deletes one card through the confirm dialog. The other test builds the screen directly
 * and checks that a bad number leaves confirm disabled.
 */
package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.MyCard2026Activity;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCard2026Test {
  /** Types a card into the add-card sheet (opened from the toolbar unless it is open) and confirms it. */
  private static View addCard(AppCompatActivity activity, String number, String expiry) throws Exception {
    // A sheet left open by an earlier call is reused. Otherwise the toolbar action opens it, and
    // the wait makes sure the fragment exists before its view is read.
    if (activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet") == null) {
      ((Toolbar) activity.findViewById(id("toolbar"))).getMenu().performIdentifierAction(id("action_add_card"), 0);
      TestBackend.await("the card sheet shows", () -> activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet") != null);
    }
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet").requireView();
    ((EditText) sheet.findViewById(id("et_card_number"))).setText(number);
    ((EditText) sheet.findViewById(id("et_expiry_date"))).setText(expiry);
    ((EditText) sheet.findViewById(id("et_cvc"))).setText("123");
    ((EditText) sheet.findViewById(id("et_card_name"))).setText("Chan Tai Man");
    sheet.findViewById(id("btn_confirm")).performClick();
    return sheet;
  }

  /**
   * From the wallet's saved cards, two typed cards are tokenised, saved by the backend and listed with their own last
   * four digits and brand; deleting one (after the confirm) takes it off.
   */
  @Test
  public void addedCardIsListedAndDeleted() throws Exception {
    FromLauncher.newProcess();
    WalletUi.signIn();
    WalletUi.fromMore("hk_more_menu_nav_wallet").findViewById(id("item_saved_card")).performClick();
    AppCompatActivity activity = (AppCompatActivity) WalletUi.next();
    assertTrue(activity instanceof MyCard2026Activity);
    RecyclerView cards = activity.findViewById(id("rv_cards"));
    addCard(activity, "4242424242424242", "12/30");
    // The adapter may not be set yet, so it is null-checked before counting.
    TestBackend.await("the first card is listed", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
    addCard(activity, "5555555555554444", "08/29");
    TestBackend.await("the second card is listed", () -> cards.getAdapter().getItemCount() == 2);
    assertEquals(2, cards.getAdapter().getItemCount());
    java.util.Map<String, Integer> shown = new java.util.HashMap<>();
    // Walks the laid-out child rows, not the adapter items. Each entry is keyed by the masked
    // number text and holds the drawable resource the brand icon was made from.
    for (int i = 0; i < cards.getChildCount(); i++) {
      View row = cards.getChildAt(i);
      shown.put(((TextView) row.findViewById(id("tv_card_number"))).getText().toString(),
          shadowOf(((ImageView) row.findViewById(id("iv_card_brand"))).getDrawable()).getCreatedFromResId());
    }
    // Each masked number shows only its last four digits. The card starting with 4 must map to
    // ic_visa, and the one starting with 5555 to ic_mastercard.
    assertEquals(shown.toString(), Integer.valueOf(com.lorvara.assets.R.drawable.ic_visa), shown.get("**** **** **** 4242"));
    assertEquals(shown.toString(), Integer.valueOf(com.lorvara.assets.R.drawable.ic_mastercard), shown.get("**** **** **** 4444"));

    cards.getChildAt(0).findViewById(id("btn_delete_card")).performClick();
    // Delete asks first, and the confirm button in the latest dialog carries it out, taking the
    // count from two to one.
    ShadowDialog.getLatestDialog().findViewById(id("btn_confirm")).performClick();
    TestBackend.await("the card is deleted", () -> cards.getAdapter().getItemCount() == 1);
    assertEquals(1, cards.getAdapter().getItemCount());
  }

  /** A number that fails the card check keeps the confirm button off: nothing reaches the backend. */
  @Test
  public void wrongCardNumberIsRefused() throws Exception {
    WalletUi.signIn();
    AppCompatActivity activity = Robolectric.buildActivity(MyCard2026Activity.class,
        MyCard2026Activity.Companion.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)).setup().get();
    idle();
    // This number is the first card of the other test with only its last digit changed, which
    // makes it fail the card check.
    View sheet = addCard(activity, "4242424242424241", "12/30");
    assertFalse(sheet.findViewById(id("btn_confirm")).isEnabled());
  }
}
