/*
 * Drives the app through start-up and sign-in under Robolectric, against the server that
 * TestBackend starts before each test. Each test starts a screen, waits with TestBackend.await for
 * what a user would see (a dialog, a requested activity, the signed-in flag), acts through the
 * Launch helpers, and then starts the screen the app asked for, as Android would. One-time codes
 * are read from the server's printed console, as a user reads a message. Tests that change shared
 * state, such as the server's app versions or the base-URL system property, restore it in a
 * finally block, because later tests in the same JVM use the same server.
 */
package com.lorvara.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.api.LegacyApiInvalidator;
import com.lorvara.base.ui.activity.LoginActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.base.ui.activity.SplashActivity;
import com.lorvara.bike.core.utils.LocaleHelper;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.shared.login.region.RegionRepository;
import com.lorvara.bike.feature.shared.login.region.RegionSelectionActivity;
import com.lorvara.bike.feature.shared.login.verify.PhoneVerifyActivity;
import com.lorvara.bike.feature.shared.login.welcome.WelcomeActivity;
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.utils.UserUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up and sign-in, from the launcher as a user meets them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
  /**
   * A local number without a dial code; the call test adds Hong Kong's dial code when it tells the
   * server that the call arrived.
   */
  private static final String PHONE = "98765432";
  /**
   * Set again before each test, because Robolectric gives each test a new application.
   */
  private Application app;

  @Before
  public void start() throws Exception {
    // The server starts only once per JVM, but each call also puts the device online and drops
    // PrefsUtils' cached preferences, which still belong to the previous test's application.
    TestBackend.start();
    app = RuntimeEnvironment.getApplication();
  }

  private Activity launch(Class<? extends Activity> cls, Intent intent) {
    // Returns the activity of the controller that Launch.start gives; tests that need lifecycle
    // calls keep the controller instead.
    return Launch.start(cls, intent).get();
  }

  private Activity launcher() {
    // Uses the package manager's launch intent, so the splash receives the same intent that a tap
    // on the home-screen icon would give.
    return launch(SharedSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  private Activity follow(Class<? extends Activity> expected) throws Exception {
    // Waits by peeking, which leaves the intent queued, then takes it with Launch.next. A
    // different class fails the assertion before anything is started, so a wrong turn shows up at
    // the step where it happened.
    TestBackend.await(expected.getSimpleName() + " is started", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent next = Launch.next(app);
    assertNotNull("no screen started after " + expected.getSimpleName() + " was due", next);
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return launch(expected, next);
  }

  /** The row of a list that shows the text. */
  private static View row(ViewGroup list, String text) {
    // Returns the first child whose texts contain the text; an empty list falls straight through
    // to the AssertionError.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (FromLauncher.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    throw new AssertionError("no row shows " + text);
  }

  /** Waits until the splash tells why it asks for the location. */
  private void disclosure() throws InterruptedException {
    // Requiring isShowing keeps a dismissed earlier dialog from satisfying the wait, and the text
    // check keeps some other dialog from satisfying it.
    TestBackend.await("the splash tells why it asks for the location", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && FromLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(com.lorvara.assets.R.string.locationRequestDisclosure)));
  }

  /** Whether the screen shows the view with this id name. */
  private static boolean shows(Activity activity, String idName) {
    // An id name the screen lacks gives a null view, and the method then answers false rather than
    // failing; isShown also needs every ancestor to be visible.
    View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    return view != null && view.isShown();
  }

  /**
   * With no SIM country set, the splash cannot choose a region, so after a denied location
   * permission it starts the region screen.
   */
  @Test
  public void freshInstallAsksForTheRegionAndSavesTheChoice() throws Exception {
    Activity splash = launcher();
    disclosure();
    Launch.dialogButton(DialogInterface.BUTTON_POSITIVE);
    TestBackend.await("the splash asks for the location", () -> shadowOf(splash).getLastRequestedPermission() != null);
    // The permission request queues an intent of its own; taking it here lets follow see the
    // screen that the splash starts next.
    Launch.next(app);
    Launch.answerPermissions(splash, false);
    Activity regions = follow(RegionSelectionActivity.class);
    // Index 1 is the second region row; the assertion after the confirm step shows that it stands
    // for Vietnam.
    Launch.click(((ViewGroup) Launch.view(regions, "llRegionContainer")).getChildAt(1));
    Launch.click(Launch.view(regions, "btnConfirm"));
    assertEquals(AppRegion.VIETNAM, new RegionRepository(app).getSavedRegion());
    Activity welcome = follow(WelcomeActivity.class);
    Launch.click(Launch.view(welcome, "btnSignin"));
    follow(PhoneVerifyActivity.class);
  }

  /** A Hong Kong SIM chooses the region; the welcome screen's language selector then offers Hong Kong's languages. */
  @Test
  public void aHongKongSimChoosesTheRegionWithoutAsking() throws Exception {
    // Set before the splash starts, so the region can be taken from the SIM; no region screen
    // comes between the splash and the welcome screen.
    shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("hk");
    Activity splash = launcher();
    disclosure();
    Launch.dialogButton(DialogInterface.BUTTON_POSITIVE);
    TestBackend.await("the splash asks for the location", () -> shadowOf(splash).getLastRequestedPermission() != null);
    Launch.next(app);
    Launch.answerPermissions(splash, false);
    // Waiting for the next activity first ensures the region has been saved before it is read.
    TestBackend.await("the splash goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(AppRegion.HONG_KONG, new RegionRepository(app).getSavedRegion());
    var welcome = Launch.start(WelcomeActivity.class, Launch.next(app));
    // The language selector lists Hong Kong's languages, the one in use checked.
    Launch.click(Launch.view(welcome.get(), "tvLanguageSelector"));
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    ViewGroup languages = popup.getContentView().findViewById(
        com.lorvara.bike.feature.shared.login.R.id.llLanguageContainer);
    // Four rows are Hong Kong's languages; the checked row's ivCheck is visible.
    assertEquals(4, languages.getChildCount());
    View english = row(languages, "English");
    assertEquals(View.VISIBLE, ((ImageView) english.findViewById(com.lorvara.bike.feature.shared.login.R.id.ivCheck)).getVisibility());
    // The language in use only closes the list.
    Launch.click(english);
    assertFalse(popup.isShowing());
    // The tag does not change when the language in use is picked.
    assertEquals("en-US", LocaleHelper.getCurrentLanguageTag(app));
    Launch.click(Launch.view(welcome.get(), "tvLanguageSelector"));
    Launch.click(row((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()
        .findViewById(com.lorvara.bike.feature.shared.login.R.id.llLanguageContainer), "繁體中文"));
    // Picking another row switches the app's language tag straight away, before the screen is
    // built again.
    assertEquals("zh-HK", LocaleHelper.getCurrentLanguageTag(app));
    // Android builds the screen again in the new language.
    welcome.recreate();
    assertEquals("繁體中文", ((TextView) Launch.view(welcome.get(), "tvLanguageSelector")).getText().toString());
  }

  @Test
  public void anEmptyPhoneNumberIsRefused() throws Exception {
    // Saved before the screen starts, so the phone screen opens for Hong Kong without going
    // through the region screen.
    new RegionRepository(app).saveRegion(AppRegion.HONG_KONG);
    Activity phone = launch(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    Launch.click(Launch.view(phone, "btnNext"));
    TextView error = (TextView) Launch.view(phone, "tvError");
    // Waits for any error text, then compares it with the expected string, so a different message
    // fails with both texts shown.
    TestBackend.await("the number is refused", () -> error.getText().length() > 0);
    assertEquals(phone.getString(com.lorvara.assets.R.string.AlertPhoneNumber), error.getText().toString());
  }

  /** Vietnam signs in by a one-time code: a wrong code is refused, the one the server printed signs in. */
  @Test
  public void theCodeThatTheServerPrintedSignsInAndAWrongOneIsRefused() throws Exception {
    new RegionRepository(app).saveRegion(AppRegion.VIETNAM);
    Activity phone = launch(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    ((TextView) Launch.view(phone, "etPhone")).setText("912345678");
    Launch.click(Launch.view(phone, "btnNext"));
    // The first code box appears only once the send has succeeded, so the code printed for this
    // number is there to read.
    TestBackend.await("the code is sent", () -> shows(phone, "etOtp1"));
    // The lookup key is Vietnam's dial code without "+" followed by the typed number.
    String code = TestBackend.lastCode("84912345678");
    Launch.typeCode(phone, Launch.wrong(code));
    TestBackend.await("the wrong code is refused",
        () -> shows(phone, "tvError") && ((TextView) Launch.view(phone, "tvError")).getText().length() > 0);
    TextView error = (TextView) Launch.view(phone, "tvError");
    assertEquals(View.VISIBLE, error.getVisibility());
    // The wrong code must leave the user signed out, and the printed code must still work after
    // it.
    assertFalse(UserUtils.isLogin());
    Launch.typeCode(phone, code);
    TestBackend.await("the printed code signs in", UserUtils::isLogin);
    assertTrue(UserUtils.isLogin());
  }

  /** The message that the code signed in waits once for its confirmation, also after the user leaves the app and comes back. */
  @Test
  public void theSignedInMessageShowsOnceAfterLeavingAndComingBack() throws Exception {
    new RegionRepository(app).saveRegion(AppRegion.VIETNAM);
    var controller = Launch.start(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    Activity phone = controller.get();
    ((TextView) Launch.view(phone, "etPhone")).setText("912345678");
    Launch.click(Launch.view(phone, "btnNext"));
    TestBackend.await("the code is sent", () -> shows(phone, "etOtp1"));
    Launch.typeCode(phone, TestBackend.lastCode("84912345678"));
    TestBackend.await("the app says so", () -> UserUtils.isLogin() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    // This is the lifecycle that Android runs when the user leaves the app and comes back. A
    // dialog shown again on resume would make two dialogs showing, and the count below would then
    // be 2.
    controller.pause().stop().restart().start().resume();
    Launch.idle();
    assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
  }

  /** A new Hong Kong user is asked to call; once the call reaches the server, the app signs in. */
  @Test
  public void aVerificationCallSignsIn() throws Exception {
    new RegionRepository(app).saveRegion(AppRegion.HONG_KONG);
    var controller = Launch.start(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    Activity phone = controller.get();
    ((TextView) Launch.view(phone, "etPhone")).setText(PHONE);
    Launch.click(Launch.view(phone, "btnNext"));
    // For this new number the screen offers a verification call instead of code boxes.
    TestBackend.await("the app asks for a call", () -> shows(phone, "btnVerify"));
    Launch.click(Launch.view(phone, "btnVerify"));
    TestBackend.await("the app asks to confirm the call", () -> shows(phone, "btnConfirmDial"));
    Launch.click(Launch.view(phone, "btnConfirmDial"));
    TestBackend.await("the app asks to make calls", () -> shadowOf(phone).getLastRequestedPermission() != null);
    Launch.next(app);
    // Granting the permission lets the app place the call, which shows up as an ACTION_CALL intent
    // rather than a screen.
    Launch.answerPermissions(phone, true);
    TestBackend.await("the app dials", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(Intent.ACTION_CALL, Launch.nextIntent(app).getAction());
    // Tells the server that the call came from this number (Hong Kong's dial code, then the
    // number), as the phone network would.
    TestBackend.backend().receiveCall("852" + PHONE);
    // This is the lifecycle of coming back from the dialer; the sign-in is only awaited after it.
    controller.pause().stop().restart().start().resume();
    TestBackend.await("the call signs in", UserUtils::isLogin);
    assertTrue(UserUtils.isLogin());
    TestBackend.await("the app says so", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("btn_confirm", "id", app.getPackageName())) != null);
    // Confirming the signed-in dialog is what lets the app start its next screen.
    Launch.click(Launch.dialogView("btn_confirm"));
    TestBackend.await("the app goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertNotNull(Launch.next(app));
  }

  @Test
  public void aSignedInUserStartsOnTheMainScreenUntilAForcedUpdate() throws Exception {
    SignIn.asUser();
    // Raises the server's app versions. The first launch still reaches the main screen, and the
    // second shows a dialog with a message.
    TestBackend.backend().state().setAppVersions("9.0.0", "9.0.0");
    try {
      launcher();
      TestBackend.await("the splash goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
      assertEquals(HkMainActivity.class.getName(), Launch.next(app).getComponent().getClassName());
      launcher();
      TestBackend.await("the app asks for the update", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    } finally {
      // Resets the versions so that later tests on the same server are not asked to update.
      TestBackend.backend().state().setAppVersions("0.0.0", "0.0.0");
    }
  }

  /** The older splash asks to try again when the start config cannot be had, and goes on once it can. */
  @Test
  public void theOlderSplashAsksToTryAgainWhenTheConfigFails() throws Exception {
    // The property is non-null here because TestBackend.start set it in the @Before step. Port 1
    // on the loopback address refuses connections, so the config request fails.
    String baseUrl = System.getProperty("lorvara.api.baseUrl");
    System.setProperty("lorvara.api.baseUrl", "http://127.0.0.1:1/");
    // Invalidated both here and after the restore, so that the legacy API picks up each change to
    // the base-URL property.
    LegacyApiInvalidator.invalidateAll();
    try {
      launch(SplashActivity.class, new Intent(app, SplashActivity.class));
      TestBackend.await("the splash asks to try again", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
          && ShadowDialog.getLatestDialog().isShowing());
    } finally {
      // Restored before the retry button is pressed, so the retry reaches the server and the
      // splash goes on to the login screen.
      System.setProperty("lorvara.api.baseUrl", baseUrl);
      LegacyApiInvalidator.invalidateAll();
    }
    MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(com.lorvara.assets.R.string.text_loading_failed), retry.getContentView().getText().toString());
    retry.getActionButton(DialogAction.POSITIVE).performClick();
    assertNotNull(FromLauncher.asked(LoginActivity.class));
  }

  /** A token the server no longer knows signs out; the legacy sign-in then takes the printed code, not a wrong one. */
  @Test
  public void aTokenTheServerNoLongerKnowsSignsOut() throws Exception {
    SignIn.asUser();
    // Writes the token straight into the preferences file; commit writes synchronously, so the
    // main screen reads the changed token.
    app.getSharedPreferences("com.lorvara.sharedPrefs", 0).edit().putString("com.lorvara.sharePrefs.userToken", "expired").commit();
    launch(HkMainActivity.class, new Intent(app, HkMainActivity.class));
    TestBackend.await("the app signs out", () -> !UserUtils.isLogin());
    assertFalse(UserUtils.isLogin());
    assertEquals(app.getString(R.string.hk_common_not_authorized), ShadowToast.getTextOfLatestToast());
    // The sign-out leaves the app asking for the splash, and the older splash then asks for the
    // legacy login screen.
    launch(SplashActivity.class, FromLauncher.asked(SplashActivity.class));
    Activity login = launch(LoginActivity.class, FromLauncher.asked(LoginActivity.class)); // the home's walkthrough may come between
    ((TextView) Launch.view(login, "et_register_phone")).setText("91234567");
    Launch.click(Launch.view(login, "btn_register_get_code"));
    TestBackend.await("the code is sent", () -> login.getString(R.string.text_toast_msm_send_success).equals(ShadowToast.getTextOfLatestToast()));
    // Hong Kong's dial code followed by the typed number, as the server prints it.
    String code = TestBackend.lastCode("85291234567");
    ((TextView) Launch.view(login, "et_register_verification_code")).setText(Launch.wrong(code));
    Launch.click(Launch.view(login, "btn_register"));
    TestBackend.await("the wrong code is refused", () -> login.getString(R.string.text_login_failed_error_verify_code).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(login.getString(R.string.text_login_failed_error_verify_code), ShadowToast.getTextOfLatestToast());
    assertFalse(UserUtils.isLogin());
    ((TextView) Launch.view(login, "et_register_verification_code")).setText(code);
    Launch.click(Launch.view(login, "btn_register"));
    TestBackend.await("the printed code signs in", UserUtils::isLogin);
    assertTrue(UserUtils.isLogin());
    assertEquals(login.getString(R.string.text_login_success), ShadowToast.getTextOfLatestToast());
    // The legacy login goes on to MainActivity, which must not finish right away.
    Activity main = follow(MainActivity.class);
    assertFalse(main.isFinishing());
  }
}
