/*
 * Runs phone-number login. The user requests an SMS code, which the presenter sends, and it
 * answers with an order id. The user then submits the phone, code, order id, invite code and
 * device details for verification. A 60-second countdown holds the send button between requests,
 * and a phone length of 8 or 11 characters decides whether the button is enabled. On login success
 * the user id and token go to shared preferences, trade info is fetched, and the map screen opens
 * either way.
 */
package com.lorvara.bike.ui.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.lorvara.bike.R;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IPhoneVerificationView;
import com.lorvara.bike.iview.ITradeInfoView;
import com.lorvara.bike.presenter.PhoneVerificationPresenter;
import com.lorvara.bike.presenter.TradeInfoPresenter;
import com.lorvara.bike.ui.widget.FixedEditText;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.bike.utils.CountDownTimer;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.bike.utils.UpdateAvailableChecker;
import com.orhanobut.logger.Logger;

public class LoginActivity extends BaseMvpActivity<IPhoneVerificationView,
    PhoneVerificationPresenter> implements UpdateAvailableChecker.OnUpdateNeededListener,
    IPhoneVerificationView, ITradeInfoView {
  @BindView(R.id.btn_register_get_code)
  Button btnGetSMSCode;
  @BindView(R.id.edt_register_area_code)
  FixedEditText edtAreaCode;
  @BindView(R.id.et_register_phone)
  EditText edtRegisterPhone;
  @BindView(R.id.et_register_verification_code)
  EditText edtRegisterCode;
  @BindView(R.id.et_invite_code)
  EditText edtInviteCode;
  @BindView(R.id.btn_register)
  Button btnRegisterOrLogin;
  @BindView(R.id.tv_login_user_protocol)
  TextView tvUserProtocol;

  private String phoneNumber;
  private String verifyCode;
  private String inviteCode;
  /**
   * Set only in onSendSmsSuccess, so it stays null if login is submitted before any SMS send has
   * succeeded.
   */
  private String orderId;
  private String osVersion;
  private String appVersion;
  private String pusherId;

  /**
   * True while the countdown runs; afterTextChanged checks it so that typing does not restyle the
   * button blue mid-countdown.
   */
  private Boolean isTimerOnProgress = false;

  /**
   * Counts down 60000 ms in 1000 ms ticks. Each tick shows the remaining whole seconds (42999 ms
   * shows 42) and keeps the button unclickable.
   */
  private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
    @Override public void onTick(long millisUntilFinished) {
      isTimerOnProgress = true;
      btnGetSMSCode.setText(String.format(getResources()
              .getString(R.string.text_after_this_send_again),
          millisUntilFinished / 1000));
      btnGetSMSCode.setClickable(false);
    }

    @Override public void onFinish() {
      reSetSendButton();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // The update check starts before the views are bound, and its result arrives through
    // onUpdateNeeded.
    UpdateAvailableChecker.with(this).onUpdateNeeded(this).check();
    ButterKnife.bind(this);
    initActions();
  }

  @Override public void onUpdateNeeded(String updateUrl, boolean isForceUpdate) {
    showUpdateDialog(updateUrl, isForceUpdate);
  }

  private void initActions() {
    // The button stays unclickable until the phone field reaches a length that afterTextChanged
    // accepts.
    btnGetSMSCode.setClickable(false);
    edtAreaCode.setFixedText(getStrRes(R.string.text_plus));
    edtAreaCode.setText(getStrRes(R.string.text_hk_area_code));
    edtRegisterPhone.requestFocus();
    edtRegisterPhone.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int end,
          int count) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable editable) {
        int numberCount = editable.length();

        // Only a length of 8 or 11 enables sending; 9 characters, for example, disable and grey
        // the button. During the countdown it is made clickable here but keeps its grey style, and
        // the next tick sets it unclickable again.
        if (numberCount == 8 || numberCount == 11) {
          btnGetSMSCode.setClickable(true);
          if (!isTimerOnProgress) {
            btnGetSMSCode.setBackgroundResource(R.drawable.shape_register_background_blue);
            btnGetSMSCode.setTextColor(getResources().getColor(R.color.white));
          }
        } else {
          btnGetSMSCode.setClickable(false);
          btnGetSMSCode.setBackgroundResource(R.drawable.shape_register_background);
          btnGetSMSCode.setTextColor(getResources().getColor(R.color.grey500));
        }
      }
    });

    btnGetSMSCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!TextUtils.isEmpty(edtRegisterPhone.getText().toString()) && !TextUtils.isEmpty(
            edtAreaCode.getText().toString())) {
          // The button greys at once, but the countdown starts only in onSendSmsSuccess. The
          // number sent is the area code text followed directly by the phone text.
          btnGetSMSCode.setBackgroundResource(R.drawable.shape_register_background);
          btnGetSMSCode.setTextColor(getResources().getColor(R.color.grey500));
          getPresenter().sendSMS(getHeaderContent(),
              edtAreaCode.getText().toString() + edtRegisterPhone.getText().toString());
        } else {
          showToast(
              getStrRes(R.string.text_toast_please_input_correct_phone_number));
        }
      }
    });

    btnRegisterOrLogin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Area code, phone and verification code are required; the invite code is optional, and an
        // empty one is sent as "0".
        if (isEditTextNotNull()) {
          phoneNumber = edtAreaCode.getText().toString() + edtRegisterPhone.getText().toString();
          verifyCode = edtRegisterCode.getText().toString();
          inviteCode = TextUtils.isEmpty(edtInviteCode.getText().toString()) ? "0" :
              edtInviteCode.getText().toString();
          osVersion = Build.VERSION.RELEASE;
          appVersion = (AppUtils.getPackageInfo(view.getContext())).versionName;
          // The JPush registration id is sent with the login request.
          pusherId = JPushInterface.getRegistrationID(LoginActivity.this);
          Logger.v(phoneNumber);
          getPresenter().startPhoneVerify(getHeaderContent(),
              phoneNumber,
              orderId,
              verifyCode,
              inviteCode,
              osVersion,
              appVersion,
              pusherId);
        } else {
          showToast(
              getStrRes(R.string.text_toast_please_input_all_content));
        }
      }
    });

    tvUserProtocol.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Opens the privacy section of the terms in a web view.
        jumpToWebView(getStrRes(R.string.text_toolbar_privacy),
            "http://bikeapp.example/tnc#privacy", false);
      }
    });
  }

  /**
   * True only when the area code, phone and verification code fields are all non-empty; the invite
   * field is not checked.
   */
  private Boolean isEditTextNotNull() {
    return !TextUtils.isEmpty(edtAreaCode.getText().toString()) && !TextUtils.isEmpty(
        edtRegisterPhone.getText()) && !TextUtils.isEmpty(edtRegisterCode.getText()) ? true : false;
  }

  private int getPhoneNumberLength() {
    String phoneNumber = edtRegisterPhone.getText().toString();
    return phoneNumber.length();
  }

  /**
   * Runs when the countdown ends or the SMS send fails. It restores the label and applies the
   * length rule again, because the phone may have been edited meanwhile.
   */
  private void reSetSendButton() {
    isTimerOnProgress = false;
    btnGetSMSCode.setText(getResources().getString(R.string.text_btn_get_verify_code));
    // Only a length of 8 or 11 re-enables the button here.
    if (getPhoneNumberLength() == 8 || getPhoneNumberLength() == 11) {
      btnGetSMSCode.setClickable(true);
      btnGetSMSCode.setTextColor(getResources().getColor(R.color.white));
      btnGetSMSCode.setBackgroundResource(R.drawable.shape_register_background_blue);
    } else {
      btnGetSMSCode.setTextColor(getResources().getColor(R.color.grey500));
      btnGetSMSCode.setClickable(false);
      btnGetSMSCode.setBackgroundResource(R.drawable.shape_register_background);
    }
  }

  @NonNull @Override public PhoneVerificationPresenter createPresenter() {
    return new PhoneVerificationPresenter();
  }

  /**
   * The countdown starts only on success, and the order id is kept for the later startPhoneVerify
   * call.
   */
  @Override public void onSendSmsSuccess(String orderId) {
    timer.start();
    this.orderId = orderId;
    showToast(getStrRes(R.string.text_toast_msm_send_success));
  }

  @Override public void onSendSmsError() {
    // Cancelling first stops pending ticks from overwriting the reset label.
    if (timer != null) {
      timer.cancel();
      reSetSendButton();
    }
    showToast(getStrRes(R.string.text_toast_msm_send_failed));
  }

  @Override public void onLoginSuccess(UserInfoBean userInfoBean) {
    showToast(getStrRes(R.string.text_login_success));
    // Login state, user id and token are stored before the trade info request and before the map
    // screen opens.
    SharedPrefsUtils.putInt(this, "user_is_login", 1);
    SharedPrefsUtils.putString(this, "user_id", String.valueOf(userInfoBean.getUserData()
        .getUserId()));
    SharedPrefsUtils.putString(this, "user_token", userInfoBean.getUserData()
        .getToken());
    // A separate TradeInfoPresenter is attached with this activity as its view, so its result
    // arrives in onGetTradeInfoSuccess or onGetTradeInfoError.
    TradeInfoPresenter tradeInfoPresenter = new TradeInfoPresenter();
    tradeInfoPresenter.attachView(this);
    tradeInfoPresenter.getTradeInfo(getHeaderContent(),
        AppUtils.getPackageInfo(this).versionName);
  }

  @Override public void onGetTradeInfoSuccess(TradeInfoBean tradeInfoBean) {
    //登录成功获取交易信息 成功或失败都跳转到地图页面
    jumpToMainMapActivity();
  }

  @Override public void onGetTradeInfoError() {
    //登录成功获取交易信息 成功或失败都跳转到地图页面
    jumpToMainMapActivity();
  }

  @Override public void onLoginError() {
    showToast(getStrRes(R.string.text_login_failed_unknown));
  }

  @Override public void onVerifyCodeError() {
    showToast(getStrRes(R.string.text_login_failed_error_verify_code));
  }

  /**
   * Type 0 is the SMS send and type 1 the login; other types show nothing.
   */
  @Override public void showProgressDialog(int type) {
    switch (type) {
      case 0:
        showBaseProgressDialog(getStrRes(R.string.text_progress_dialog_sending_sms));
        break;
      case 1:
        showBaseProgressDialog(getStrRes(R.string.text_progress_dialog_on_login));
        break;
    }
  }

  @Override public void dismissDialog() {
    dismissBaseDialog();
  }

  /**
   * Cancelling stops any tick from touching the button after the activity is destroyed.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Finishing takes the login screen off the back stack, so pressing back from the map does not
   * return here.
   */
  private void jumpToMainMapActivity() {
    jumpTo(MainMapsActivity.class);
    this.finish();
  }
}
