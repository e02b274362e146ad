/*
 * Runs the launch screen: it shows a random usage tip full screen, starts an update check, then
 * requires network access before asking the presenter for trade information. Whatever the
 * presenter reports, success or error, the screen routes to the map screen when a stored login
 * flag equals 1 and to the login screen otherwise, then closes itself. Without network a
 * non-cancelable dialog appears, and its button closes the activity without routing anywhere.
 * Update prompts arrive separately through onUpdateNeeded.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.bike.iview.ITradeInfoView;
import com.lorvara.bike.presenter.TradeInfoPresenter;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.bike.utils.UpdateAvailableChecker;

import java.util.Random;

public class SplashActivity extends BaseMvpActivity<ITradeInfoView, TradeInfoPresenter>
    implements UpdateAvailableChecker.OnUpdateNeededListener, ITradeInfoView {

  private FirebaseAnalytics mFirebaseAnalytics;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    setContentView(R.layout.activity_splash);
    setUseTips();
    setFullScreen();
    UpdateAvailableChecker.with(this).onUpdateNeeded(this).check();
    setUp();
  }

  /**
   * Callback from the update checker started in onCreate; the URL and the force flag are passed on
   * unchanged to showUpdateDialog.
   */
  @Override public void onUpdateNeeded(final String updateUrl, boolean isForceUpdate) {
    showUpdateDialog(updateUrl, isForceUpdate);
  }

  @NonNull @Override public TradeInfoPresenter createPresenter() {
    return new TradeInfoPresenter();
  }

  private void setUseTips() {
    String[] arrayUseTips = getResources().getStringArray(R.array.use_tips);
    // nextInt(length) yields 0 to length minus 1, so with five tips the index is 0 to 4; an empty
    // tips array would make nextInt throw.
    String randomUseTips = arrayUseTips[new Random().nextInt(arrayUseTips.length)];
    TextView tvUseTips = (TextView) findViewById(R.id.tv_use_tips);
    tvUseTips.setText(randomUseTips);
  }

  private void setUp() {
    // Checked once at launch; the trade request is only sent when a network is available.
    if (!AppUtils.isNetworkConnected(this)) {
      // The dialog cannot be dismissed by back or outside taps, so its positive button, which
      // finishes the activity, is the only way out.
      new MaterialDialog.Builder(this).title(R.string.text_dialog_title)
          .content(getResources().getString(R.string.text_dialog_no_network_tips))
          .positiveText(getResources().getString(R.string.text_positive))
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              finish();
            }
          })
          .cancelable(false)
          .show();
    } else {
      updateTradeInfo();
    }
  }

  private void startTargetActivity() {
    // The stored integer is compared with exactly 1, so any other value, including whatever getInt
    // returns for an absent key, leads to the login screen.
    if (SharedPrefsUtils.getInt(this, "user_is_login") == 1) {
      startMainActivity();
      Log.v("SplashActivity", "===================>已登录");
    } else {
      startActivity(new Intent(SplashActivity.this, LoginActivity.class));
      Log.v("SplashActivity", "===================>未登录");
    }
    // Finishing after either branch removes the splash from the back stack, so back from the next
    // screen does not return here.
    finish();
  }

  private void startMainActivity() {
    Intent intent = new Intent(SplashActivity.this, MainMapsActivity.class);
    // A push notification may have launched the app with a bundle under this key; it is forwarded
    // unchanged under the same key so the map screen can read it.
    Bundle bundle = getIntent().getBundleExtra("push_bundle");
    if (bundle != null) {
      String imageUrl = bundle.getString("image_url");
      String detailUrl = bundle.getString("detail_url");
      intent.putExtra("push_bundle", bundle);
    }
    startActivity(intent);
  }

  private void setFullScreen() {
    // Applied after setContentView; the flag hides the status bar for this window only.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override public void showProgressDialog(int type) {
  }

  @Override public void dismissDialog() {
    dismissBaseDialog();
  }

  /**
   * Success and error lead to the same routing, so a failed trade request never blocks launch.
   */
  @Override public void onGetTradeInfoSuccess(TradeInfoBean tradeInfoBean) {
    startTargetActivity();
  }

  @Override public void onGetTradeInfoError() {
    startTargetActivity();
  }

  private void updateTradeInfo() {
    // Sends the header content and the installed version name; the presenter answers through
    // onGetTradeInfoSuccess or onGetTradeInfoError.
    getPresenter().getTradeInfo(getHeaderContent(),
        AppUtils.getPackageInfo(this).versionName);
  }
}
