package com.lorvara.bike.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorvara.base.ui.activity.LegacyPurchaseAppLinkRouterActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.bike.R;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy home's More tab (a link the app doesn't know opens it): its feedback and fault report forms. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
  /**
   * On each form the scan control shows beside the bike number with a size, a tap opens the scanner, and the number the
   * scanner reads fills the bike number field.
   */
  @Test
  public void formsShowAScanControlThatOpensTheScanner() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    Application app = RuntimeEnvironment.getApplication();
    FromLauncher.until(HkMainActivity.class); // the app, started, has loaded the user's config
    FromLauncher.start(new Intent(app, LegacyPurchaseAppLinkRouterActivity.class).setData(Uri.parse("https://app.example/bike/other")));
    Activity home = FromLauncher.start(FromLauncher.asked(MainActivity.class));
    BottomNavigationView tabs = home.findViewById(R.id.main_bottom_navigation);
    for (int i = 0; i < tabs.getMenu().size(); i++) {
      if ("more".contentEquals(tabs.getMenu().getItem(i).getTitle())) tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
    }
    FromLauncher.idle();
    for (int row : new int[] {R.id.menu_nav_feedback, R.id.menu_nav_feedback_v2}) {
      Menu more = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
      assertTrue(more.findItem(row).isVisible());
      more.performIdentifierAction(row, 0);
      Activity form = FromLauncher.start(FromLauncher.asked(row == R.id.menu_nav_feedback ? FeedBackActivity.class : FeedBackV2Activity.class));
      View scan = form.findViewById(R.id.iv_scan_to_get_bike_number);
      assertTrue(scan.getWidth() + "x" + scan.getHeight(), scan.isShown() && scan.getWidth() > 0 && scan.getHeight() > 0);
      scan.performClick();
      Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
      assertEquals(FeedBackScannerActivity.class.getName(), asked.getComponent().getClassName());
      // The scanner reads a bike's link code and hands its answer back to the form, which shows the number.
      FeedBackScannerActivity scanner = (FeedBackScannerActivity) FromLauncher.start(asked);
      scanner.onScannerCompletion(new Result("https://app.example/bike/HK0504", null, null, BarcodeFormat.QR_CODE), null, null);
      assertTrue(scanner.isFinishing());
      shadowOf(form).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
      FromLauncher.idle();
      assertEquals("HK0504", ((EditText) form.findViewById(R.id.et_feedback_bike_number)).getText().toString());
      form.finish();
    }
  }
}
