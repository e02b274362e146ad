/*
 * Opens HkMyCreditActivity and checks that the history shows a month heading and ride end times.
 * deviceTime formats the expected times in the JVM's default zone, so the test matches the screen
 * whatever zone it runs in.
 */
package com.lorvara.bike.feature.hk.mycredit;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditActivity;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HkMyCreditTest {
  /** The credit history groups the user's ended rides by month under the score header. */
  @Test
  public void historyListsTheRidesByMonth() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(HkMyCreditActivity.class).setup().get();
    TestBackend.await("the history lists the rides", () -> texts(activity).contains(deviceTime("2026-11-29T10:20:00Z")));
    RecyclerView list = activity.findViewById(id("recyclerView"));
    // The row count is only bounded from below, so extra header or month rows do not fail the
    // test.
    assertTrue(list.getAdapter().getItemCount() >= 4);
    String shown = texts(activity);
    // The month heading is matched as a fixed string, while the two end times go through
    // deviceTime like the awaited one.
    assertTrue(shown, shown.contains("11/2026") && shown.contains(deviceTime("2026-11-28T00:32:00Z")) && shown.contains(deviceTime("2026-11-29T10:20:00Z")));
  }

  /** The device's time of an instant, as the history shows a ride's end. */
  private static String deviceTime(String instant) {
    // Instant.parse reads the string as a UTC instant, and SimpleDateFormat with no zone set
    // formats it in the JVM's default zone, with Locale.US keeping the digits Western. For
    // example, with a default zone of UTC+8, 10:20:00Z is shown as 18:20:00.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date.from(Instant.parse(instant)));
  }
}
