package com.lorvara.bike.feature.hk.bikingrecords;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BikingRecordTest {
  /** The user's ended rides are listed; a row opens that ride's summary. */
  @Test
  public void ridesAreListedAndOpenTheirSummary() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
    idle();
    String shown = texts(activity);
    assertTrue(shown, shown.contains("HK0501") && shown.contains("HK0502"));
    RecyclerView list = activity.findViewById(id("recycler_view"));
    list.getChildAt(0).performClick();
    idle();
    Intent summary = shadowOf(activity).getNextStartedActivity();
    assertEquals(BikingDetailsActivity.class.getName(), summary.getComponent().getClassName());
  }
}
