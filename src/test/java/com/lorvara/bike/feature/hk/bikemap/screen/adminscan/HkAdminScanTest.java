/*
 * Checks the staff bike lookup on the standalone HK map. The test signs in a staff number, marks
 * the network online, and runs the launcher activity so its config fetch stores the user. It then
 * opens BikeMapActivity and finds its BikeMapTabFragment. Next it calls the tab's admin-scan
 * lookup directly and reads every showing dialog through dialogTexts. It covers a bike without a
 * helper note, one with a note, and a code the backend does not know.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.adminscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.ridesession.ScanOrigin;
import com.lorvara.bike.feature.hk.bikemap.BikeMapActivity;
import com.lorvara.bike.feature.hk.bikemap.BikeMapTabFragment;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Staff bike lookup: an admin-mode scan on the HK map (as SharedScanResultRouter hands it over) shows the bike's state. */
@RunWith(RobolectricTestRunner.class)
public class HkAdminScanTest {
  @Test
  public void staffSeeBikeInfoAndUnknownCodeIsRefused() throws Exception {
    MapsUi.signIn(AppRegion.HONG_KONG, "98765432");
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    Activity splash = Robolectric.buildActivity(Class.forName(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
    // the splash fetches the config: the signed-in staff user is stored
    TestBackend.await("the splash goes on", () -> splash.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
    FragmentActivity map = Robolectric.buildActivity(BikeMapActivity.class, BikeMapActivity.Companion.createIntent(app)).setup().get();
    TestBackend.await("the map shows its tab", () -> map.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BikeMapTabFragment));
    BikeMapTabFragment tab = null;
    // The loop keeps the last BikeMapTabFragment among the top-level fragments. The await above
    // ensures at least one exists, so tab is not null afterwards.
    for (Fragment f : map.getSupportFragmentManager().getFragments()) {
      if (f instanceof BikeMapTabFragment) tab = (BikeMapTabFragment) f;
    }

    // The code is passed with surrounding spaces, and the test still expects the lookup to find
    // HK0502.
    tab.getAdminScan().lookup(" HK0502 ", ScanOrigin.Manual);
    TestBackend.await("the bike's info shows", () -> dialogTexts().contains("HK0502"));
    String shown = dialogTexts();
    assertTrue(shown, shown.contains("HK0502") && shown.contains("ebike, lock L0502"));
    // HK0502 has no helper note; its last ride (the seeded one) ended at 18:20 Hong Kong time
    assertTrue(shown, shown.contains("Helper note: \nLast locked: 2026-11-29 18:20:00"));

    // Each dialog is dismissed before the next lookup because dialogTexts reads every dialog still
    // showing. A dialog left open would carry the previous bike's text into the next check.
    ShadowDialog.getLatestDialog().dismiss();
    tab.getAdminScan().lookup("HK0504", ScanOrigin.Manual);
    TestBackend.await("the noted bike's info shows", () -> dialogTexts().contains("HK0504"));
    assertTrue(dialogTexts(), dialogTexts().contains("Helper note: Rear light loose\n"));

    ShadowDialog.getLatestDialog().dismiss();
    tab.getAdminScan().lookup("HK9999", ScanOrigin.Manual);
    // An unknown code produces both a not-found dialog and a toast. Waiting on both keeps the
    // assertions from running between the two.
    TestBackend.await("the unknown code is refused", () -> dialogTexts().contains("Bike not found") && ShadowToast.getLatestToast() != null);
    assertEquals(map.getString(com.lorvara.assets.R.string.text_loading_failed), ShadowToast.getTextOfLatestToast());
    assertTrue(dialogTexts().contains("Bike not found"));
  }

  private static String dialogTexts() {
    StringBuilder out = new StringBuilder();
    // Only dialogs still showing are read, so those dismissed after earlier lookups are skipped.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
    }
    return out.toString();
  }

  private static void collect(View v, StringBuilder out) {
    // A '|' follows each TextView's text, so separate views stay apart. Line breaks inside one
    // view's text remain, and the helper-note assertions depend on them.
    if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }
}
