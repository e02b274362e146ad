/*
 * Redeems a coupon code typed by the user. The button sends a non-empty code to the presenter
 * along with the request header. The presenter answers through one of the ICouponRedeemView
 * callbacks: success shows a dialog that closes the screen when confirmed, and each kind of
 * failure shows its own toast while leaving the screen open for another try.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.databinding.ActivityCouponExchangeBinding;
import com.lorvara.bike.iview.ICouponRedeemView;
import com.lorvara.bike.presenter.CouponRedeemPresenter;
import com.lorvara.utils.ProgressDialogHelper;

public class RedeemCouponActivity extends BaseMvpActivity<ICouponRedeemView, CouponRedeemPresenter> implements ICouponRedeemView {
    ActivityCouponExchangeBinding binding;

    /**
     * Last submitted code; it is set only when the field is non-empty.
     */
    private String couponCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCouponExchangeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBarWithBackAction(binding.toolbarBikingExchangeCoupon, getString(com.lorvara.assets.R.string.CouponNavTitle));

        initActions();
    }

    @Override
    public CouponRedeemPresenter createPresenter() {
        return new CouponRedeemPresenter(this);
    }

    @Override
    public void dismissDialog() {

    }

    private void initActions() {
        binding.btnExchangeCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected, so text made only of spaces is still sent as it
                // is.
                if (!TextUtils.isEmpty(binding.etExchangeCouponCode.getText().toString())) {
                    couponCode = binding.etExchangeCouponCode.getText().toString();
                    getPresenter().exchangeCoupon(getHeaderContent(), couponCode);
                } else {
                    showToast(getString(com.lorvara.assets.R.string.text_toast_please_input_code));
                }
            }
        });
    }

    @Override
    public void showProgressDialog(int inputDialogId) {
        // Only the coupon-exchange dialog id is handled; any other id shows nothing.
        switch (inputDialogId) {
            case ProgressDialogHelper.TYPE_EXCHANGE_COUPON:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, inputDialogId, getString(com.lorvara.assets.R.string.text_dialog_exchanging_coupon));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int inputDialogId) {
        switch (inputDialogId) {
            case ProgressDialogHelper.TYPE_EXCHANGE_COUPON:
                ProgressDialogHelper.Companion.dismissBaseDialog(inputDialogId);
                break;
        }
    }

    @Override
    public void onCouponExchangeSuccess(String amount) {
        // The amount string from the presenter is placed in the success message, and the screen
        // closes only once the user confirms.
        new MaterialDialog.Builder(this)
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .content(String.format(getString(com.lorvara.assets.R.string.text_dialog_title_exchange_success), amount))
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onCouponExchangeError() {
        // A failed request keeps the screen and the typed code, so the user can resubmit.
        showToast(getString(com.lorvara.assets.R.string.text_dialog_exchanging_coupon_error));
    }

    @Override
    public void onCouponExchangeInvalid() {
        showToast(getString(com.lorvara.assets.R.string.CouponInvalidate));
    }

    @Override
    public void onCouponExchangeUseUp() {
        showToast(getString(com.lorvara.assets.R.string.CouponSoldOut));
    }

    @Override
    public void onCouponAlreadyRedeem() {
        // An already-redeemed coupon reuses an unlock error string for its message.
        showToast(getString(com.lorvara.assets.R.string.AlertUnlockBikeError81));
    }
}
