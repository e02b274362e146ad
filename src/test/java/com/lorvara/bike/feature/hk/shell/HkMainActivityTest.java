package com.lorvara.bike.feature.hk.shell;

import static com.lorvara.bike.navigation.FromLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HK tabbed home from the launcher: dashboard, news and more tabs, and an app link. */
@RunWith(RobolectricTestRunner.class)
public class HkMainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void signIn() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
  }

  private String next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void dashboardShowsTheConfiguredTabsAndSections() throws Exception {
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    BottomNavigationView bar = activity.findViewById(R.id.hk_main_bottom_navigation);
    assertEquals(5, bar.getMenu().size());
    assertTrue(texts(activity.findViewById(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_explore_list))
        .containsAll(java.util.List.of("Bike map", "Wallet", "Redeem", "Taxi")));
  }

  @Test
  public void newsListsTheActivitiesAndOpensOneInTheWebPage() throws Exception {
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
    HkMainActivity activity = FromLauncher.until(HkMainActivity.class);
    activity.findViewById(R.id.hk_main_tab_more).performClick();
    FromLauncher.idle();
    NavigationView menu = activity.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view);
    assertTrue(texts(menu).contains("Chan Tai Man"));
    while (next() != null) { }
    menu.getMenu().performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_wallet, 0);
    assertEquals(Wallet2026Activity.class.getName(), next());
  }

  @Test
  public void walletLinkOpensTheWalletOverTheHkHome() throws Exception {
    FromLauncher.online();
    Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://example.com/l/wallet"));
    FromLauncher.start(link);
    assertEquals(java.util.Set.of(Wallet2026Activity.class.getName(), HkMainActivity.class.getName()),
        java.util.Set.of(next(), next()));
  }
}
