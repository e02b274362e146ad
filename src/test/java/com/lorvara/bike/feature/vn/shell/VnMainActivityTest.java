/*
 * Launches the VN tabbed home through the launcher for seeded users and checks where each path
 * leads. Each test starts from a new process and a fresh sign-in. start then drains every intent
 * recorded during launch, so that later next() calls see only the intents this test's clicks
 * start. Two tests change backend state, one a feature flag and one the VN region's open status,
 * and restore it in finally so that later tests see the default.
 */
package com.lorvara.bike.feature.vn.shell;

import static com.lorvara.bike.navigation.FromLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.shared.login.region.RegionRepository;
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListActivity;
import com.lorvara.bike.navigation.FromLauncher;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The VN tabbed home from the launcher: home and profile tabs, the debt prompt and the move to HK. */
@RunWith(RobolectricTestRunner.class)
public class VnMainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private String next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    // Returns the class name for an explicit intent, the action for an implicit one, and null when
    // nothing more was started. String.valueOf turns a null action into "null", so only an empty
    // queue stops the drain loop in start.
    return intent == null ? null : String.valueOf(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
  }

  private VnMainActivity start(String phone) throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(AppRegion.VIETNAM, phone);
    VnMainActivity activity = FromLauncher.until(VnMainActivity.class);
    // Drains the launch and sign-in intents, so that each test's assertions on next() begin from
    // an empty queue.
    while (next() != null) { }
    return activity;
  }

  @Test
  public void homeAndProfileTabsShowTheUser() throws Exception {
    VnMainActivity activity = start("901234567");
    // The name and "1/1" are awaited together because the home tab fills from the backend after
    // the shell shows.
    TestBackend.await("the home tab shows the user", () -> texts(activity.findViewById(R.id.fragment_container)).containsAll(List.of("Nguyen Van An", "1/1")));
    List<String> home = texts(activity.findViewById(R.id.fragment_container));
    assertTrue(home.contains("Nguyen Van An"));
    assertTrue(home.contains("1/1"));
    activity.findViewById(R.id.tab_profile).performClick();
    TestBackend.await("the profile tab shows the user",
        () -> texts(activity.findViewById(R.id.fragment_container)).contains("User ID: 1002"));
    assertTrue(texts(activity.findViewById(R.id.fragment_container)).contains("User ID: 1002"));
    activity.findViewById(com.lorvara.bike.feature.vn.profile.R.id.profile_rental_records_entry).performClick();
    // The records entry is checked only by the class name it starts; that activity is not opened
    // here.
    assertEquals("com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity", next());
    // The profile's wallet row asks for the running shell: it takes the intent and shows its wallet tab.
    activity.findViewById(com.lorvara.bike.feature.vn.profile.R.id.profile_wallet_entry).performClick();
    // The comparison is against the activity under test, so if the request created a second shell
    // instance, the test would fail.
    assertEquals(activity, FromLauncher.start(FromLauncher.asked(VnMainActivity.class)));
    TestBackend.await("the wallet tab shows", () -> activity.findViewById(com.lorvara.bike.R.id.btn_purchase_ride_token) != null
        && activity.findViewById(com.lorvara.bike.R.id.btn_purchase_ride_token).isShown());
  }

  @Test
  public void debtPromptOpensThePendingPlans() throws Exception {
    // The debt prompt depends on the "recharge_2025" feature. finally turns it off again even when
    // an assert fails, so later tests see it off.
    TestBackend.start().state().setFeature("recharge_2025", true);
    try {
      // This user is expected to owe 15.000 VND, as the prompt text below shows.
      start("907654321");
      TestBackend.await("the debt prompt shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
          && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You owe 15.000 VND. Please pay before your next ride."));
      View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
      assertTrue(texts(dialog).contains("You owe 15.000 VND. Please pay before your next ride."));
      // clickText returns whether a view with that text was found and clicked.
      assertTrue(FromLauncher.clickText(dialog, "Pay now"));
      Intent plans = shadowOf(app).getNextStartedActivity();
      assertEquals(VNPurchase2026PlanListActivity.class.getName(), plans.getComponent().getClassName());
      // "Pay now" must open the plan list in the "pending" flow, not the "purchase" flow.
      assertEquals("pending", plans.getStringExtra("extra_flow_type"));
    } finally {
      TestBackend.start().state().setFeature("recharge_2025", false);
    }
  }

  @Test
  public void comingSoonMovesTheUserToHongKong() throws Exception {
    // With the VN region closed, the shell shows the coming-soon sheet; finally reopens the region
    // for the other tests.
    TestBackend.start().state().setRegionOpen("VN", false);
    try {
      start("901234567");
      TestBackend.await("the coming-soon sheet shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
          && ShadowDialog.getLatestDialog().findViewById(R.id.btnSwitchToHk) != null);
      Dialog sheet = ShadowDialog.getLatestDialog();
      sheet.findViewById(R.id.btnSwitchToHk).performClick();
      // The switch restarts the app, so the test waits for a started activity before reading it.
      TestBackend.await("the app starts again", () -> shadowOf(app).peekNextStartedActivity() != null);
      assertEquals(SharedSplashActivity.class.getName(), next());
      // A new RegionRepository reads the region back, so HONG_KONG must have been saved, not only
      // held in memory.
      assertEquals(AppRegion.HONG_KONG, new RegionRepository(app).getSavedRegion());
    } finally {
      TestBackend.start().state().setRegionOpen("VN", true);
    }
  }
}
