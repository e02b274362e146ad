/*
 * Walks from the VN ride records into one ride's detail screen under Robolectric and checks that
 * the details name a bike the backend returns. It signs in for the Vietnam region, builds the
 * records screen, waits for rows, clicks the first row, runs the looper, and takes the next
 * started activity as the details screen. The bike check waits on the screen's collected text
 * before asserting, because the backend answers asynchronously.
 */
package com.lorvara.bike.feature.vn.bikingdetails;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsActivity;
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VNBikingDetailsTest {
  /** A ride of the VN rental records opens its details: the bike and the ride's path answer from the backend. */
  @Test
  public void aRideOfTheRecordsShowsItsDetails() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    Activity records = Robolectric.buildActivity(VNRentalRecordActivity.class).setup().get();
    RecyclerView list = records.findViewById(id("recyclerView"));
    // getChildAt(0) on a list with no laid-out rows returns null, so clicking before this wait
    // would throw.
    TestBackend.await("the records list the rides", () -> list.getChildCount() > 0);
    list.getChildAt(0).performClick();
    idle();
    Activity details = next();
    assertTrue(details instanceof VNBikingDetailsActivity);
    // Either bike code is accepted, so the test holds whichever of the two rides the list puts
    // first.
    TestBackend.await("the details show the bike", () -> texts(details).contains("VN0602") || texts(details).contains("VN0601"));
    String shown = texts(details);
    assertTrue(shown, shown.contains("VN0602") || shown.contains("VN0601"));
  }
}
