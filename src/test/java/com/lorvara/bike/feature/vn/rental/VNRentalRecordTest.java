/*
 * Checks the VN rental records screen for a seeded user. The first tab must list bikes VN0601 and
 * VN0602, and the second must list a power-bank rental. A click on that list's first row must
 * start the power-bank details screen, which shows the rental's station or bank. Views are found
 * by resource name through the id helper.
 */
package com.lorvara.bike.feature.vn.rental;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsActivity;
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VNRentalRecordTest {
  /** Bike rides on the first tab, power-bank rentals on the second; a rental opens its details. */
  @Test
  public void ridesAndPowerBankRentalsAreListed() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    Activity activity = Robolectric.buildActivity(VNRentalRecordActivity.class).setup().get();
    TestBackend.await("the rides are listed", () -> texts(activity).contains("VN0601") && texts(activity).contains("VN0602"));
    String rides = texts(activity);
    assertTrue(rides, rides.contains("VN0601") && rides.contains("VN0602"));
    TabLayout tabs = activity.findViewById(id("tabLayout"));
    // Index 1 is the second tab, which holds the power-bank rentals.
    tabs.selectTab(tabs.getTabAt(1));
    // Either identifier satisfies the wait, so the test passes whichever of the two the rental row
    // shows.
    TestBackend.await("the power bank rentals are listed", () -> texts(activity).contains("PB1764900000003") || texts(activity).contains("PB-VN-01-1"));
    String rentals = texts(activity);
    assertTrue(rentals, rentals.contains("PB1764900000003") || rentals.contains("PB-VN-01-1"));
    RecyclerView list = activity.findViewById(id("recyclerView"));
    // Because the tab was switched first, the first child is a power-bank rental row and not a
    // ride.
    list.getChildAt(0).performClick();
    // Idling lets the click's activity start run, so that next() below finds it.
    idle();
    Activity details = next();
    assertTrue(details instanceof VNPowerBankDetailsActivity);
    TestBackend.await("the details show the rental", () -> texts(details).contains("Ben Thanh") || texts(details).contains("PB-VN-01"));
    assertTrue(texts(details), texts(details).contains("Ben Thanh") || texts(details).contains("PB-VN-01"));
  }
}
