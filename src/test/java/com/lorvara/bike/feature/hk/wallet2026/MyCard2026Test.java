package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.MyCard2026Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCard2026Test {
  private AppCompatActivity addCard(String number) throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(MyCard2026Activity.class,
        MyCard2026Activity.Companion.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)).setup().get();
    idle();
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet").requireView();
    ((EditText) sheet.findViewById(id("et_card_number"))).setText(number);
    ((EditText) sheet.findViewById(id("et_expiry_date"))).setText("12/30");
    ((EditText) sheet.findViewById(id("et_cvc"))).setText("123");
    ((EditText) sheet.findViewById(id("et_card_name"))).setText("Chan Tai Man");
    sheet.findViewById(id("btn_confirm")).performClick();
    idle();
    return activity;
  }

  /** A card typed in is tokenised, saved by the backend and listed; deleting it (after the confirm) takes it off. */
  @Test
  public void addedCardIsListedAndDeleted() throws Exception {
    WalletUi.signIn();
    Activity activity = addCard("4242424242424242");
    RecyclerView cards = activity.findViewById(id("rv_cards"));
    int listed = cards.getAdapter().getItemCount();
    assertTrue(listed >= 1);
    cards.getChildAt(0).findViewById(id("btn_delete_card")).performClick();
    ShadowDialog.getLatestDialog().findViewById(id("btn_confirm")).performClick();
    idle();
    assertEquals(listed - 1, cards.getAdapter().getItemCount());
  }

  /** A number that fails the card check keeps the confirm button off: nothing reaches the backend. */
  @Test
  public void wrongCardNumberIsRefused() throws Exception {
    WalletUi.signIn();
    AppCompatActivity activity = addCard("4242424242424241");
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCardBottomSheet").requireView();
    assertFalse(sheet.findViewById(id("btn_confirm")).isEnabled());
  }
}
