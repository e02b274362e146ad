package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.rows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletRecord2026Test {
  /** Wallet, balance card, then the "used" tab: the rides that the balance paid for. */
  @Test
  public void balanceRecordsListThePaidRides() throws Exception {
    WalletUi.signIn();
    Activity wallet = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    idle();
    wallet.findViewById(id("card_ride_token_2")).performClick();
    Activity records = next();
    TabLayout tabs = records.findViewById(id("tab_layout"));
    tabs.selectTab(tabs.getTabAt(1));
    idle();
    RecyclerView list = records.findViewById(id("recycler_view"));
    String shown = rows(list);
    assertTrue(shown, shown.contains("-HK$10.00") && shown.contains("-HK$6.00"));
  }
}
