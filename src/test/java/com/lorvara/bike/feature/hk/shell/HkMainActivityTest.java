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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.utils.SharedPrefsUtils;
import java.util.Set;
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
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void newProcess() throws Exception {
    FromLauncher.newProcess();
  }

  private String next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void dashboardShowsTheConfiguredTabsAndSections() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    BottomNavigationView bar = activity.findViewById(R.id.hk_main_bottom_navigation);
    assertEquals(5, bar.getMenu().size());
    assertTrue(texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list))
        .containsAll(java.util.List.of("Bike map", "Wallet", "Redeem", "Taxi")));
    assertTrue(texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_academy_list))
        .containsAll(java.util.List.of("Academy price per person: HKD 280", "Academy price per person: HKD 180")));
    FromLauncher.started();
    assertTrue(FromLauncher.clickText(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list), "Wallet"));
    FromLauncher.idle();
    assertTrue(FromLauncher.started().contains(Wallet2026Activity.class.getName()));
  }

  @Test
  public void newsListsTheActivitiesAndOpensOneInTheWebPage() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(R.id.hk_main_tab_news).performClick();
    FromLauncher.idle();
    RecyclerView list = activity.findViewById(com.lorvara.bike.feature.hk.activitycenter.R.id.activity_center_recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    while (next() != null) { }
    list.getChildAt(0).findViewById(com.lorvara.bike.feature.hk.activitycenter.R.id.card_view_activity_detail).performClick();
    assertEquals("com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity", next());
  }

  @Test
  public void moreShowsTheUserAndOpensTheWallet() throws Exception {
    SignIn.asUser();
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(R.id.hk_main_tab_more).performClick();
    FromLauncher.idle();
    NavigationView menu = activity.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view);
    assertTrue(texts(menu).contains("Chan Tai Man"));
    // Rows follow the allowed features: student offer on, no deposit asked.
    assertTrue(menu.getMenu().findItem(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_student_verification).isVisible());
    assertFalse(menu.getMenu().findItem(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_deposit).isVisible());
    while (next() != null) { }
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_wallet, 0);
    assertEquals(Wallet2026Activity.class.getName(), next());
  }

  @Test
  public void debtPromptAfterTheNoticeOpensThePendingPlans() throws Exception {
    SignIn.asUser(AppRegion.HONG_KONG, "61234567");
    SharedPrefsUtils.putStringSet(app, "viewedAppIntroVersion", Set.of("walkthrough_hk_2026"));
    TestBackend.start().state().setFeature("recharge_2025", true);
    try {
      FromLauncher.until(HkMainActivity.class);
      Activity notice = FromLauncher.start(shadowOf(app).getNextStartedActivity());
      ((CompoundButton) notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.ckb_agree_announcement)).setChecked(true);
      notice.findViewById(com.lorvara.bike.feature.hk.announcement.R.id.btn_accept_announcement).performClick();
      FromLauncher.idle();
      FromLauncher.until(HkMainActivity.class);
      View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
      assertTrue(texts(dialog).contains("Debt money title -15.00 Debt ride credit and 2Cedi"));
      FromLauncher.started();
      assertTrue(FromLauncher.clickText(dialog, "Debt pay"));
      Intent plans = shadowOf(app).getNextStartedActivity();
      assertEquals(Purchase2026PlanListActivity.class.getName(), plans.getComponent().getClassName());
      assertEquals("pending", plans.getStringExtra("extra_flow_type"));
    } finally {
      TestBackend.start().state().setFeature("recharge_2025", false);
    }
  }
}
