/*
 * Lets the user set or change a payment password of at most six characters. On start, if the
 * Intent carries neither an order id nor a code, the presenter is asked to check the existing
 * password, and the onFirstSetPayPassword and onMoreTimesSetPayPassword callbacks decide which
 * form is revealed. Otherwise the reduced reset form is shown at once. The submit button validates
 * the fields locally and passes them, with the order id and code, to the presenter. The success
 * callback returns RESULT_OK with a true "data" extra and then finishes.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ActivityEditpaypasswordBinding;
import com.lorvara.bike.iview.IEditPayPasswordView;
import com.lorvara.bike.presenter.EditPayPasswordPresenter;
import com.lorvara.utils.ProgressDialogHelper;

public class EditPayPasswordActivity extends BaseMvpActivity<IEditPayPasswordView, EditPayPasswordPresenter> implements IEditPayPasswordView {

    ActivityEditpaypasswordBinding binding;

    /**
     * Read once from the Intent in onCreate and passed unchanged to every setPassword call, so it
     * may be null.
     */
    private String order_id;
    // 验证码
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditpaypasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbar, getString(R.string.SetUpThePassword));

        order_id = getIntent().getStringExtra("order_id");
        code = getIntent().getStringExtra("code");
        // Both values must be empty to trigger the check. For example, order_id "A1" with a null
        // code skips the check and opens the reset form directly.
        if (TextUtils.isEmpty(order_id) && TextUtils.isEmpty(code)) {
            // 密码检查
            getPresenter().checkPayPassword(getHeaderContent());
        } else {
            onResetPayPassword();
        }
        // Each password field is capped at six characters, and longer pasted text is truncated to
        // six.
        binding.etOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.etAgainPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.etNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.tvFindPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(FindPayPasswordActivity.class);
                // Finishing here means Back from the recovery screen does not return to this form.
                finish();
            }
        });
        binding.btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = binding.etOldPassword.getText().toString();
                String newPassword = binding.etNewPassword.getText().toString();
                String againPassword = binding.etAgainPassword.getText().toString();
                // A hidden old-password row means reset or first-set mode, so only the new
                // password and its confirmation are required. oldPassword is still sent and is
                // whatever that hidden field holds, normally empty.
                if (binding.layoutOldPassword.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(againPassword)) {
                        showToast(getString(R.string.text_toast_notComplete));
                        return;
                    }
                    if (!newPassword.equals(againPassword)) {
                        showToast(getString(R.string.TwoPasswordNotMatch));
                        return;
                    }
                    getPresenter().setPassword(getHeaderContent(), oldPassword, newPassword, order_id, code);
                } else {
                    // In change mode all three fields are mandatory before the match check runs.
                    if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(againPassword) || TextUtils.isEmpty(oldPassword)) {
                        showToast(getString(R.string.text_toast_notComplete));
                        return;
                    }
                    if (!newPassword.equals(againPassword)) {
                        showToast(getString(R.string.TwoPasswordNotMatch));
                        return;
                    }
                    getPresenter().setPassword(getHeaderContent(), oldPassword, newPassword, order_id, code);
                }
            }
        });
    }

    @Override
    public EditPayPasswordPresenter createPresenter() {
        return new EditPayPasswordPresenter(this);
    }

    /**
     * Intentionally empty; this screen only uses the flagged progress dialog below.
     */
    @Override
    public void dismissDialog() {

    }

    @Override
    public void showProgressDialog(int flag) {
        // Only TYPE_TEXT_LOADING is handled; any other flag shows nothing.
        switch (flag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, flag, getString(R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int flag) {
        // Mirrors showProgressDialog, so only the loading flag is ever dismissed here.
        switch (flag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(flag);
                break;
        }
    }

    @Override
    public void onFirstSetPayPassword() {
        setResetPayPasswordView();
    }

    private void onResetPayPassword() {
        setResetPayPasswordView();
    }

    /**
     * Shared by first-time setup and reset: it reveals the form and hides both the old-password
     * row and the recovery link.
     */
    private void setResetPayPasswordView() {
        binding.layoutAll.setVisibility(View.VISIBLE);
        binding.tvFindPassword.setVisibility(View.GONE);
        binding.layoutOldPassword.setVisibility(View.GONE);
    }

    @Override
    public void onMoreTimesSetPayPassword() {
        // Unlike the reset view, the old-password row and recovery link keep their layout
        // visibility, so the user must enter the current password.
        binding.layoutAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetPayPasswordSuccess() {
        showToast(getString(R.string.SetThePasswordSuccessfully));
        // The caller receives RESULT_OK with "data" set to true.
        Intent intentResult = new Intent();
        intentResult.putExtra("data", true);
        setResult(RESULT_OK, intentResult);
        finish();
    }

    @Override
    public void onSetPayPasswordError(int code, String msg) {
        // Only codes 2 and 3 have messages; any other error code shows no feedback.
        if (code == 2) {
            showToast(getString(R.string.AlertCodeError));
        } else if (code == 3) {
            showToast(getString(R.string.OriginalPasswordMistake));
        }
    }
}
