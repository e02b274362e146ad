/*
 * Robolectric test that signs in, opens the activity list, waits for two known activities to show,
 * then opens a row and checks its detail page's text.
 */
package com.lorvara.fun.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {
  @Test
  public void listShowsTheActivitiesAndOpensOne() throws Exception {
    CheckoutScreens.signIn();
    Activity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
    TestBackend.await("the list shows the activities",
        () -> CheckoutScreens.texts(list).contains("Sai Kung kayak tour") && CheckoutScreens.texts(list).contains("Plover Cove ride"));
    String shown = CheckoutScreens.texts(list);
    assertTrue(shown, shown.contains("Sai Kung kayak tour") && shown.contains("Plover Cove ride"));
    // Opens the row at adapter position 1 and returns the detail screen it starts.
    Activity detail = CheckoutScreens.openRow(list, R.id.activity_list_recycler_view, 1);
    TestBackend.await("the activity's page shows it", () -> CheckoutScreens.texts(detail).contains("Morning group ride"));
    String about = CheckoutScreens.texts(detail);
    assertTrue(about, about.contains("Morning group ride"));
  }
}
