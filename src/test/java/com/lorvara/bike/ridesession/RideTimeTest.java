/*
 * Checks a ride's start time against the device clock to the minute. The clock is formatted just
 * before the scan and again once the ride shows. The summary's start text must begin with one of
 * those two strings, and the records must contain one of them. Two readings cover a minute that
 * rolls over while the ride starts. The ride is ended through the panel's checkout and its
 * confirmation so that the summary opens.
 */
package com.lorvara.bike.ridesession;

import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A ride taken now shows at the device's time of its start, on its summary and in the ride records. */
@RunWith(RobolectricTestRunner.class)
public class RideTimeTest {
  @Test
  public void aRideShowsAtTheDevicesTime() throws Exception {
    FragmentActivity map = SharedRideTest.openMap();
    // Read before the scan, so a start in this same minute matches it.
    String before = minute(System.currentTimeMillis());
    SharedRideTest.scan(map, "HK0502");
    TestBackend.await("the ride starts", () -> "HK0502".equals(((TextView) view(map, "tv_biking_number")).getText().toString()));
    // If the minute turns between the scan and the start, the start matches this instead: with
    // before "10:59" and a start at 11:00:02, after is "11:00".
    String after = minute(System.currentTimeMillis());
    // Counting the dialogs first lets confirm skip the older ones.
    int dialogs = ShadowDialog.getShownDialogs().size();
    MapsUi.tap(map, "btn_checkout");
    SharedRideTest.confirm(dialogs);

    Activity summary = MapsUi.startNext();
    TestBackend.await("the summary shows the start", () -> !((TextView) view(summary, "tvStartTime")).getText().toString().isEmpty());
    String start = ((TextView) view(summary, "tvStartTime")).getText().toString();
    assertTrue(start, start.startsWith(before) || start.startsWith(after));

    Activity records = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
    TestBackend.await("the records list the ride", () -> ((RecyclerView) view(records, "recycler_view")).getAdapter() != null
        && ((RecyclerView) view(records, "recycler_view")).getAdapter().getItemCount() == 3);
    String rows = WalletUi.rows(view(records, "recycler_view"));
    // The newline must follow the minute directly, so the match covers the whole start field of a
    // row.
    assertTrue(rows, rows.contains(before + "\n") || rows.contains(after + "\n"));
  }

  /** The device's time to the minute, as the ride records show a ride's start. */
  private static String minute(long millis) {
    // Formats in the default time zone, as the device shows it; Locale.US keeps the digits ASCII.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
  }
}
