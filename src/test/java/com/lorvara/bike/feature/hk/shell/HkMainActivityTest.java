/*
 * Robolectric tests for the tabbed home opened from the launcher, run on a tall screen and from a
 * fresh process each time. checkedTab reads the bottom bar, and next pops the next started screen
 * from the application's queue. home, over and back drive the lifecycle: home builds the home from
 * the launcher's intent, over stops it under a screen it started, and back restarts it once that
 * screen finishes. The tests cover the dashboard's tabs and shortcuts, a named tab in the start
 * intent, the news list, the More tab's rows, and the chain of walkthrough, notice, location
 * disclosure and scan prompt. The last test covers the debt prompt.
 */
package com.lorvara.bike.feature.hk.shell;

import static com.lorvara.bike.navigation.FromLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.base.ui.activity.AppIntroActivity;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementActivity;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The HK tabbed home from the launcher: dashboard, news and more tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class HkMainActivityTest {
  /**
   * Its shadow queues every activity start; next, home and over read from that queue, so an entry
   * one of them consumes is gone for the others.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Runs before each test, so every test begins from FromLauncher.newProcess() rather than from
   * the state a previous test left.
   */
  @Before
  public void newProcess() throws Exception {
    FromLauncher.newProcess();
  }

  /** The item that the bottom bar shows checked (its items are exclusive: one at most). */
  private static int checkedTab(HkMainActivity activity) {
    // The loop returns the first checked item's id and 0 when none is checked; with exclusive
    // items, the first checked item is the only one.
    android.view.Menu menu = ((BottomNavigationView) activity.findViewById(R.id.hk_main_bottom_navigation)).getMenu();
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).isChecked()) return menu.getItem(i).getItemId();
    }
    return 0;
  }

  private String next() {
    // getNextStartedActivity removes the entry it returns, so calling next until it gives null
    // empties the queue.
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  /** The HK home that the launcher opens for the signed-in user, kept to play its lifecycle as Android does. */
  private ActivityController<HkMainActivity> home() throws Exception {
    FromLauncher.online();
    // The app's own launch intent, the one a launcher tap would send.
    FromLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    // Peeked to wait without consuming, then taken on the next line.
    TestBackend.await("the launcher opens the home", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(HkMainActivity.class.getName(), intent.getComponent().getClassName());
    // setup() creates, starts and resumes the home; the controller is returned so that over and
    // back can pause, stop and restart it.
    return Robolectric.buildActivity(HkMainActivity.class, intent).setup();
  }

  /** The screen that the home opened over itself; the home stops under it. */
  private Activity over(ActivityController<HkMainActivity> home, Class<? extends Activity> expected) throws Exception {
    TestBackend.await("the home opens " + expected.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent intent = shadowOf(app).getNextStartedActivity();
    // A missing intent becomes null, so the assert fails with the expected class name instead of
    // throwing.
    assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    // Paused and stopped before the new screen starts, as when Android covers an activity.
    home.pause().stop();
    return FromLauncher.start(intent);
  }

  /** The screen over the home closed: the home comes back to the front. */
  private void back(ActivityController<HkMainActivity> home, Activity closed) throws Exception {
    TestBackend.await(closed.getClass().getSimpleName() + " closes", closed::isFinishing);
    assertTrue(closed.isFinishing());
    // Restart followed by resume is the order in which a covered activity comes back to the front.
    home.restart().resume();
    FromLauncher.idle();
  }

  @Test
  public void dashboardShowsTheConfiguredTabsAndSections() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    BottomNavigationView bar = activity.findViewById(R.id.hk_main_bottom_navigation);
    // The bottom bar has five items, and the dashboard is the one checked first.
    assertEquals(5, bar.getMenu().size());
    assertEquals(R.id.hk_main_tab_dashboard, checkedTab(activity));
    // Both lists are waited on together, since either may fill first.
    TestBackend.await("the dashboard lists the shortcuts and the academy", () -> texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list))
        .contains("Taxi") && texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_academy_list)).contains("HKD 180 per person"));
    assertTrue(texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list))
        .containsAll(java.util.List.of("Bike map", "Wallet", "Redeem", "Taxi")));
    assertTrue(texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_academy_list))
        .containsAll(java.util.List.of("HKD 280 per person", "HKD 180 per person")));
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Wallet"));
    // Each poll's started screens are added to this set, so a start seen in any single poll still
    // counts.
    java.util.Set<String> started = new java.util.HashSet<>();
    TestBackend.await("the wallet opens", () -> {
      started.addAll(FromLauncher.started());
      return started.contains(Wallet2026Activity.class.getName());
    });
    assertTrue(started.contains(Wallet2026Activity.class.getName()));
    // The "Bike map" row asks for the home with its map tab: the running home takes it, no second home starts.
    assertTrue(FromLauncher.clickText(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Bike map"));
    // start returns the activity that takes the intent, so equality shows that the running home
    // received it and no second home was built.
    assertEquals(activity, FromLauncher.start(FromLauncher.asked(HkMainActivity.class)));
    TestBackend.await("the home shows its map tab", () -> checkedTab(activity) == R.id.hk_main_tab_map);
    assertEquals(R.id.hk_main_tab_map, checkedTab(activity));
  }

  /** A navigation name in the intent that opens the home shows its tab, not the configured index tab (dashboard). */
  @Test
  public void aNavigationNameOpensTheHomeOnItsTab() throws Exception {
    SignIn.asUser();
    FromLauncher.online();
    FromLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    TestBackend.await("the launcher opens the home", () -> shadowOf(app).peekNextStartedActivity() != null);
    // The navigation name is added to the launcher's own intent before the home is built from it.
    Intent intent = shadowOf(app).getNextStartedActivity().putExtra("com.lorvara.mainNav.name", "news");
    HkMainActivity activity = Robolectric.buildActivity(HkMainActivity.class, intent).setup().get();
    FromLauncher.idle();
    assertEquals(R.id.hk_main_tab_news, checkedTab(activity));
  }

  @Test
  public void newsListsTheActivitiesAndOpensOneInTheWebPage() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(R.id.hk_main_tab_news).performClick();
    // The list view and its adapter may not exist yet when the tab opens, hence the null checks
    // before counting the two rows.
    TestBackend.await("the news tab lists the activities", () -> {
      RecyclerView shown = activity.findViewById(com.lorvara.bike.feature.hk.activitycenter.R.id.activity_center_recycler_view);
      return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2;
    });
    assertEquals(R.id.hk_main_tab_news, checkedTab(activity));
    RecyclerView list = activity.findViewById(com.lorvara.bike.feature.hk.activitycenter.R.id.activity_center_recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    // Empties the start queue, so the next call to next shows only what the card click started.
    while (next() != null) { }
    list.getChildAt(0).findViewById(com.lorvara.bike.feature.hk.activitycenter.R.id.card_view_activity_detail).performClick();
    // Compared by class name as a string.
    assertEquals("com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity", next());
  }

  @Test
  public void moreShowsTheUserAndOpensTheWallet() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(R.id.hk_main_tab_more).performClick();
    TestBackend.await("the More tab shows", () -> checkedTab(activity) == R.id.hk_main_tab_more);
    assertEquals(R.id.hk_main_tab_more, checkedTab(activity));
    // SCAN starts the scanner and never becomes the checked tab.
    activity.findViewById(R.id.hk_main_tab_scan).performClick();
    FromLauncher.idle();
    // The More tab stays checked after the scan tap.
    assertEquals(R.id.hk_main_tab_more, checkedTab(activity));
    NavigationView menu = activity.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view);
    TestBackend.await("the More tab shows the user", () -> texts(menu).contains("Chan Tai Man"));
    assertTrue(texts(menu).contains("Chan Tai Man"));
    // Rows follow the allowed features: student offer on, no deposit asked.
    assertTrue(menu.getMenu().findItem(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_student_verification).isVisible());
    assertFalse(menu.getMenu().findItem(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_deposit).isVisible());
    // Empties the start queue, so only the wallet start from the menu action is read below.
    while (next() != null) { }
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_wallet, 0);
    assertEquals(Wallet2026Activity.class.getName(), next());
  }

  /** A new user meets the walkthrough over the home: left by back it comes again, done through its slides it is seen. */
  @Test
  public void theWalkthroughShowsUntilItIsDoneThenTheHomeGoesOn() throws Exception {
    SignIn.asUser();
    ActivityController<HkMainActivity> home = home();
    Activity walkthrough = over(home, AppIntroActivity.class);
    // Leaving by back does not mark the walkthrough as seen, so over expects it again right after.
    walkthrough.onBackPressed();
    back(home, walkthrough);
    walkthrough = over(home, AppIntroActivity.class);
    View screen = walkthrough.getWindow().getDecorView();
    ViewPager pager = ((AppIntro) walkthrough).getPager();
    // Three slides, so the loop clicks Next twice, to reach slide 1 and then slide 2.
    assertEquals(3, pager.getAdapter().getCount());
    assertTrue(texts(screen).contains("Skip"));
    for (int slide = 1; slide < 3; slide++) {
      walkthrough.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
      // A copy of the loop counter, since the lambda can only capture a variable that never
      // changes.
      int shown = slide;
      TestBackend.await("slide " + slide + " shows", () -> pager.getCurrentItem() == shown);
      assertEquals(slide, pager.getCurrentItem());
    }
    // Done is pressed on the last slide, which is what marks the walkthrough as seen.
    assertTrue(FromLauncher.clickText(screen, "Done"));
    back(home, walkthrough);
    // Seen once, the walkthrough gives way to the user's notice.
    Activity notice = over(home, HkAnnouncementActivity.class);
    ((CompoundButton) notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.ckb_agree_announcement)).setChecked(true);
    notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.btn_accept_announcement).performClick();
    back(home, notice);
    // After the notice, the home starts no further screen; the next prompts are dialogs.
    assertEquals(null, next());
    // Then the home asks for the location; the user declines for now, and its scan button asks for what a scan needs.
    closeLocationDisclosure();
    home.get().findViewById(R.id.hk_main_fab_scan).performClick();
    // getLatestDialog cannot be null here, because the declined disclosure stays the latest dialog
    // until the scan shows its own.
    TestBackend.await("the scan asks for bluetooth", () -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains(app.getString(com.lorvara.assets.R.string.PERMISSION_BLUETOOTH_NOT_GRANTED_MESSAGE)));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown.toString(), shown.contains(app.getString(com.lorvara.assets.R.string.PERMISSION_BLUETOOTH_NOT_GRANTED_MESSAGE)));
  }

  /** The home's location disclosure, declined. */
  private void closeLocationDisclosure() throws Exception {
    // Null-checked because no dialog may have been shown yet when the wait begins.
    TestBackend.await("the home asks for the location", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(com.lorvara.assets.R.string.disclosure_location_message)));
    View disclosure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertTrue(texts(disclosure).toString(), texts(disclosure).contains(app.getString(com.lorvara.assets.R.string.disclosure_location_message)));
    // The disclosure is declined by clicking its Cancel text.
    assertTrue(FromLauncher.clickText(disclosure, app.getString(com.lorvara.assets.R.string.cancel)));
    FromLauncher.idle();
  }

  @Test
  public void debtPromptAfterTheNoticeOpensThePendingPlans() throws Exception {
    // Signs in as a Hong Kong user with a phone number, for the debt case.
    SignIn.asUser(AppRegion.HONG_KONG, "61234567");
    // The flag is set in the backend's state and reset in the finally block, so it is turned off
    // again even when an assertion fails.
    TestBackend.start().state().setFeature("recharge_2025", true);
    try {
      ActivityController<HkMainActivity> home = home();
      Activity walkthrough = over(home, AppIntroActivity.class);
      // Skipping ends the walkthrough, as Done does in the test above, so the notice comes next.
      assertTrue(FromLauncher.clickText(walkthrough.getWindow().getDecorView(), "Skip"));
      back(home, walkthrough);
      Activity notice = over(home, HkAnnouncementActivity.class);
      ((CompoundButton) notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.ckb_agree_announcement)).setChecked(true);
      notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.btn_accept_announcement).performClick();
      back(home, notice);
      // The home asks for the location first; declined, the debt prompt comes as the user moves to another tab.
      closeLocationDisclosure();
      home.get().findViewById(R.id.hk_main_tab_more).performClick();
      // The wait ends only once the prompt shows the balance and credit owed that the backend
      // reports for this user.
      TestBackend.await("the debt prompt shows", () -> ShadowDialog.getLatestDialog().isShowing()
          && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Outstanding balance (HK$): -15.00 and ride credit owed: 2 points"));
      View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
      assertTrue(texts(dialog).toString(), texts(dialog).contains("Outstanding balance (HK$): -15.00 and ride credit owed: 2 points"));
      FromLauncher.started();
      assertTrue(FromLauncher.clickText(dialog, "Pay now"));
      // Taken straight from the queue, because "Pay now" starts the plan list.
      Intent plans = shadowOf(app).getNextStartedActivity();
      assertEquals(Purchase2026PlanListActivity.class.getName(), plans.getComponent().getClassName());
      // The plan list opens in its "pending" flow, for the amounts owed.
      assertEquals("pending", plans.getStringExtra("extra_flow_type"));
    } finally {
      TestBackend.start().state().setFeature("recharge_2025", false);
    }
  }
}
