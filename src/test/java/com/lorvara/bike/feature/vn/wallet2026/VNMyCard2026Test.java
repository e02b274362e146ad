/*
 * Adds two cards through the Vietnam saved-card screen's add-card sheet and checks the list that
 * the screen shows afterwards. addCard opens the sheet from the toolbar menu, waits for the
 * fragment by its tag, fills number, expiry, CVC and name, and confirms. The test waits for each
 * masked card row before going on, so the second card is added only once the first is listed.
 */
package com.lorvara.bike.feature.vn.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.VNMyCard2026Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VNMyCard2026Test {
  /** Cards typed into the VN add-card sheet are tokenised, saved by the backend and listed with their own last four digits. */
  @Test
  public void addedCardIsListed() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    AppCompatActivity activity = Robolectric.buildActivity(VNMyCard2026Activity.class).setup().get();
    idle();
    RecyclerView cards = activity.findViewById(id("rv_cards"));
    addCard(activity, "4242424242424242");
    // A row shows the last four digits behind a fixed mask, so 4242424242424242 appears as ****
    // **** **** 4242.
    TestBackend.await("the first card is listed", () -> WalletUi.rows(cards).contains("**** **** **** 4242"));
    addCard(activity, "5555555555554444");
    TestBackend.await("the second card is listed", () -> WalletUi.rows(cards).contains("**** **** **** 4444"));
    String shown = WalletUi.rows(cards);
    // Exactly two rows, on top of both masks being present, means neither card was listed twice
    // and nothing else was listed.
    assertTrue(shown, cards.getAdapter().getItemCount() == 2
        && shown.contains("**** **** **** 4242") && shown.contains("**** **** **** 4444"));
  }

  private static void addCard(AppCompatActivity activity, String number) throws Exception {
    ((Toolbar) activity.findViewById(id("toolbar"))).getMenu().performIdentifierAction(id("action_add_card"), 0);
    TestBackend.await("the card sheet shows", () -> activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet") != null);
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet").requireView();
    ((EditText) sheet.findViewById(id("et_card_number"))).setText(number);
    ((EditText) sheet.findViewById(id("et_expiry_date"))).setText("12/30");
    ((EditText) sheet.findViewById(id("et_cvc"))).setText("123");
    ((EditText) sheet.findViewById(id("et_card_name"))).setText("Nguyen Van An");
    sheet.findViewById(id("btn_confirm")).performClick();
  }
}
