/*
 * Drives the Vietnam coupon screen's add-code sheet against the test backend and checks both
 * outcomes of an entered code. The helper signs in, opens the coupon screen on the backend's
 * couponlist URL, opens the sheet from the toolbar menu, types the code and confirms. Each test
 * then waits on the sheet fragment, found by its tag, or on its field error. The success test also
 * checks the backend balance and follows the app from its launcher to the wallet tab's coupon
 * page.
 */
package com.lorvara.bike.feature.vn.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.assets.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.Coupon2026Test;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.shell.VnMainActivity;
import com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026Activity;
import com.lorvara.bike.navigation.FromLauncher;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VNCoupon2026Test {
  /**
   * Returns with the confirm click just made and nothing awaited after it, so each caller waits
   * for its own outcome.
   */
  private AppCompatActivity addCode(String code) throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    String url = TestBackend.start().baseUrl() + "share/view/couponlist";
    AppCompatActivity activity = Robolectric.buildActivity(VNCoupon2026Activity.class,
        VNCoupon2026Activity.Companion.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    ((Toolbar) activity.findViewById(id("toolbar"))).getMenu().performIdentifierAction(id("action_add_coupon_code"), 0);
    // The sheet is added as a fragment after the menu action, so its view can only be looked up
    // once the tag resolves.
    TestBackend.await("the code sheet shows", () -> activity.getSupportFragmentManager().findFragmentByTag("VNAddCouponCodeBottomSheet") != null);
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("VNAddCouponCodeBottomSheet").requireView();
    ((EditText) sheet.findViewById(id("et_coupon_code"))).setText(code);
    sheet.findViewById(id("btn_confirm")).performClick();
    return activity;
  }

  /**
   * A known code adds its money to the VN user's wallet; the sheet closes; the wallet tab's coupons page lists the
   * coupon at the time it was redeemed in Vietnam.
   */
  @Test
  public void knownCodeAddsMoney() throws Exception {
    double before = TestBackend.start().state().user(1002).get("money").getAsDouble();
    // Floored to whole seconds, so 5123 ms becomes 5000 ms. A listed time shown to the second that
    // falls in the same second as the redemption then still passes the lower bound at the end.
    long redeeming = System.currentTimeMillis() / 1000 * 1000;
    AppCompatActivity activity = addCode("WELCOME10");
    TestBackend.await("the sheet closes", () -> activity.getSupportFragmentManager().findFragmentByTag("VNAddCouponCodeBottomSheet") == null);
    long redeemed = System.currentTimeMillis();
    assertEquals(before + 10, TestBackend.start().state().user(1002).get("money").getAsDouble(), 0.001);
    assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("VNAddCouponCodeBottomSheet"));
    VnMainActivity main = FromLauncher.until(VnMainActivity.class);
    main.findViewById(id("tab_wallet")).performClick();
    TestBackend.await("the wallet tab shows", () -> main.findViewById(id("item_coupon")) != null && main.findViewById(id("item_coupon")).isShown());
    // Drains the activities started so far, so only what the coupon click starts is left for the
    // page lookup below.
    FromLauncher.started();
    main.findViewById(id("item_coupon")).performClick();
    String page = Coupon2026Test.couponPage(WalletUi.next());
    long listed = Coupon2026Test.listedAt(page, "HKD 10 ride coupon", ZoneId.of("Asia/Ho_Chi_Minh"));
    // The listed time, read in Vietnam's zone, must lie between the floored start and the moment
    // the sheet closed. The page text is the failure message.
    assertTrue(page, redeeming <= listed && listed <= redeemed);
  }

  /** An unknown code is shown as invalid under the field. */
  @Test
  public void unknownCodeShowsInvalid() throws Exception {
    AppCompatActivity activity = addCode("NOSUCHCODE");
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("VNAddCouponCodeBottomSheet").requireView();
    TextInputLayout input = sheet.findViewById(id("input_layout_coupon_code"));
    TestBackend.await("the code is shown as invalid", () -> input.getError() != null);
    assertEquals(activity.getString(R.string.CouponInvalidate), String.valueOf(input.getError()));
  }
}
