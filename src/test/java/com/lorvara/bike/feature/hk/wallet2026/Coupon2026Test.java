/*
 * Tests redeeming coupon codes on the HK coupon screen under Robolectric. addCode() builds that
 * screen for the test backend's coupon list page, opens the add-code sheet from the toolbar, types
 * a code and confirms. The caller then waits for the sheet to close or to show an error.
 * couponPage() fetches the HTML behind the URL the screen's WebView was asked to load, and
 * listedAt() reads from it the time a coupon is listed at. A known code is checked through the
 * backend's credit count, the wallet's expiry label, the coupons page and the ride-credit records.
 * An unknown code is checked only through the field's error.
 */
package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.assets.R;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.coupon.Coupon2026Activity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.navigation.FromLauncher;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Coupon2026Test {
  private AppCompatActivity addCode(String code) throws Exception {
    String url = TestBackend.start().baseUrl() + "share/view/couponlist";
    AppCompatActivity activity = Robolectric.buildActivity(Coupon2026Activity.class,
        Coupon2026Activity.Companion.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    ((Toolbar) activity.findViewById(id("toolbar"))).getMenu().performIdentifierAction(id("action_add_coupon_code"), 0);
    // The sheet is a fragment found by tag, and its view is read only after this wait finds it.
    TestBackend.await("the code sheet shows", () -> activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet") != null);
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet").requireView();
    ((EditText) sheet.findViewById(id("et_coupon_code"))).setText(code);
    sheet.findViewById(id("btn_confirm")).performClick();
    // Returns without waiting, so each test decides which outcome to wait for.
    return activity;
  }

  /** The HTML of the page that the coupon screen opens (Robolectric's WebView loads nothing itself). */
  public static String couponPage(Activity coupons) throws Exception {
    WebView web = coupons.findViewById(id("coupon_webview"));
    // Waits until a URL has been recorded for the WebView, since the fetch below needs it.
    TestBackend.await("the coupons page loads", () -> shadowOf(web).getLastLoadedUrl() != null);
    // Fetches the recorded URL over a plain connection and decodes the body as UTF-8;
    // try-with-resources closes the stream.
    try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The moment that the page lists the coupon at, its time read on the wall clock of the zone. */
  public static long listedAt(String page, String title, ZoneId zone) {
    // Pattern.quote keeps characters in the title from acting as regex syntax. The group captures
    // the bracketed yyyy-MM-dd HH:mm:ss stamp that follows the title and a space.
    Matcher listed = Pattern.compile(Pattern.quote(title) + " \\((\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)\\)").matcher(page);
    // A page without that entry fails here, with the whole page as the message.
    assertTrue(page, listed.find());
    // The stamp carries no zone, so it is read as wall-clock time in the given zone and turned
    // into epoch milliseconds. The same stamp gives different instants for different zones.
    return LocalDateTime.parse(listed.group(1), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(zone).toInstant().toEpochMilli();
  }

  /**
   * A known code adds its ride credits; the sheet closes; the wallet of a user who had none shows their expiry, and its
   * coupons page lists the coupon at the time it was redeemed in Hong Kong.
   */
  @Test
  public void knownCodeAddsRideCredits() throws Exception {
    WalletUi.signIn(AppRegion.HONG_KONG, "51234567");
    // Read before redeeming so the later check is relative: two credits more than before, whatever
    // the user held.
    int before = TestBackend.start().state().user(1006).get("ride_credit").getAsInt();
    // Truncated to the whole second because the listed stamp has no milliseconds. A time of some
    // second plus 901 ms becomes that second plus 0 ms, so a coupon listed in that same second
    // does not fall before the bracket.
    long redeeming = System.currentTimeMillis() / 1000 * 1000;
    AppCompatActivity activity = addCode("FREERIDE");
    TestBackend.await("the sheet closes", () -> activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet") == null);
    // Taken once the sheet has closed, so redeeming and redeemed bracket the redemption.
    long redeemed = System.currentTimeMillis();
    assertEquals(before + 2, TestBackend.start().state().user(1006).get("ride_credit").getAsInt());
    assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet"));
    FromLauncher.until(HkMainActivity.class); // the app, started, has loaded the user's config (its coupons page)
    FromLauncher.started();
    Activity wallet = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    TestBackend.await("the wallet shows the credits' expiry", () -> WalletUi.text(wallet, "tv_ride_token_expiry_1").startsWith("Exp. 20"));
    assertTrue(WalletUi.text(wallet, "tv_ride_token_expiry_1"), WalletUi.text(wallet, "tv_ride_token_expiry_1").startsWith("Exp. 20"));
    wallet.findViewById(id("item_coupon")).performClick();
    String page = couponPage(WalletUi.next());
    // The stamp is read as Hong Kong wall-clock time, so the bracket check holds only if the page
    // lists the redemption in that zone.
    long listed = listedAt(page, "One free ride", ZoneId.of("Asia/Hong_Kong"));
    assertTrue(page, redeeming <= listed && listed <= redeemed);
  }

  /**
   * The code's ride credits expire 30 days on, at the device's time: the wallet's expiry and the ride-credit records'
   * show the same time.
   */
  @Test
  public void creditsExpireAlikeInTheWalletAndTheRecords() throws Exception {
    WalletUi.signIn(AppRegion.HONG_KONG, "98765432");
    AppCompatActivity activity = addCode("FREERIDE");
    TestBackend.await("the sheet closes", () -> activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet") == null);
    // 30 * 24 * 3600_000L is 2,592,000,000 ms. The L makes the product long; as an int it would
    // exceed 2,147,483,647 and overflow.
    long in30Days = System.currentTimeMillis() + 30 * 24 * 3600_000L;
    Activity wallet = Robolectric.buildActivity(Wallet2026Activity.class).setup().get();
    TestBackend.await("the wallet shows the credits' expiry", () -> WalletUi.text(wallet, "tv_ride_token_expiry_1").startsWith("Exp. 20"));
    String expiry = WalletUi.text(wallet, "tv_ride_token_expiry_1").substring("Exp. ".length());
    // The expiry has minute precision and is parsed in the default zone, so its seconds are lost.
    // The two-minute margin covers that loss plus the time between the redemption and the in30Days
    // reading.
    long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(expiry).getTime();
    assertTrue(expiry, Math.abs(shown - in30Days) < 2 * 60_000L);
    wallet.findViewById(id("card_ride_token_1")).performClick();
    Activity records = WalletUi.next();
    RecyclerView list = records.findViewById(id("recycler_view"));
    TestBackend.await("the records list the credits", () -> WalletUi.rows(list).contains("One free ride\n"));
    String rows = WalletUi.rows(list);
    // The records must show the wallet's expiry string exactly, after the expiry label and a colon
    // and before another colon.
    assertTrue(rows, rows.contains(records.getString(R.string.myWalletV3ExpiryDate) + ": " + expiry + ":"));
  }

  /** An unknown code is shown as invalid under the field. */
  @Test
  public void unknownCodeShowsInvalid() throws Exception {
    WalletUi.signIn();
    AppCompatActivity activity = addCode("NOSUCHCODE");
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddCouponCodeBottomSheet").requireView();
    TextInputLayout input = sheet.findViewById(id("input_layout_coupon_code"));
    TestBackend.await("the code is shown as invalid", () -> input.getError() != null);
    // getError returns a CharSequence, so String.valueOf turns it into text for the comparison.
    assertEquals(activity.getString(R.string.CouponInvalidate), String.valueOf(input.getError()));
  }
}
