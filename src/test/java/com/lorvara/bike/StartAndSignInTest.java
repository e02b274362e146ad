package com.lorvara.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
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
  private static final String PHONE = "98765432";
  private Application app;

  @Before
  public void start() throws Exception {
    TestBackend.start();
    app = RuntimeEnvironment.getApplication();
  }

  private Activity launch(Class<? extends Activity> cls, Intent intent) {
    return Launch.start(cls, intent).get();
  }

  private Activity launcher() {
    return launch(SharedSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  private Activity follow(Class<? extends Activity> expected) {
    Intent next = Launch.next(app);
    assertNotNull("no screen started after " + expected.getSimpleName() + " was due", next);
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return launch(expected, next);
  }

  /** The row of a list that shows the text. */
  private static View row(ViewGroup list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (FromLauncher.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    throw new AssertionError("no row shows " + text);
  }

  @Test
  public void freshInstallAsksForTheRegionAndSavesTheChoice() {
    Activity splash = launcher();
    Launch.dialogButton(DialogInterface.BUTTON_POSITIVE);
    Launch.idle();
    Launch.next(app);
    Launch.answerPermissions(splash, false);
    Launch.idle();
    Activity regions = follow(RegionSelectionActivity.class);
    Launch.click(((ViewGroup) Launch.view(regions, "llRegionContainer")).getChildAt(1));
    Launch.click(Launch.view(regions, "btnConfirm"));
    assertEquals(AppRegion.VIETNAM, new RegionRepository(app).getSavedRegion());
    Activity welcome = follow(WelcomeActivity.class);
    Launch.click(Launch.view(welcome, "btnSignin"));
    follow(PhoneVerifyActivity.class);
  }

  /** A Hong Kong SIM chooses the region; the welcome screen's language selector then offers Hong Kong's languages. */
  @Test
  public void aHongKongSimChoosesTheRegionWithoutAsking() {
    shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("hk");
    Activity splash = launcher();
    Launch.dialogButton(DialogInterface.BUTTON_POSITIVE);
    Launch.idle();
    Launch.next(app);
    Launch.answerPermissions(splash, false);
    Launch.idle();
    assertEquals(AppRegion.HONG_KONG, new RegionRepository(app).getSavedRegion());
    var welcome = Launch.start(WelcomeActivity.class, Launch.next(app));
    // The language selector lists Hong Kong's languages, the one in use checked.
    Launch.click(Launch.view(welcome.get(), "tvLanguageSelector"));
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    ViewGroup languages = (ViewGroup) popup.getContentView().findViewById(
        com.lorvara.bike.feature.shared.login.R.id.llLanguageContainer);
    assertEquals(4, languages.getChildCount());
    View english = row(languages, "English");
    assertEquals(View.VISIBLE, ((ImageView) english.findViewById(com.lorvara.bike.feature.shared.login.R.id.ivCheck)).getVisibility());
    // The language in use only closes the list.
    Launch.click(english);
    assertFalse(popup.isShowing());
    assertEquals("en-US", LocaleHelper.getCurrentLanguageTag(app));
    Launch.click(Launch.view(welcome.get(), "tvLanguageSelector"));
    Launch.click(row((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()
        .findViewById(com.lorvara.bike.feature.shared.login.R.id.llLanguageContainer), "繁體中文"));
    assertEquals("zh-HK", LocaleHelper.getCurrentLanguageTag(app));
    // Android builds the screen again in the new language.
    welcome.recreate();
    assertEquals("繁體中文", ((TextView) Launch.view(welcome.get(), "tvLanguageSelector")).getText().toString());
  }

  @Test
  public void anEmptyPhoneNumberIsRefused() {
    new RegionRepository(app).saveRegion(AppRegion.HONG_KONG);
    Activity phone = launch(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    Launch.click(Launch.view(phone, "btnNext"));
    Launch.idle();
    TextView error = (TextView) Launch.view(phone, "tvError");
    assertEquals(phone.getString(com.lorvara.assets.R.string.AlertPhoneNumber), error.getText().toString());
  }

  /** Vietnam signs in by a one-time code: a wrong code is refused, the one the server printed signs in. */
  @Test
  public void theCodeThatTheServerPrintedSignsInAndAWrongOneIsRefused() {
    new RegionRepository(app).saveRegion(AppRegion.VIETNAM);
    Activity phone = launch(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    ((TextView) Launch.view(phone, "etPhone")).setText("912345678");
    Launch.click(Launch.view(phone, "btnNext"));
    Launch.idle();
    String code = TestBackend.lastCode("84912345678");
    Launch.typeCode(phone, Launch.wrong(code));
    Launch.idle();
    TextView error = (TextView) Launch.view(phone, "tvError");
    assertEquals(View.VISIBLE, error.getVisibility());
    assertFalse(UserUtils.isLogin());
    Launch.typeCode(phone, code);
    Launch.idle();
    assertTrue(UserUtils.isLogin());
  }

  /** A new Hong Kong user is asked to call; once the call reaches the server, the app signs in. */
  @Test
  public void aVerificationCallSignsIn() {
    new RegionRepository(app).saveRegion(AppRegion.HONG_KONG);
    var controller = Launch.start(PhoneVerifyActivity.class, new Intent(app, PhoneVerifyActivity.class));
    Activity phone = controller.get();
    ((TextView) Launch.view(phone, "etPhone")).setText(PHONE);
    Launch.click(Launch.view(phone, "btnNext"));
    Launch.idle();
    Launch.click(Launch.view(phone, "btnVerify"));
    Launch.click(Launch.view(phone, "btnConfirmDial"));
    Launch.idle();
    Launch.next(app);
    Launch.answerPermissions(phone, true);
    Launch.idle();
    assertEquals(Intent.ACTION_CALL, Launch.nextIntent(app).getAction());
    TestBackend.backend().receiveCall("852" + PHONE);
    controller.pause().stop().restart().start().resume();
    Launch.idle();
    assertTrue(UserUtils.isLogin());
    Launch.click(Launch.dialogView("btn_confirm"));
    Launch.idle();
    assertNotNull(Launch.next(app));
  }

  @Test
  public void aSignedInUserStartsOnTheMainScreenUntilAForcedUpdate() {
    SignIn.asUser();
    TestBackend.backend().state().setAppVersions("9.0.0", "9.0.0");
    try {
      launcher();
      assertEquals(HkMainActivity.class.getName(), Launch.next(app).getComponent().getClassName());
      launcher();
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    } finally {
      TestBackend.backend().state().setAppVersions("0.0.0", "0.0.0");
    }
  }

  /** A token the server no longer knows signs out; the legacy sign-in then takes the printed code, not a wrong one. */
  @Test
  public void aTokenTheServerNoLongerKnowsSignsOut() {
    SignIn.asUser();
    app.getSharedPreferences("com.lorvara.sharedPrefs", 0).edit().putString("com.lorvara.sharePrefs.userToken", "expired").commit();
    launch(HkMainActivity.class, new Intent(app, HkMainActivity.class));
    assertFalse(UserUtils.isLogin());
    assertEquals(app.getString(R.string.hk_common_not_authorized), ShadowToast.getTextOfLatestToast());
    follow(SplashActivity.class);
    Activity login = follow(LoginActivity.class);
    ((TextView) Launch.view(login, "et_register_phone")).setText("91234567");
    Launch.click(Launch.view(login, "btn_register_get_code"));
    Launch.idle();
    String code = TestBackend.lastCode("85291234567");
    ((TextView) Launch.view(login, "et_register_verification_code")).setText(Launch.wrong(code));
    Launch.click(Launch.view(login, "btn_register"));
    Launch.idle();
    assertEquals(login.getString(R.string.text_login_failed_error_verify_code), ShadowToast.getTextOfLatestToast());
    assertFalse(UserUtils.isLogin());
    ((TextView) Launch.view(login, "et_register_verification_code")).setText(code);
    Launch.click(Launch.view(login, "btn_register"));
    Launch.idle();
    assertTrue(UserUtils.isLogin());
    assertEquals(login.getString(R.string.text_login_success), ShadowToast.getTextOfLatestToast());
    Activity main = follow(MainActivity.class);
    assertFalse(main.isFinishing());
  }
}
