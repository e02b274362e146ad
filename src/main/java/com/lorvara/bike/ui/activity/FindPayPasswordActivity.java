/*
 * Lets the signed-in user reset the payment password by SMS. The phone number comes from the
 * latest stored user info and is locked. Get Code asks the presenter to send a code, and the
 * presenter answers through onSmsSendSuccess or onSmsSentAlready with an order id. Next passes
 * that order id and the typed code to EditPayPasswordActivity, and this screen closes only when
 * that screen reports success.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvara.assets.R;
import com.lorvara.base.model.User;
import com.lorvara.bike.databinding.ActivityFindpaypasswordBinding;
import com.lorvara.bike.iview.IFindPayPasswordView;
import com.lorvara.bike.presenter.FindPayPasswordPrensenter;
import com.lorvara.bike.utils.ViewUtiles;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

public class FindPayPasswordActivity extends BaseMvpActivity<IFindPayPasswordView,FindPayPasswordPrensenter> implements IFindPayPasswordView{
    public static final int REQUEST_CODE_FINDPASSWORD = 1;
    private User user ;
    private String order_id;
    /**
     * Next's own background and text colors from the layout, kept so the Get Code handler can
     * restore them when it enables Next.
     */
    private Drawable nextBtnBackground;
    private ColorStateList nextBtnTextColor;
    ActivityFindpaypasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFindpaypasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbar,getString(R.string.text_find_payPassword));

        // These values must be captured before the setBackgroundResource and setTextColor calls
        // below; otherwise the saved values would be the disabled style rather than the layout's
        // own.
        nextBtnBackground = binding.btNext.getBackground();
        nextBtnTextColor = binding.btNext.getTextColors();
        binding.btNext.setBackgroundResource(com.lorvara.bike.R.drawable.shape_register_background);
        binding.btNext.setTextColor(getResources().getColor(R.color.brand_primary));
        binding.btNext.setEnabled(false);
        user = UserUtils.getLatestUserInfo();
        initAction();

    }

    private void initAction() {
        // The phone is shown but cannot be focused, so the code is always requested for the stored
        // account number and never for a typed one.
        binding.etPhone.setText(user.getPhoneNumber());
        binding.etPhone.setFocusable(false);
        binding.btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().checkSMS(getHeaderContent());
                // Next is enabled as soon as the request is sent, before any SMS callback arrives.
                // order_id is set only in onSmsSendSuccess or onSmsSentAlready, so until then Next
                // does not open the next screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btNext.setBackground(nextBtnBackground);
                        binding.btNext.setTextColor(nextBtnTextColor);
                        binding.btNext.setEnabled(true);
                    }
                });
            }
        });


        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a typed code and an order id from one of the SMS callbacks. If either
                // is missing, the user only sees a toast and stays on this screen.
                if(TextUtils.isEmpty(binding.etCode.getText()) || TextUtils.isEmpty(order_id)){
                    showToast(getString(R.string.text_toast_notComplete));
                    return;
                }
                Intent intent = new Intent(FindPayPasswordActivity.this,EditPayPasswordActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("code",binding.etCode.getText().toString());
                startActivityForResult(intent,REQUEST_CODE_FINDPASSWORD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the result is OK, the request code matches, and the returned boolean
        // extra "data" is true. A cancelled or failed edit leaves this screen open so the user can
        // retry.
        if(resultCode == RESULT_OK && REQUEST_CODE_FINDPASSWORD == requestCode){
            boolean isSuccess = data.getBooleanExtra("data",false);
            if(isSuccess){
                finish();
            }
        }
    }

    @Override
    public FindPayPasswordPrensenter createPresenter() {
        return new FindPayPasswordPrensenter(this);
    }



    @Override
    public void showProgressDialog(int priority) {
        // Only the text-loading priority shows a dialog and every other priority is ignored;
        // dismissProgressDialog applies the same filter.
        if (priority != ProgressDialogHelper.TYPE_TEXT_LOADING) return;
        ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
    }

    @Override
    public void dismissProgressDialog(int priority) {
        if (priority != ProgressDialogHelper.TYPE_TEXT_LOADING) return;
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    }

    @Override
    public void onSmsSendSuccess(String orderId) {
        // Both SMS callbacks store the order id that Next needs and restart the Get Code
        // countdown. They differ only in the toast text.
        order_id = orderId;
        showToast(getString(R.string.text_toast_msm_send_success));
        resetCodeAutoCountDown();
    }

    @Override
    public void onSmsSentAlready(String orderId) {
        order_id = orderId;
        showToast(getString(R.string.text_toast_msm_send_already));
        resetCodeAutoCountDown();
    }

    private void resetCodeAutoCountDown(){
        // Passes the Get Code button to ViewUtiles.autoCountDown with a count of 60 and the "send
        // again" text. It uses the same register-style drawable and brand color that Next uses
        // while it is disabled.
        ViewUtiles.autoCountDown(this,
                binding.btGetCode,
                com.lorvara.bike.R.drawable.shape_register_background,
                R.color.brand_primary,
                getString(R.string.text_after_this_send_again),
                60,
                null);
    }

    @Override
    public void dismissDialog() {

    }
}
