/*
 * Opens the wallet's two record screens under Robolectric. The ride-credit card leads to a
 * per-package list with a summary count. The balance card leads to a tabbed list whose second tab
 * holds the paid rides. Each screen fills from the backend, so the tests wait on the shown text
 * before asserting it.
 */
package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletRecord2026Test {
  /**
   * From the More menu's wallet, the ride-credit card: the credits left by package (two packages, three credits) under
   * the summary; a new user has none.
   */
  @Test
  public void rideCreditRecordsListThePackagesLeft() throws Exception {
    FromLauncher.newProcess();
    WalletUi.signIn();
    WalletUi.fromMore("hk_more_menu_nav_wallet").findViewById(id("card_ride_token_1")).performClick();
    Activity records = next();
    // The summary counts credits, not rows: two credits in one package plus the single welcome
    // credit give 3.
    TestBackend.await("the records list the packages", () -> "3".equals(WalletUi.text(records, "tv_summary_value"))
        && rows(records.findViewById(id("recycler_view"))).contains("Welcome ride credit\n"));
    assertEquals("3", WalletUi.text(records, "tv_summary_value"));
    String shown = rows(records.findViewById(id("recycler_view")));
    // The trailing newline in each expected row makes the match end where the row ends, so a
    // longer row text can't pass as a prefix.
    assertTrue(shown, shown.contains("2 ride credits\n") && shown.contains("Welcome ride credit\n"));

    FromLauncher.newProcess();
    WalletUi.signIn(AppRegion.HONG_KONG, "51234567");
    WalletUi.fromMore("hk_more_menu_nav_wallet").findViewById(id("card_ride_token_1")).performClick();
    Activity none = next();
    TestBackend.await("the records show none", () -> "0".equals(WalletUi.text(none, "tv_summary_value")));
    assertEquals("0", WalletUi.text(none, "tv_summary_value"));
    // With a zero summary, the empty layout is visible in place of package rows.
    assertEquals(View.VISIBLE, none.findViewById(id("layout_empty")).getVisibility());
  }

  /** Wallet, balance card, then the "used" tab: the rides that the balance paid for, each with its duration. */
  @Test
  public void balanceRecordsListThePaidRides() throws Exception {
    WalletUi.signIn();
    // The wallet is built directly rather than reached from the More menu, and idle() runs before
    // the balance card is clicked.
    Activity wallet = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    idle();
    wallet.findViewById(id("card_ride_token_2")).performClick();
    Activity records = next();
    TabLayout tabs = records.findViewById(id("tab_layout"));
    // Tab index 1 is the used tab, whose rows the same recycler view then shows.
    tabs.selectTab(tabs.getTabAt(1));
    RecyclerView list = records.findViewById(id("recycler_view"));
    // Both amounts are awaited together, so the assertions below see the list after both rides
    // have loaded.
    TestBackend.await("the used tab lists the rides", () -> rows(list).contains("-HK$10.00") && rows(list).contains("-HK$6.00"));
    String shown = rows(list);
    assertTrue(shown, shown.contains("-HK$10.00") && shown.contains("-HK$6.00"));
    assertTrue(shown, shown.contains("22min 0sec\n") && shown.contains("15min 0sec\n")); // HK0501's and HK0502's rides
  }
}
