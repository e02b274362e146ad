/*
 * Signs the rider in with a phone number and a one-time code through LoginPresenter, which answers
 * on the ILoginView callbacks. Tapping get-code sends the area code joined to the number; a
 * successful send stores the returned order id and starts a one-minute countdown on that button.
 * Signing in sends the same phone, the stored order id, the typed code and device details. Success
 * saves the user id and token, opens MainActivity and closes this screen. Signing in before a code
 * has been sent passes an empty order id.
 */
package com.lorvara.base.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.iview.ILoginView;
import com.lorvara.base.model.InitConfig;
import com.lorvara.base.presenter.LoginPresenter;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.ui.widget.FixedEditText;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.bike.utils.CountDownTimer;
import com.lorvara.utils.UserUtils;

import butterknife.ButterKnife;
import timber.log.Timber;

/**
 * Legacy sign-in by phone and one-time code. Opened when a request answers that the sign-in has
 * expired, and after signing out; on success it opens the main screen.
 */
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {

    Button btnGetSMSCode;
    FixedEditText edtAreaCode;
    EditText edtRegisterPhone;
    EditText edtRegisterCode;
    EditText edtInviteCode;
    Button btnCallForVerify;
    Button btnRegisterOrLogin;
    Button btnNextStep;
    TextView tvUserProtocol;
    Spinner spLocale;
    LinearLayout rowVerifyCode;
    LinearLayout rowPhoneCallVerify;
    LinearLayout rowRegisterButton;
    Button btnFaq;

    /**
     * Empty until a code has been sent; each successful send replaces it, and login passes it as
     * order_id.
     */
    private String orderId = "";

    /**
     * Counts 60 seconds in 1-second ticks; each tick shows whole seconds left by integer division,
     * so 59999 ms shows 59, and keeps the button disabled until onFinish re-enables it.
     */
    private final CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSMSCode.setText(String.format(getString(R.string.text_after_this_send_again), millisUntilFinished / 1000));
            btnGetSMSCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnGetSMSCode.setText(R.string.text_btn_get_verify_code);
            btnGetSMSCode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        edtAreaCode.setFixedText(getString(R.string.text_plus));
        edtAreaCode.setText(getString(R.string.text_hk_area_code));
        btnGetSMSCode.setOnClickListener(v -> {
            // Only emptiness is checked here; the number's format is not.
            if (TextUtils.isEmpty(edtRegisterPhone.getText())) {
                showToast(getString(R.string.text_toast_please_input_correct_phone_number));
                return;
            }
            getPresenter().sendSMS(getHeaderContent(), getPhoneNumber());
        });
        // Both buttons run the same login method.
        btnRegisterOrLogin.setOnClickListener(this::login);
        btnNextStep.setOnClickListener(this::login);
    }

    private String getPhoneNumber() {
        // Area code and number are joined with no separator, for example "852" and "91234567" give
        // "85291234567".
        return edtAreaCode.getText().toString() + edtRegisterPhone.getText().toString();
    }

    private void login(View view) {
        if (TextUtils.isEmpty(edtRegisterPhone.getText()) || TextUtils.isEmpty(edtRegisterCode.getText())) {
            showToast(getString(R.string.text_toast_please_input_all_content));
            return;
        }
        // An empty invite code is sent as "0" rather than as an empty string.
        String inviteCode = TextUtils.isEmpty(edtInviteCode.getText()) ? "0" : edtInviteCode.getText().toString();
        // The presenter hands its arguments on by position to the login form: phone, order_id,
        // code, os_version, version, device_token, invite_code, from_uid.
        getPresenter().startPhoneVerify(getHeaderContent(), getPhoneNumber(), orderId,
                edtRegisterCode.getText().toString(), Build.VERSION.RELEASE,
                AppUtils.getPackageInfo(this).versionName, "", inviteCode, "");
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onSendSmsSuccess(String orderId) {
        // Kept so the next login request can name the order this code belongs to.
        this.orderId = orderId;
        timer.start();
        showToast(getString(R.string.text_toast_msm_send_success));
    }

    @Override
    public void onSendSmsError() {
        // Cancelling stops any running countdown, and calling onFinish directly restores the
        // button label and enables it, so the rider can ask for a new code at once.
        timer.cancel();
        timer.onFinish();
        showToast(getString(R.string.text_toast_msm_send_failed));
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        showToast(getString(R.string.text_login_success));
        // The user id and token are saved before MainActivity opens, so that the header info is
        // already stored when MainActivity starts.
        UserUtils.saveHeaderInfo(String.valueOf(userInfoBean.getUserData().getUserId()), userInfoBean.getUserData().getToken());
        jumpTo(MainActivity.class);
        // Finishing removes the sign-in screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public void onLoginError() {
        showToast(getString(R.string.text_login_failed_unknown));
    }

    @Override
    public void onLoginError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onVerifyCodeError() {
        showToast(getString(R.string.text_login_failed_error_verify_code));
    }

    @Override
    public void onInviteCodeSuccess(JsonElement data) {
    }

    @Override
    public void onInviteCodeError(JsonElement errorBody) {
        Timber.w("invite code refused: %s", errorBody);
    }

    @Override
    public void onUpdateUserPreferredLanguageSuccess(BikeBaseBean<JsonElement> baseBean) {
    }

    @Override
    public void onUpdateUserPreferredLanguageError() {
    }

    @Override
    public void onGetInitConfigSuccess(BaseBean<InitConfig> baseBean) {
    }

    @Override
    public void onGetInitConfigError() {
    }

    @Override
    public void onGetInitConfigComplete() {
    }

    @Override
    public void dismissDialog() {
        dismissBaseDialog();
    }

    @Override
    public void showProgressDialog(int dialogId) {
        // The dialog id is ignored; every caller gets the same loading dialog, and both dismiss
        // methods close it the same way.
        showContentDialog(getString(R.string.text_loading));
    }

    @Override
    public void dismissProgressDialog(int dialogId) {
        dismissBaseDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        timer.cancel();
    }
}
