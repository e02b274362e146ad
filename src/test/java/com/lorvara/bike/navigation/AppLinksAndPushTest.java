package com.lorvara.bike.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import com.lorvara.base.ui.activity.LegacyPurchaseAppLinkRouterActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.base.ui.activity.PushRouterActivity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebActivity;
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** App links and pushes, routed as AppNavigatorImpl, the push entry and the link router activities do. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksAndPushTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void signIn() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    FromLauncher.online();
  }

  /** The partner wallet page that the last store link started. */
  private Intent walletPage;

  private String next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void walletLinkOpensTheWalletOverTheHkHome() throws Exception {
    Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/l/wallet"));
    FromLauncher.start(link);
    Set<String> started = new HashSet<>();
    TestBackend.await("the link opens the wallet over the home", () -> {
      started.addAll(FromLauncher.started());
      return started.size() == 2;
    });
    assertEquals(Set.of(Wallet2026Activity.class.getName(), HkMainActivity.class.getName()), started);
  }

  /**
   * An unknown link opens the HK home only; a map link while that home runs, delivered as Android would (the link
   * filter picks the launcher), reaches the running home (no second one), which shows its map tab.
   */
  @Test
  public void unknownLinkOpensTheHkHomeOnlyAndAMapLinkItsMapTab() throws Exception {
    Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/l/nowhere"));
    FromLauncher.start(link);
    TestBackend.await("the link opens the home", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent home = shadowOf(app).peekNextStartedActivity();
    assertEquals(Set.of(HkMainActivity.class.getName()), FromLauncher.started());
    HkMainActivity running = (HkMainActivity) FromLauncher.start(home);
    Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/l/map")).addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo target = app.getPackageManager().resolveActivity(map, PackageManager.MATCH_DEFAULT_ONLY);
    FromLauncher.start(map.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    assertEquals(running, FromLauncher.start(FromLauncher.asked(HkMainActivity.class)));
    android.view.MenuItem tab = ((com.google.android.material.bottomnavigation.BottomNavigationView)
        running.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_bottom_navigation)).getMenu().findItem(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_map);
    TestBackend.await("the home shows its map tab", tab::isChecked);
    assertTrue(tab.isChecked());
  }

  /**
   * Store links, delivered as Android would (the manifest's link filters pick the app), open the mart in the partner
   * wallet page over the HK home: one names the page in its query, one by its path (looked up on the backend); a page
   * that the backend doesn't know only shows that loading failed.
   */
  @Test
  public void storeLinksOpenTheMartInThePartnerWalletPage() throws Exception {
    assertTrue(martPage("https://store.app.example/?route=shop&product_id=9").contains("redirect=shop%26target%3D9"));
    assertTrue(martPage("https://store.app.example/products/bike-bell").contains("redirect=product%26target%3D7"));
    assertFalse(storeLink("https://store.app.example/products/no-such-page").contains(SharedWalletWebActivity.class.getName()));
    assertEquals("Loading failed. Please try again.", ShadowToast.getTextOfLatestToast());
  }

  /** Opens a store link, then the partner wallet page that it leads to; returns the URL that the page loaded. */
  private String martPage(String url) throws Exception {
    assertTrue(url, storeLink(url).contains(SharedWalletWebActivity.class.getName()));
    Activity page = FromLauncher.start(walletPage);
    TestBackend.await("the page loads", () -> shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null);
    assertTrue(FromLauncher.texts(page.getWindow().getDecorView()).contains(page.getString(com.lorvara.assets.R.string.Shopping)));
    return shadowOf(CheckoutScreens.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
  }

  /**
   * Delivers the link as Android would: to the activity whose link filter takes it (the launcher), which hands it to
   * the HK home; starts that home. Returns the activities that the home started (waiting for a backend lookup).
   */
  private Set<String> storeLink(String url) throws Exception {
    ShadowToast.reset();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
    assertNotNull(url, target);
    FromLauncher.start(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    TestBackend.await("the link opens the home", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(HkMainActivity.class.getName(), home.getComponent().getClassName());
    FromLauncher.start(home);
    Set<String> started = new HashSet<>();
    walletPage = null;
    TestBackend.await("the home opens the wallet page or says why not", () -> {
      for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
        started.add(next.getComponent().getClassName());
        if (SharedWalletWebActivity.class.getName().equals(next.getComponent().getClassName())) walletPage = next;
      }
      return walletPage != null || ShadowToast.getLatestToast() != null;
    });
    return started;
  }

  @Test
  public void purchaseLinkOpensThePlanList() throws Exception {
    FromLauncher.start(new Intent(app, LegacyPurchaseAppLinkRouterActivity.class)
        .setData(Uri.parse("https://app.example/bike/schema/7")));
    assertEquals(Purchase2026PlanListActivity.class.getName(), next());
  }

  @Test
  public void otherPurchaseLinkOpensTheLegacyHome() throws Exception {
    FromLauncher.start(new Intent(app, LegacyPurchaseAppLinkRouterActivity.class)
        .setData(Uri.parse("https://app.example/bike/other")));
    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    android.app.Activity main = FromLauncher.start(home);
    com.google.android.material.bottomnavigation.BottomNavigationView tabs = main.findViewById(com.lorvara.bike.R.id.main_bottom_navigation);
    assertEquals(5, tabs.getMenu().size());
  }

  @Test
  public void messagePushOpensTheHkHomeThenTheMessages() throws Exception {
    Bundle push = new Bundle();
    push.putString("navigate", "LocoMessage");
    push.putString("title", "Maintenance");
    FromLauncher.start(new Intent(app, PushRouterActivity.class).putExtra("push_bundle", push));
    Intent host = shadowOf(app).getNextStartedActivity();
    assertEquals(HkMainActivity.class.getName(), host.getComponent().getClassName());
    FromLauncher.start(host);
    assertTrue(FromLauncher.started().contains(MessageListActivity.class.getName()));
  }
}
