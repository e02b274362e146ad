/*
 * Robolectric tests of two list screens reached from the dashboard, run against the test backend.
 * The first signs in and checks the featured list once "Plans" shows. The second starts from the
 * launcher, opens the explore list from the HK home and taps each row. Each tap must start exactly
 * one activity, whose class it checks.
 */
package com.lorvara.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.ui.activity.CouponListActivity;
import com.lorvara.bike.ui.activity.WalletActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAndExploreListTest {
  /**
   * Robolectric's application for this test; shadowOf(app) holds the queue of activities the app
   * asked to start.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** The dashboard's "more" links: featured media links and the explore shortcuts, from the backend. */
  @Test
  public void listsShowTheDashboardsLinks() throws Exception {
    CheckoutScreens.signIn();
    Activity featured = Robolectric.buildActivity(FeaturedListActivity.class).setup().get();
    // The rows come from the backend, so the test waits for their text instead of reading the list
    // at once.
    TestBackend.await("the featured links show", () -> CheckoutScreens.texts(featured).contains("Plans"));
    RecyclerView links = featured.findViewById(R.id.activity_list_recycler_view);
    assertEquals(2, links.getAdapter().getItemCount());
    String shown = CheckoutScreens.texts(featured);
    assertTrue(shown, shown.contains("Plans"));
  }

  /**
   * From the launcher, the HK dashboard's "show all" lists the explore shortcuts (ExploreListActivity); each row
   * opens its screen through LocoActionOnClickListener: the wallet, the coupons, the taxi page, and the older home
   * on its map tab.
   */
  @Test
  public void exploreRowsOpenTheirScreens() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    HkMainActivity home = FromLauncher.until(HkMainActivity.class);
    FromLauncher.started();
    MapsUi.tap(home, "hk_dashboard_explore_show_all");
    // The show-all tap must have started the explore list; getNextStartedActivity also takes that
    // intent off the queue.
    Intent list = shadowOf(app).getNextStartedActivity();
    assertEquals(ExploreListActivity.class.getName(), list.getComponent().getClassName());
    Activity explore = FromLauncher.start(list);
    View rows = explore.findViewById(R.id.explore_list);
    TestBackend.await("the explore shortcuts show", () -> FromLauncher.texts(rows).contains("Taxi"));
    // Exact labels in exact order, so a reordered, missing or extra shortcut fails here.
    assertEquals(java.util.List.of("Bike map", "Wallet", "Redeem", "Taxi"), FromLauncher.texts(rows));

    assertEquals(WalletActivity.class.getName(), tap(rows, "Wallet").getComponent().getClassName());
    assertEquals(CouponListActivity.class.getName(), tap(rows, "Redeem").getComponent().getClassName());

    Intent taxi = tap(rows, "Taxi");
    assertEquals(WebViewActivity.class.getName(), taxi.getComponent().getClassName());
    WebView page = CheckoutScreens.webView(FromLauncher.start(taxi).getWindow().getDecorView());
    // Starting the web view screen and reading its last loaded URL checks the page the row passes
    // along, not just the screen class.
    assertEquals("https://godtaxi.example/booking", shadowOf(page).getLastLoadedUrl());

    Intent map = tap(rows, "Bike map");
    assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
    Activity older = FromLauncher.start(map);
    BottomNavigationView tabs = older.findViewById(R.id.main_bottom_navigation);
    // The bike map row opens the older MainActivity, which must land on its map tab, as read by
    // checkedTab.
    assertEquals("map", checkedTab(tabs));
  }

  /** The title of the older home's checked tab (the page it shows). */
  static String checkedTab(BottomNavigationView tabs) {
    // Returns the title of the first checked item, or null when none is checked; a null then fails
    // the equals check above.
    for (int i = 0; i < tabs.getMenu().size(); i++) {
      if (tabs.getMenu().getItem(i).isChecked()) return tabs.getMenu().getItem(i).getTitle().toString();
    }
    return null;
  }

  /** Taps the row with this label; returns the one activity it started. */
  private Intent tap(View rows, String label) throws Exception {
    FromLauncher.started();
    // clickText must report a click; false fails with the label as the message.
    assertTrue(label, FromLauncher.clickText(rows, label));
    // Peek waits without taking the intent, which the next line then removes.
    TestBackend.await(label + " opens a screen", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent next = shadowOf(app).getNextStartedActivity();
    // A second queued start means the tap opened more than one screen, which fails here.
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    return next;
  }
}
