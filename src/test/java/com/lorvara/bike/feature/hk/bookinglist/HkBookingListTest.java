/*
 * Signs in, opens HkBookingListActivity through the intent HkBookingListIntents builds, and checks
 * that both bookings from TestBackend appear. It then opens the first row and checks the detail
 * screen names the guest. Each check awaits its text before asserting it, and each assertion
 * passes the whole screen text as its message, so a failure shows what was on screen.
 */
package com.lorvara.bike.feature.hk.bookinglist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListActivity;
import com.lorvara.bike.navigation.HkBookingListIntents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkBookingListTest {
  @Test
  public void listShowsTheUsersBookings() throws Exception {
    CheckoutScreens.signIn();
    Activity list = Robolectric.buildActivity(HkBookingListActivity.class,
        HkBookingListIntents.listIntent(RuntimeEnvironment.getApplication())).setup().get();
    TestBackend.await("the list shows the bookings", () -> CheckoutScreens.texts(list).contains("Plover Cove ride"));
    String shown = CheckoutScreens.texts(list);
    assertTrue(shown, shown.contains("Sai Kung kayak tour") && shown.contains("Plover Cove ride"));
    // openRow opens the row at index 0 of hk_booking_list_recycler. The detail awaited next
    // belongs to whichever booking the list puts first, so a change in list order changes what
    // this step checks.
    Activity booking = CheckoutScreens.openRow(list, R.id.hk_booking_list_recycler, 0);
    TestBackend.await("the booking shows its guest", () -> CheckoutScreens.texts(booking).contains("Chan Tai Man"));
    String detail = CheckoutScreens.texts(booking);
    assertTrue(detail, detail.contains("Chan Tai Man"));
  }
}
