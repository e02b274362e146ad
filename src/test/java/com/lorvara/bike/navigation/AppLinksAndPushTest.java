package com.lorvara.bike.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.lorvara.base.ui.activity.LegacyPurchaseAppLinkRouterActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.base.ui.activity.PushRouterActivity;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

  private String next() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void walletLinkOpensTheWalletOverTheHkHome() throws Exception {
    Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/l/wallet"));
    FromLauncher.start(link);
    assertEquals(Set.of(Wallet2026Activity.class.getName(), HkMainActivity.class.getName()), Set.of(next(), next()));
  }

  @Test
  public void unknownLinkOpensTheHkHomeOnly() throws Exception {
    Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/l/nowhere"));
    FromLauncher.start(link);
    assertEquals(Set.of(HkMainActivity.class.getName()), FromLauncher.started());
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
