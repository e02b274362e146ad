/*
 * Drives the HK wallet screen under Robolectric against the test backend. Two accounts reach the
 * wallet from the More menu, and their balance, expiry and pass views are compared. The Top up
 * button opens a list whose Next button stays disabled until a row is picked. A backend feature
 * flag brings up a promo dialog, which starts a view intent once its agreement box is ticked. Each
 * test signs in before any wallet screen is built, and values that the backend loads are awaited
 * before they are asserted.
 */
package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.InitConfig;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Wallet2026Test {
  /**
   * From the More menu: a new user's wallet has no pass and no ride-credit expiry; Chan's shows the balance that the
   * backend holds, the earliest expiry of the ride credits and the pass track with both passes.
   */
  @Test
  public void walletShowsBalanceFromBackend() throws Exception {
    FromLauncher.newProcess();
    WalletUi.signIn(AppRegion.HONG_KONG, "51234567");
    Activity fresh = WalletUi.fromMore("hk_more_menu_nav_wallet");
    assertEquals("Exp. --", text(fresh, "tv_ride_token_expiry_1"));
    // The pass track and the empty-state view swap visibility: the track is hidden and the empty
    // state shown here, and the reverse holds for the account that has passes.
    assertEquals(View.GONE, fresh.findViewById(id("rv_pass_track")).getVisibility());
    assertEquals(View.VISIBLE, fresh.findViewById(id("pass_empty_state")).getVisibility());

    FromLauncher.newProcess();
    WalletUi.signIn();
    Activity activity = WalletUi.fromMore("hk_more_menu_nav_wallet");
    // The expected balance is read from the backend's record for user 1001 rather than written
    // into the test, so a backend holding 120 means the card must read $120.
    String money = TestBackend.start().state().user(1001).get("money").getAsString();
    // The wait checks only the year of the expiry; the exact date is asserted after it, where
    // JUnit's message argument reports the text actually shown.
    TestBackend.await("the wallet shows the balance, the expiry and the passes", () -> ("$" + money).equals(text(activity, "tv_ride_token_balance_2"))
        && text(activity, "tv_ride_token_expiry_1").startsWith("Exp. 2037") && WalletUi.rows(activity.findViewById(id("rv_pass_track"))).contains("90-day pass"));
    assertEquals("$" + money, text(activity, "tv_ride_token_balance_2"));
    assertTrue(text(activity, "tv_ride_token_expiry_1"), text(activity, "tv_ride_token_expiry_1").startsWith("Exp. 2037-01-31"));
    RecyclerView track = activity.findViewById(id("rv_pass_track"));
    assertEquals(View.VISIBLE, track.getVisibility());
    assertEquals(View.GONE, activity.findViewById(id("pass_empty_state")).getVisibility());
    String passes = WalletUi.rows(track);
    assertTrue(passes, passes.contains("30-day pass") && passes.contains("90-day pass"));
  }

  /** From the More menu's wallet, Top up lists the top-ups that the backend serves, not the passes; Next waits for a choice. */
  @Test
  public void topUpListsTheTopUps() throws Exception {
    FromLauncher.newProcess();
    WalletUi.signIn();
    WalletUi.fromMore("hk_more_menu_nav_wallet").findViewById(id("btn_top_up_balance")).performClick();
    Activity topUp = WalletUi.next();
    RecyclerView items = topUp.findViewById(id("recycler_view"));
    TestBackend.await("the top-ups show", () -> WalletUi.rows(items).contains("HK$100"));
    // Equality rather than contains pins the list to exactly one row, so any other row mixed in
    // with the top-ups would fail here.
    assertEquals("HK$100\n", WalletUi.rows(items));
    // Nothing is selected when the list first shows, so Next starts disabled and is enabled only
    // by clicking the row.
    assertFalse(topUp.findViewById(id("button_next")).isEnabled());
    com.lorvara.bike.CheckoutScreens.click(topUp, "HK$100");
    assertTrue(topUp.findViewById(id("button_next")).isEnabled());
  }

  /** The backend's "aeon" feature shows the promo banner; the promo opens the partner's offer only once its terms are agreed. */
  @Test
  public void aeonPromoOpensTheOfferOnceTheTermsAreAgreed() throws Exception {
    // The flag is set on the backend before the sign-in and the config fetch, so the activity
    // built afterwards starts from a config that has it.
    TestBackend.start().state().setFeature("aeon", true);
    WalletUi.signIn();
    InitConfig.fetch();
    Activity activity = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    TestBackend.await("the wallet shows the AEON promo", () -> activity.findViewById(id("card_aeon_promo_banner")).isShown());
    activity.findViewById(id("card_aeon_promo_banner")).performClick();
    // Showing a DialogFragment commits asynchronously, so the fragment is looked up by its tag
    // only after it has been added.
    TestBackend.await("the promo opens", () -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Wallet2026AeonPromo") != null);
    DialogFragment promo = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Wallet2026AeonPromo");
    assertTrue(promo.getDialog().isShowing());
    View confirm = promo.requireView().findViewById(id("btnConfirm"));
    assertFalse(confirm.isEnabled()); // the terms aren't agreed yet

    ((CompoundButton) promo.requireView().findViewById(id("cbAgree"))).setChecked(true);
    confirm.performClick();
    // The started intent is read from the application's shadow and must be a view intent whose
    // data is the offer's address.
    Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, offer.getAction());
    assertTrue(offer.getDataString(), offer.getDataString().startsWith("https://www.partner-store.example/"));
  }
}
