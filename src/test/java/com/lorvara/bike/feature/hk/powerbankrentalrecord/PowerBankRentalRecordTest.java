/*
 * Lists the signed-in user's power-bank rentals and checks that two rental ids appear. It then
 * opens the last visible row and checks that its details screen names the cabinet.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.text;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsActivity;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerBankRentalRecordTest {
  /** The user's power-bank rentals are listed; the newest opens its charge details. */
  @Test
  public void rentalsAreListedAndOpenTheirDetails() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(PowerBankRentalRecordActivity.class).setup().get();
    TestBackend.await("the rentals are listed", () -> texts(activity).contains("PB-HK-01-1") && texts(activity).contains("PB-HK-02-1"));
    String shown = texts(activity);
    assertTrue(shown, shown.contains("PB-HK-01-1") && shown.contains("PB-HK-02-1"));
    RecyclerView list = activity.findViewById(id("recyclerView"));
    // getChildAt counts only the views currently laid out, so this clicks the last visible row.
    // That is not necessarily the adapter's last item.
    list.getChildAt(list.getChildCount() - 1).performClick();
    idle();
    Activity details = next();
    assertTrue(details instanceof ChargeDetailsActivity);
    // The details screen is awaited by the exact cabinet text, then asserted with the same value.
    TestBackend.await("the details show the cabinet", () -> "Harbour City cabinet".equals(text(details, "tv_rent_cabinet_value")));
    assertEquals("Harbour City cabinet", text(details, "tv_rent_cabinet_value"));
  }
}
