/*
 * Tests the HK ride records list using the WalletUi helpers. After sign-in it builds
 * BikingRecordActivity and waits for rides HK0501 and HK0502 to appear. It then clicks the list's
 * first child and starts the activity the app requested. That activity must be
 * BikingDetailsActivity, and its fare, distance and duration must match HK0502's record.
 */
package com.lorvara.bike.feature.hk.bikingrecords;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.text;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BikingRecordTest {
  /** The user's ended rides are listed; a row opens that ride's summary with its fare and distance. */
  @Test
  public void ridesAreListedAndOpenTheirSummary() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
    TestBackend.await("the rides are listed", () -> texts(activity).contains("HK0501") && texts(activity).contains("HK0502"));
    String shown = texts(activity);
    assertTrue(shown, shown.contains("HK0501") && shown.contains("HK0502"));
    RecyclerView list = activity.findViewById(id("recycler_view"));
    // The first laid-out row is clicked and the expected values are HK0502's, so this test relies
    // on HK0502 being the top row.
    list.getChildAt(0).performClick();
    idle();
    Activity summary = WalletUi.next();
    assertEquals(BikingDetailsActivity.class, summary.getClass());
    // Only the fare is polled. Distance and duration are read right after it, on the expectation
    // that they are filled together with the fare.
    TestBackend.await("the summary shows the fare", () -> "6.00".equals(text(summary, "tvConsumption")));
    assertEquals("6.00", text(summary, "tvConsumption")); // HK0502's record: fare, distance, duration
    assertEquals("3 km 100 m", text(summary, "tvDistance"));
    assertEquals("15 min 0 s", text(summary, "tvDuration"));
  }
}
