package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Wallet2026Test {
  @Test
  public void walletShowsBalanceFromBackend() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    idle();
    String money = TestBackend.start().state().user(1001).get("money").getAsString();
    assertEquals("$" + money, text(activity, "tv_ride_token_balance_2"));
  }
}
